/*
 * Builds an ExpressUser AccountInfos request whose only parameter is the uuid.
 */
package com.garvotra.bean.network.expressuser;

import com.garvotra.bean.network.common.ZExpressParams;

public class ExpressUserAccountInfosRequest extends ZExpressParams {

	public ExpressUserAccountInfosRequest() {
		moduleName = "ExpressUser";
		methodName = "AccountInfos";
	}
	
	public ExpressUserAccountInfosRequest(String uuid)
	{

		// Sets the module and method names first; without this call they would stay unset.
		this();

		setValue("uuid", uuid);
	}
}
