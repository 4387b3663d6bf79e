/*
 * Parameters for the Pub module's CheckSmsCode call, sending mobile and sms_code; the second key
 * keeps its underscore spelling exactly.
 */
package com.garvotra.bean.network.pub;

import com.garvotra.bean.network.common.ZExpressParams;

public class PubCheckSmsCodeRequest extends ZExpressParams {
	public PubCheckSmsCodeRequest() {
		moduleName = "Pub";
		methodName = "CheckSmsCode";
	}

	public PubCheckSmsCodeRequest(String mobile, String sms_code) {
		this();

		setValue("mobile", mobile);
		setValue("sms_code", sms_code);
	}
}
