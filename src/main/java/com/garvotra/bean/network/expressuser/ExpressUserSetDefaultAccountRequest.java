/*
 * Builds an ExpressUser SetDefaultAccount request that names one account by accountID for the
 * given uuid.
 */
package com.garvotra.bean.network.expressuser;

import com.garvotra.bean.network.common.ZExpressParams;

public class ExpressUserSetDefaultAccountRequest extends ZExpressParams {

	public ExpressUserSetDefaultAccountRequest() {
		moduleName = "ExpressUser";
		methodName = "SetDefaultAccount";
	}

	/**
	 * accountID is an int here, matching the EditAcount request.
	 */
	public ExpressUserSetDefaultAccountRequest(String uuid, int accountID)
	{
		this();
		setValue("uuid", uuid);
		setValue("accountID", accountID);
	}
	
}
