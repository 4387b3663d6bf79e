/*
 * Answers whether external storage is mounted and gives its root path.
 */
package com.garvotra.util;

import android.os.Environment;

import java.io.File;

/**
 * SD卡相关
 */
public class SDCardUtils {

	/**
	 * SD卡是否已挂载可用
	 */
	public static boolean isSDCardEnable() {
		// A read-only mount reports a different state, so it counts as unavailable.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * SD卡根目录，以文件分隔符结尾
	 */
	public static String getSDCardPath() {
		// The trailing separator lets callers append a file name directly.
		return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
	}
}
