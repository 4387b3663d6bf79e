/*
 * Parameters for the Pub GetRule call; ruletype is a boxed Integer, so a null can be passed
 * through to setValue.
 */
package com.garvotra.bean.network.pub;

import com.garvotra.bean.network.common.ZExpressParams;

public class PubGetRuleRequest extends ZExpressParams {
	public PubGetRuleRequest() {
		moduleName = "Pub";
		methodName = "GetRule";
	}

	public PubGetRuleRequest(Integer ruletype) {
		this();

		setValue("ruletype", ruletype);
	}
}
