/*
 * Builds the parameters for the ExpressUser module's UserDetail call; the one-argument form also
 * adds the uuid value.
 */
package com.garvotra.bean.network.expressuser;

import com.garvotra.bean.network.common.ZExpressParams;

public class ExpressUserUserDetailRequest extends ZExpressParams {
	public ExpressUserUserDetailRequest() {
		this.moduleName = "ExpressUser";
		this.methodName = "UserDetail";
	}

	public ExpressUserUserDetailRequest(String uuid) {
		this();

		setValue("uuid", uuid);
	}
}
