// Stand-in for the WeChat SDK (com.tencent.mm.sdk), which no registry here serves.
package com.tencent.mm.sdk.modelmsg;

public class SendMessageToWX {

	/**
	 * 分享请求：scene 0 好友，1 朋友圈
	 */
	public static class Req extends BaseReq {

		public WXMediaMessage message;

		public int scene;
	}
}
