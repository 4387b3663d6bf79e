/*
 * Parameters for the ExpressOrder RefuseOrder call: uuid, orderNo and a refuseReason string, each
 * stored under the key matching its parameter name.
 */
package com.garvotra.bean.network.order;

import com.garvotra.bean.network.common.ZExpressParams;

public class ExpressOrderRefuseOrderRequest extends ZExpressParams {
	public ExpressOrderRefuseOrderRequest() {
		this.methodName = "RefuseOrder";
		this.moduleName = "ExpressOrder";
	}

	public ExpressOrderRefuseOrderRequest(String uuid, String orderNo, String refuseReason) {
		this();

		setValue("uuid", uuid);
		setValue("orderNo", orderNo);
		setValue("refuseReason", refuseReason);
	}
}
