/*
 * Builds an ExpressUser Feedback request that sends a uuid and a summary string.
 */
package com.garvotra.bean.network.expressuser;

import com.garvotra.bean.network.common.ZExpressParams;

public class ExpressUserFeedbackRequest extends ZExpressParams {

	public ExpressUserFeedbackRequest() {
		moduleName = "ExpressUser";
		methodName = "Feedback";
	}

	/**
	 * The summary is passed unchanged, and no length or empty check is made here.
	 */
	public ExpressUserFeedbackRequest(String uuid, String summary){
		
		this();
		setValue("uuid", uuid);
		setValue("summary", summary);
	}
}
