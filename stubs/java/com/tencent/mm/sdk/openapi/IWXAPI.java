// Stand-in for the WeChat SDK (com.tencent.mm.sdk), which no registry here serves.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelmsg.BaseReq;

public interface IWXAPI {

	boolean registerApp(String appId);

	/**
	 * 设备上是否装有微信
	 */
	boolean isWXAppInstalled();

	/**
	 * 把请求交给微信，交不出去时返回false
	 */
	boolean sendReq(BaseReq req);
}
