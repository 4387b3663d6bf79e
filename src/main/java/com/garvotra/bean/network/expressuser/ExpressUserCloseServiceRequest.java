/*
 * Builds an ExpressUser CloseService request keyed by uuid and shipComId.
 */
package com.garvotra.bean.network.expressuser;

import com.garvotra.bean.network.common.ZExpressParams;

public class ExpressUserCloseServiceRequest extends ZExpressParams {

	public ExpressUserCloseServiceRequest() {
		methodName = "CloseService";
		moduleName = "ExpressUser";
	}

	/**
	 * shipComId is passed as a String here, while the Appraisal request passes it as an int.
	 */
	public ExpressUserCloseServiceRequest(String uuid, String shipComId)
	{
		this();

		setValue("uuid", uuid);
		setValue("shipComId", shipComId);
	}
}
