/*
 * Builds an ExpressUser Regist request in one call with fourteen values: userName, mobile, cardId,
 * code, the password pair, deliveryId, two card pictures, recoCouruserMobile and the four account
 * fields also used by RegAddAcount.
 */
package com.garvotra.bean.network.expressuser;

import com.garvotra.bean.network.common.ZExpressParams;

public class ExpressUserRegistRequest extends ZExpressParams {

	public ExpressUserRegistRequest() {
		
		methodName = "Regist";
		moduleName = "ExpressUser";
	}

	public ExpressUserRegistRequest(String userName, String mobile, String cardId, String code, String password,
			String repeatPassword, int deliveryId, String cardPosiPic, String cardNegPic, String recoCouruserMobile,
			int accountType, String accounts, String accountsName, String bankName){
		
		// Sets the module and method names first. The fourteen setValue calls then follow in
		// parameter order, with deliveryId and accountType passed as ints and everything else as
		// strings.
		this();
		
		setValue("userName", userName);
		setValue("mobile", mobile);
		setValue("cardId", cardId);
		setValue("code", code);
		setValue("password", password);
		setValue("repeatPassword", repeatPassword);
		setValue("deliveryId", deliveryId);
		setValue("cardPosiPic", cardPosiPic);
		setValue("cardNegPic", cardNegPic);
		setValue("recoCouruserMobile", recoCouruserMobile);
		setValue("accountType", accountType);
		setValue("accounts", accounts);
		setValue("accountsName", accountsName);
		setValue("bankName", bankName);
	}
}
