// Stand-in for the WeChat SDK (com.tencent.mm.sdk), which no registry here serves.
// A share is handed to the installed WeChat app with an ACTION_SEND text intent.
package com.tencent.mm.sdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelmsg.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

public class WXAPIFactory {

	private static final String WECHAT_PACKAGE = "com.tencent.mm";

	public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {

			public boolean registerApp(String appId) {
				return isWXAppInstalled();
			}

			public boolean isWXAppInstalled() {
				try {
					context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
					return true;
				} catch (PackageManager.NameNotFoundException e) {
					return false;
				}
			}

			public boolean sendReq(BaseReq req) {
				if (!(req instanceof SendMessageToWX.Req) || !isWXAppInstalled()) {
					return false;
				}
				// Unlike the WeChat SDK, the request becomes a plain-text ACTION_SEND to the
				// WeChat app: scene, thumbnail and appId are ignored, and title, description and
				// page URL are joined by newlines.
				WXMediaMessage msg = ((SendMessageToWX.Req) req).message;
				String text = msg.title + "\n" + msg.description;
				if (msg.mediaObject instanceof WXWebpageObject) {
					text += "\n" + ((WXWebpageObject) msg.mediaObject).webpageUrl;
				}
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.setPackage(WECHAT_PACKAGE);
				intent.putExtra(Intent.EXTRA_SUBJECT, msg.title);
				intent.putExtra(Intent.EXTRA_TEXT, text);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					context.startActivity(intent);
					return true;
				} catch (ActivityNotFoundException e) {
					return false;
				}
			}
		};
	}
}
