/*
 * Holds the push broadcast permission name and reads string values from the application's manifest
 * meta-data.
 */
package com.garvotra.push;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 百度推送相关工具
 */
public class PushUtils {

	/**
	 * 推送广播的签名级权限：只有本应用能发送和接收"PUSH ABOUT"、newOrder等广播
	 */
	public static final String PERMISSION = "com.garvotra.zexpress.permission.PUSH";

	/**
	 * 读取application的meta-data值（如api_key），不存在时返回null
	 */
	public static String getMetaValue(Context context, String metaKey) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// metaData is null when the application declares no meta-data.
			if (ai.metaData != null) {
				// A key that is absent or not a string gives null.
				return ai.metaData.getString(metaKey);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Also reached when the package lookup fails, so callers must handle null.
		return null;
	}
}
