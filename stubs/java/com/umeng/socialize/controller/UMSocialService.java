// Stand-in for Umeng social (com.umeng.socialize), which no registry here serves.
// A share is handed to the platform's installed app with an ACTION_SEND text intent.
package com.umeng.socialize.controller;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMSocialService {

	private String shareContent;

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	/**
	 * 把分享内容交给平台客户端；客户端未安装时返回false
	 */
	public boolean postShare(Context context, SHARE_MEDIA platform) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.setPackage(platform.getPackageName());
		intent.putExtra(Intent.EXTRA_TEXT, shareContent);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.getPackageManager().getPackageInfo(platform.getPackageName(), 0);
			context.startActivity(intent);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}
}
