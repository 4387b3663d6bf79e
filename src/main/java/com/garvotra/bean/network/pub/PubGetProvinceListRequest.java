/*
 * Parameters for the Pub GetProvinceList call, which takes no values beyond the module and method
 * names.
 */
package com.garvotra.bean.network.pub;

import com.garvotra.bean.network.common.ZExpressParams;

public class PubGetProvinceListRequest extends ZExpressParams {
	public PubGetProvinceListRequest() {
		moduleName = "Pub";
		methodName = "GetProvinceList";
	}

}
