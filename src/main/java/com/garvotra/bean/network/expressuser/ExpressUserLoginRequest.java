/*
 * Builds an ExpressUser Login request from a mobile number and a password.
 */
package com.garvotra.bean.network.expressuser;

import com.garvotra.bean.network.common.ZExpressParams;

public class ExpressUserLoginRequest extends ZExpressParams {

	public ExpressUserLoginRequest() {
		moduleName = "ExpressUser";
		methodName = "Login";
	}

	/**
	 * Takes only the mobile number and the password; no uuid is set.
	 */
	public ExpressUserLoginRequest(String mobile, String password)
	{

		this();
		
		setValue("mobile", mobile);
		setValue("password", password);
	}
}
