/*
 * Builds an ExpressUser EditUserPhoto request that sends a uuid and one photo string.
 */
package com.garvotra.bean.network.expressuser;

import com.garvotra.bean.network.common.ZExpressParams;

public class ExpressUserEditUserPhotoRequest extends ZExpressParams {

	public ExpressUserEditUserPhotoRequest() {
		methodName = "EditUserPhoto";
		moduleName = "ExpressUser";
	}

	/**
	 * Calling this() sets the module and method names before the two values.
	 */
	public ExpressUserEditUserPhotoRequest(String uuid, String photo){
		this();
		setValue("uuid", uuid);
		setValue("photo", photo);
	}
}
