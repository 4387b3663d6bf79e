/*
 * Builds an ExpressUser Message request that carries uuid plus messageType, pager and size as
 * ints.
 */
package com.garvotra.bean.network.expressuser;

import com.garvotra.bean.network.common.ZExpressParams;

public class ExpressUserMessageRequest extends ZExpressParams {

	public ExpressUserMessageRequest() {
		methodName = "Message";
		moduleName = "ExpressUser";
	}

	/**
	 * pager and size are ints here, whereas MyInvite passes them as strings.
	 */
	public ExpressUserMessageRequest(String uuid, int messageType, int pager, int size){
		
		this();
		
		setValue("uuid", uuid);
		setValue("messageType", messageType);
		setValue("pager", pager);
		setValue("size", size);
	}
}
