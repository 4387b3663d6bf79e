/*
 * Builds an ExpressUser UploadPosition request that carries uuid, shipComId and a longitude and
 * latitude pair as doubles.
 */
package com.garvotra.bean.network.expressuser;

import com.garvotra.bean.network.common.ZExpressParams;

public class ExpressUserUploadPositionRequest extends ZExpressParams {

	public ExpressUserUploadPositionRequest() {
		moduleName = "ExpressUser";
		methodName = "UploadPosition";
	}

	/**
	 * Longitude comes first, then latitude. Both are doubles, so swapped arguments at a call site
	 * still compile without warning.
	 */
	public ExpressUserUploadPositionRequest(String uuid, String shipComId, double longitude, double latitude)
	{

		this();

		setValue("uuid", uuid);
		setValue("shipComId", shipComId);
		setValue("longitude", longitude);
		setValue("latitude", latitude);
	}
}
