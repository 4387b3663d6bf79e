/*
 * Parameters for the Pub module's UploadChannelId call.
 */
package com.garvotra.bean.network.pub;

import com.garvotra.bean.network.common.ZExpressParams;

public class PubUploadChannelIdRequest extends ZExpressParams {
	public PubUploadChannelIdRequest() {
		moduleName = "Pub";
		methodName = "UploadChannelId";
	}

	/**
	 * Stores uuid, usertype, appId, channelId and userId; usertype here is a primitive int, unlike
	 * the string usertype value the GetSmsCode request sends.
	 */
	public PubUploadChannelIdRequest(String uuid, int usertype, String appId, String channelId, String userId) {
		this();

		setValue("uuid", uuid);
		setValue("usertype", usertype);
		setValue("appId", appId);
		setValue("channelId", channelId);
		setValue("userId", userId);
	}
}
