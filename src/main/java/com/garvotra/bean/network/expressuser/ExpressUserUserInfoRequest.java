/*
 * Builds the parameters for the ExpressUser module's UserInfo call; passing a uuid first chains to
 * the no-argument form, then stores the uuid.
 */
package com.garvotra.bean.network.expressuser;

import com.garvotra.bean.network.common.ZExpressParams;

public class ExpressUserUserInfoRequest extends ZExpressParams {
	public ExpressUserUserInfoRequest() {
		this.moduleName = "ExpressUser";
		this.methodName = "UserInfo";
	}

	public ExpressUserUserInfoRequest(String uuid) {
		this();

		setValue("uuid", uuid);
	}
}
