/*
 * Parameters for the Pub GetSmsCode call, sending mobile, userid and usertype, all as strings
 * under keys spelled like the parameters.
 */
package com.garvotra.bean.network.pub;

import com.garvotra.bean.network.common.ZExpressParams;

public class PubGetSmsCodeRequest extends ZExpressParams {
	public PubGetSmsCodeRequest() {
		moduleName = "Pub";
		methodName = "GetSmsCode";
	}

	public PubGetSmsCodeRequest(String mobile, String userid, String usertype) {
		this();

		setValue("mobile", mobile);
		setValue("userid", userid);
		setValue("usertype", usertype);
	}
}
