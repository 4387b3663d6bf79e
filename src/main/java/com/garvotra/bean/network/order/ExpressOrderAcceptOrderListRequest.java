/*
 * Names the ExpressOrder module's AcceptOrderList call; the uuid constructor runs the no-argument
 * one first, so the names are set before the value.
 */
package com.garvotra.bean.network.order;

import com.garvotra.bean.network.common.ZExpressParams;

public class ExpressOrderAcceptOrderListRequest extends ZExpressParams {
	public ExpressOrderAcceptOrderListRequest() {
		this.methodName = "AcceptOrderList";
		this.moduleName = "ExpressOrder";
	}

	public ExpressOrderAcceptOrderListRequest(String uuid) {
		this();

		setValue("uuid", uuid);
	}
}
