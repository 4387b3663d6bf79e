/*
 * Parameters for the Pub GetLogistics call, sending shipcode and shipno under lowercase keys
 * spelled exactly like the parameters.
 */
package com.garvotra.bean.network.pub;

import com.garvotra.bean.network.common.ZExpressParams;

public class PubGetLogisticsRequest extends ZExpressParams {
	public PubGetLogisticsRequest() {
		moduleName = "Pub";
		methodName = "GetLogistics";
	}

	public PubGetLogisticsRequest(String shipcode, String shipno) {
		this();

		setValue("shipcode", shipcode);
		setValue("shipno", shipno);
	}
}
