/*
 * Builds an ExpressUser RegAddAcount request with the same account fields as AddAcount but no
 * uuid. The short form sends accountType and accounts, and the long form also sends accountsName
 * and bankName.
 */
package com.garvotra.bean.network.expressuser;

import com.garvotra.bean.network.common.ZExpressParams;

public class ExpressUserRegAddAcountRequest extends ZExpressParams {

	public ExpressUserRegAddAcountRequest() {
		moduleName = "ExpressUser";
		methodName = "RegAddAcount";
	}

	public ExpressUserRegAddAcountRequest(int accountType, String accounts){
		
		this();

		setValue("accountType", accountType);
		setValue("accounts", accounts);
	}
	
	/**
	 * Long form; the two constructors share no code, so any key added to one has to be added to
	 * the other by hand.
	 */
	public ExpressUserRegAddAcountRequest(int accountType, String accounts, String accountsName, String bankName)
	{
		this();
		setValue("accountType", accountType);
		setValue("accounts", accounts);
		setValue("accountsName", accountsName);
		setValue("bankName", bankName);
	}
}
