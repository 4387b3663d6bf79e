/*
 * Parameters for the Pub GetShipCompany call, with no values beyond the module and method names.
 */
package com.garvotra.bean.network.pub;

import com.garvotra.bean.network.common.ZExpressParams;

public class PubGetShipCompanyRequest extends ZExpressParams {
	public PubGetShipCompanyRequest() {
		moduleName = "Pub";
		methodName = "GetShipCompany";
	}

}
