/*
 * Builds an ExpressUser EditAcount request that targets one account by accountID. The short form
 * sends uuid, accountID, accountType and accounts, and the long form adds accountsName and
 * bankName.
 */
package com.garvotra.bean.network.expressuser;

import com.garvotra.bean.network.common.ZExpressParams;

public class ExpressUserEditAcountRequest extends ZExpressParams {

	public ExpressUserEditAcountRequest() {
		moduleName = "ExpressUser";
		methodName = "EditAcount";
	}

	public ExpressUserEditAcountRequest(String uuid, int accountID, int accountType, String accounts)
	{
		this();
		setValue("uuid", uuid);
		setValue("accountID", accountID);
		setValue("accountType", accountType);
		setValue("accounts", accounts);
	}
	
	/**
	 * Sets the same four keys as the short form in the same order, then adds the two name fields.
	 */
	public ExpressUserEditAcountRequest(String uuid, int accountID, int accountType, String accounts, String accountsName, String bankName)
	{
		this();
		setValue("uuid", uuid);
		setValue("accountID", accountID);
		setValue("accountType", accountType);
		setValue("accounts", accounts);
		setValue("accountsName", accountsName);
		setValue("bankName", bankName);
	}
	
}
