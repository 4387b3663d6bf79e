/*
 * Reads and writes string and int settings in one private preferences file shared by every caller.
 */
package com.garvotra.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用的全部设置都存放在同一个偏好文件中
 */
public class SharedPreferencesUtil {

	/** 偏好文件名 */
	public static final String PREF_NAME = "zExpress";

	private static SharedPreferences getPrefs(Context context) {
		// MODE_PRIVATE limits the file to this app.
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public static String getPrefString(Context context, String key, String defValue) {
		return getPrefs(context).getString(key, defValue);
	}

	public static int getPrefInt(Context context, String key, int defValue) {
		// A key stored as another type makes the underlying getInt throw ClassCastException.
		return getPrefs(context).getInt(key, defValue);
	}

	public static void setPrefString(Context context, String key, String value) {
		// commit writes synchronously, so the value is on disk when this returns.
		getPrefs(context).edit().putString(key, value).commit();
	}

	public static void setPrefInt(Context context, String key, int value) {
		getPrefs(context).edit().putInt(key, value).commit();
	}
}
