/*
 * Parameters for the ExpressOrder AcceptOrder call, carrying uuid and orderNo under keys spelled
 * exactly like the constructor's parameters.
 */
package com.garvotra.bean.network.order;

import com.garvotra.bean.network.common.ZExpressParams;

public class ExpressOrderAcceptOrderRequest extends ZExpressParams {
	public ExpressOrderAcceptOrderRequest() {
		this.methodName = "AcceptOrder";
		this.moduleName = "ExpressOrder";
	}

	public ExpressOrderAcceptOrderRequest(String uuid, String orderNo) {
		this();

		setValue("uuid", uuid);
		setValue("orderNo", orderNo);
	}
}
