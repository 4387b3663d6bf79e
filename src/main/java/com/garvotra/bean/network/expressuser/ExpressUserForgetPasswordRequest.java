/*
 * Builds an ExpressUser ForgetPassword request that uses a mobile number and a code instead of a
 * uuid, plus the new password and its repeat.
 */
package com.garvotra.bean.network.expressuser;

import com.garvotra.bean.network.common.ZExpressParams;

public class ExpressUserForgetPasswordRequest extends ZExpressParams {

	public ExpressUserForgetPasswordRequest() {
		moduleName = "ExpressUser";
		methodName = "ForgetPassword";
	}

	public ExpressUserForgetPasswordRequest(String mobile, String code, String newPassword, String repeatPassword)
	{
		// The repeat is sent as given, and it is not checked against newPassword here.
		this();

		setValue("mobile", mobile);
		setValue("code", code);
		setValue("newPassword", newPassword);
		setValue("repeatPassword", repeatPassword);
	}
}
