/*
 * Builds an ExpressUser EditUserSingleInfo request that sends a uuid, an int typeInfo and a
 * content string.
 */
package com.garvotra.bean.network.expressuser;

import com.garvotra.bean.network.common.ZExpressParams;

public class ExpressUserEditUserSingleInfoRequest extends ZExpressParams {

	public ExpressUserEditUserSingleInfoRequest() {
		moduleName = "ExpressUser";
		methodName = "EditUserSingleInfo";
	}

	/**
	 * Each instance carries exactly one typeInfo and content pair.
	 */
	public ExpressUserEditUserSingleInfoRequest(String uuid, int typeInfo, String content)
	{
		this();
		setValue("uuid", uuid);
		setValue("typeInfo", typeInfo);
		setValue("content", content);
	}
}
