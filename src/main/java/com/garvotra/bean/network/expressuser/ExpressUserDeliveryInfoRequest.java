/*
 * Builds an ExpressUser DeliveryInfo request whose single parameter is commCode; no uuid is sent.
 */
package com.garvotra.bean.network.expressuser;

import com.garvotra.bean.network.common.ZExpressParams;

public class ExpressUserDeliveryInfoRequest extends ZExpressParams {

	public ExpressUserDeliveryInfoRequest() {
		methodName = "DeliveryInfo";
		moduleName = "ExpressUser";
	}

	public ExpressUserDeliveryInfoRequest(String commCode)
	{
		// Runs the no-arg constructor first so the module and method names are set.
		this();
		setValue("commCode", commCode);
	}
}
