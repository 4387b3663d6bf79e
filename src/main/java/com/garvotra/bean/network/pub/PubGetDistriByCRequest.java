/*
 * Parameters for the Pub GetDistriByC call, holding one cityCode value besides the module and
 * method names.
 */
package com.garvotra.bean.network.pub;

import com.garvotra.bean.network.common.ZExpressParams;

public class PubGetDistriByCRequest extends ZExpressParams {
	public PubGetDistriByCRequest() {
		moduleName = "Pub";
		methodName = "GetDistriByC";
	}

	public PubGetDistriByCRequest(String cityCode) {
		this();

		setValue("cityCode", cityCode);
	}
}
