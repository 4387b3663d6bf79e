/*
 * Builds an ExpressUser ChangePassword request from a uuid, the old password, the new one and its
 * repeat.
 */
package com.garvotra.bean.network.expressuser;

import com.garvotra.bean.network.common.ZExpressParams;

public class ExpressUserChangePasswordRequest extends ZExpressParams {

	public ExpressUserChangePasswordRequest() {
		moduleName = "ExpressUser";
		methodName = "ChangePassword";
	}

	public ExpressUserChangePasswordRequest(String uuid, String oldPassword, String newPassword, String repeatPassword)
	{
		
		// All three password strings are set as given, and no local comparison of the new password
		// and its repeat is made.
		this();
		
		setValue("uuid", uuid);
		setValue("oldPassword", oldPassword);
		setValue("newPassword", newPassword);
		setValue("repeatPassword", repeatPassword);
	}
}
