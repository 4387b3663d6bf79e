// Stand-in for the WeChat SDK (com.tencent.mm.sdk), which no registry here serves.
package com.tencent.mm.sdk.modelmsg;

/**
 * 网页类型的媒体内容
 */
public class WXWebpageObject implements WXMediaMessage.IMediaObject {

	public String webpageUrl;
}
