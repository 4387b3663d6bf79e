/*
 * Reads this app's version name and version code from its own package info.
 */
package com.garvotra.util;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;

/**
 * 当前安装包的版本信息
 */
public class VersionUtil {

	public static String getVersionName(Context context) throws NameNotFoundException {
		// Flag 0 asks for no extra package details; a lookup failure is passed to the caller.
		return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
	}

	public static int getVersionCode(Context context) throws NameNotFoundException {
		return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
	}
}
