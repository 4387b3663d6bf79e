/*
 * Parameters for the Pub GetCommunityByD call; the one-argument constructor adds districtCode
 * after the names are set.
 */
package com.garvotra.bean.network.pub;

import com.garvotra.bean.network.common.ZExpressParams;

public class PubGetCommunityByDRequest extends ZExpressParams {
	public PubGetCommunityByDRequest() {
		moduleName = "Pub";
		methodName = "GetCommunityByD";
	}

	public PubGetCommunityByDRequest(String districtCode) {
		this();

		setValue("districtCode", districtCode);
	}
}
