/*
 * Builds an ExpressUser AddAcount request in two forms. The short form sends uuid, accountType and
 * accounts, and the long form also sends accountsName and bankName.
 */
package com.garvotra.bean.network.expressuser;

import com.garvotra.bean.network.common.ZExpressParams;

public class ExpressUserAddAcountRequest extends ZExpressParams {

	public ExpressUserAddAcountRequest() {
		methodName = "AddAcount";
		moduleName = "ExpressUser";
	}

	public ExpressUserAddAcountRequest(String uuid, int accountType, String accounts)
	{
		this();
		setValue("uuid", uuid);
		setValue("accountType", accountType);
		setValue("accounts", accounts);
	}
	
	/**
	 * Long form. It repeats the three shared setValue calls itself, and when the two name keys are
	 * not needed the short form leaves them out rather than setting them empty.
	 */
	public ExpressUserAddAcountRequest(String uuid, int accountType, String accounts,
			String accountsName, String bankName)
	{
		this();
		setValue("uuid", uuid);
		setValue("accountType", accountType);
		setValue("accounts", accounts);
		setValue("accountsName", accountsName);
		setValue("bankName", bankName);
	}
}
