// Stand-in for the WeChat SDK (com.tencent.mm.sdk), which no registry here serves.
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

/**
 * 分享的消息：标题、描述、缩略图和媒体内容
 */
public class WXMediaMessage {

	public interface IMediaObject {
	}

	public String title;
	public String description;
	public Bitmap thumbImage;
	public IMediaObject mediaObject;

	public WXMediaMessage(IMediaObject mediaObject) {
		this.mediaObject = mediaObject;
	}

	public void setThumbImage(Bitmap thumb) {
		this.thumbImage = thumb;
	}
}
