/*
 * Parameters for the Pub GetCityByP call, carrying a single prvnCode value.
 */
package com.garvotra.bean.network.pub;

import com.garvotra.bean.network.common.ZExpressParams;

public class PubGetCityByPRequest extends ZExpressParams {
	public PubGetCityByPRequest() {
		moduleName = "Pub";
		methodName = "GetCityByP";
	}

	public PubGetCityByPRequest(String prvnCode) {
		this();

		setValue("prvnCode", prvnCode);
	}
}
