/*
 * Builds an ExpressUser OrderProceeds request for a uuid, a date range given as the strings
 * beginDate and endDate, and int paging through pager and size.
 */
package com.garvotra.bean.network.expressuser;

import com.garvotra.bean.network.common.ZExpressParams;

public class ExpressUserOrderProceedsRequest extends ZExpressParams {

	public ExpressUserOrderProceedsRequest() {
		moduleName = "ExpressUser";
		methodName = "OrderProceeds";
	}

	/**
	 * Only this constructor sets values; the no-arg one leaves all five keys unset.
	 */
	public ExpressUserOrderProceedsRequest(String uuid, String beginDate, String endDate, int pager, int size)
	{
		this();

		setValue("uuid", uuid);
		setValue("beginDate", beginDate);
		setValue("endDate", endDate);
		setValue("pager", pager);
		setValue("size", size);
	}
}
