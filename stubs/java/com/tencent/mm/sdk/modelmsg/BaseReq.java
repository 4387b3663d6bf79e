// Stand-in for the WeChat SDK (com.tencent.mm.sdk), which no registry here serves.
package com.tencent.mm.sdk.modelmsg;

/**
 * 发给微信的请求
 */
public abstract class BaseReq {

	public String transaction;
}
