/*
 * Builds an ExpressUser MyInvite request with uuid, pager and size.
 */
package com.garvotra.bean.network.expressuser;

import com.garvotra.bean.network.common.ZExpressParams;

public class ExpressUserMyInviteRequest extends ZExpressParams {

	public ExpressUserMyInviteRequest() {
		methodName = "MyInvite";
		moduleName = "ExpressUser";
	}

	/**
	 * pager and size arrive as strings, so callers have to convert page numbers to text
	 * themselves.
	 */
	public ExpressUserMyInviteRequest(String uuid, String pager, String size)
	{
		this();

		setValue("uuid", uuid);
		setValue("pager", pager);
		setValue("size", size);
	}
}
