/*
 * Recursively empties a directory and leaves the directory itself.
 */
package com.garvotra.util;

import java.io.File;

/**
 * 文件操作
 */
public class FileUtil {

	/**
	 * 删除目录下的所有文件和子目录，目录本身保留
	 */
	public static void delAllFile(String dirPath) {
		File[] files = new File(dirPath).listFiles();
		// listFiles gives null for a missing path or a plain file, so nothing is deleted.
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				// A subdirectory is emptied first because delete fails on a non-empty directory.
				delAllFile(file.getPath());
			}
			file.delete();
		}
	}
}
