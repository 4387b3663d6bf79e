/*
 * Reads the device's ANDROID_ID from secure system settings through the context's content
 * resolver.
 */
package com.garvotra.util;

import android.content.Context;
import android.provider.Settings;

/**
 * 设备信息
 */
public class GetMachineInfo {

	/**
	 * 设备的ANDROID_ID，取不到时为null
	 */
	public static String getAndroidId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
