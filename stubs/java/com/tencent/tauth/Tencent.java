// Stand-in for the QQ SDK (com.tencent.tauth), which no registry here serves.
// A share is handed to the installed QQ app with an ACTION_SEND text intent; without QQ the
// listener gets onError.
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Tencent {

	private static final String QQ_PACKAGE = "com.tencent.mobileqq";

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	/**
	 * 分享图文：title、summary、targetUrl
	 */
	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.setPackage(QQ_PACKAGE);
		intent.putExtra(Intent.EXTRA_SUBJECT, params.getString("title"));
		intent.putExtra(Intent.EXTRA_TEXT, params.getString("title") + "\n" + params.getString("summary")
				+ "\n" + params.getString("targetUrl"));
		try {
			activity.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
			activity.startActivity(intent);
			listener.onComplete(null);
		} catch (PackageManager.NameNotFoundException e) {
			listener.onError(new UiError(-1, "QQ not installed", null));
		} catch (ActivityNotFoundException e) {
			listener.onError(new UiError(-1, e.getMessage(), null));
		}
	}
}
