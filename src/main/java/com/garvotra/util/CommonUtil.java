/*
 * Holds two helpers: one turns a Volley failure into a short bottom toast chosen by the error's
 * type, the other computes a file's MD5 as hex text by streaming the file.
 */
package com.garvotra.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * 通用工具：网络错误提示、文件MD5
 */
public class CommonUtil {

	private static final String TAG = "CommonUtil";
	private static CommonUtil instance;
	/** 应用上下文 */
	private Context context;

	/**
	 * Lazily creates the single instance on first call.
	 */
	public static CommonUtil getInstance() {
		if (instance == null) {
			instance = new CommonUtil();
		}
		return instance;
	}

	public void init(Context context) {
		// Keeps the application context, so the stored reference does not hold on to an activity.
		this.context = context.getApplicationContext();
	}

	/**
	 * 把Volley的错误转成用户看得懂的提示
	 */
	public void handleError(Context context, VolleyError error) {
		Log.e(TAG, "volley error", error);
		String msg;
		if (error instanceof TimeoutError) {
			msg = "网络连接超时，请稍后重试";
		} else if (error instanceof NoConnectionError) {
			msg = "网络连接失败，请检查网络";
		} else if (error instanceof ServerError || error instanceof AuthFailureError) {
			msg = "服务器异常，请稍后重试";
		} else {
			// Any other error type, such as a parse error, gets this generic message.
			msg = "上传失败，请重试";
		}
		ToastUtils.showBottomDurationToast(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 文件内容的MD5，小写十六进制；读取失败返回null
	 */
	public static String md5(File file) {
		try (InputStream in = new FileInputStream(file)) {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			// Reading 8 KB at a time keeps memory use flat whatever the file size.
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				digest.update(buffer, 0, len);
			}
			StringBuilder sb = new StringBuilder();
			for (byte b : digest.digest()) {
				// Masking with 0xff keeps negative bytes positive, so byte -1 prints as "ff"; 16
				// digest bytes give 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			// A missing file, a read error and an unavailable algorithm all end here.
			return null;
		}
	}
}
