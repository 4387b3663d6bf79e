/*
 * Parameters for the ExpressOrder OrderDetail call, keyed by uuid and orderNo once the no-argument
 * constructor has named the module and method.
 */
package com.garvotra.bean.network.order;

import com.garvotra.bean.network.common.ZExpressParams;

public class ExpressOrderOrderDetailRequest extends ZExpressParams {
	public ExpressOrderOrderDetailRequest() {
		this.methodName = "OrderDetail";
		this.moduleName = "ExpressOrder";
	}

	public ExpressOrderOrderDetailRequest(String uuid, String orderNo) {
		this();

		setValue("uuid", uuid);
		setValue("orderNo", orderNo);
	}
}
