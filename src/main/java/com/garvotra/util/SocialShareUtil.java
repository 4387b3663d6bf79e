/*
 * Wraps a social share controller: configPlatforms puts share text built from the stored serial
 * code into the controller, and share later posts that content to one platform.
 */
package com.garvotra.util;

import android.app.Activity;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

/**
 * 友盟分享工具：配置分享内容（推荐页与推荐码），分享到指定平台
 */
public class SocialShareUtil {

	private Activity activity;

	private UMSocialService mController;

	public SocialShareUtil(Activity activity, UMSocialService mController) {
		this.activity = activity;
		this.mController = mController;
	}

	/**
	 * 配置各平台的分享内容
	 */
	public void configPlatforms() {
		// With no saved code, the text carries an empty code.
		String serialCode = SharedPreferencesUtil.getPrefString(activity, "serialCode", "");
		mController.setShareContent("卓越臻品  打造品质生活！\n分享码是：" + serialCode
				+ "\nhttp://203.0.113.1:8080/share/recommend.html");
	}

	public void share(SHARE_MEDIA platform) {
		// A false result is taken to mean the platform's client is not installed, and a long toast
		// says so.
		if (!mController.postShare(activity, platform)) {
			ToastUtils.showBottomDurationToast(activity, "您还未安装该分享客户端", Toast.LENGTH_LONG).show();
		}
	}
}
