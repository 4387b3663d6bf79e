/*
 * Parameters for the ExpressOrder module's GetOrderList call.
 */
package com.garvotra.bean.network.order;

import com.garvotra.bean.network.common.ZExpressParams;

public class ExpressOrderGetOrderListRequest extends ZExpressParams {
	public ExpressOrderGetOrderListRequest() {
		this.moduleName = "ExpressOrder";
		this.methodName = "GetOrderList";
	}

	/**
	 * Adds uuid plus the three int values selectStatus, pageSize and size, each under its own key,
	 * after this() sets the module and method names.
	 */
	public ExpressOrderGetOrderListRequest(String uuid, int selectStatus, int pageSize, int size) {
		this();

		setValue("uuid", uuid);
		setValue("selectStatus", selectStatus);
		setValue("pageSize", pageSize);
		setValue("size", size);
	}
}
