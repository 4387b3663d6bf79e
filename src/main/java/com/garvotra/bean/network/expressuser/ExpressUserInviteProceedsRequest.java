/*
 * Builds an ExpressUser InviteProceeds request for a uuid over a date range given as the strings
 * beginDate and endDate.
 */
package com.garvotra.bean.network.expressuser;

import com.garvotra.bean.network.common.ZExpressParams;

public class ExpressUserInviteProceedsRequest extends ZExpressParams {

	public ExpressUserInviteProceedsRequest() {
		moduleName = "ExpressUser";
		methodName = "InviteProceeds";
	}

	/**
	 * Unlike the OrderProceeds request, this one sends no pager or size.
	 */
	public ExpressUserInviteProceedsRequest(String uuid, String beginDate, String endDate){
		
		this();
		
		setValue("uuid", uuid);
		setValue("beginDate", beginDate);
		setValue("endDate", endDate);
	}
}
