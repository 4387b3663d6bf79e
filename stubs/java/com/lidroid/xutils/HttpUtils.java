// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry here serves.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP工具：后台线程下载文件，回调在主线程
 */
public class HttpUtils {

	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * 将url下载到target，下载中回调onLoading，完成回调onSuccess，失败回调onFailure
	 */
	public void download(final String url, final String target, final RequestCallBack<File> callBack) {
		// Unlike xUtils, there is no cancel, resume or onStart callback; each call gets its own
		// thread, and onLoading is posted after every read of up to 8 KB.
		new Thread() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					int code = conn.getResponseCode();
					if (code >= 300) {
						fail(new HttpException(code, conn.getResponseMessage()), callBack);
						return;
					}
					final long total = conn.getContentLength();
					File file = new File(target);
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(file);
					try {
						byte[] buffer = new byte[8192];
						long current = 0;
						int n;
						while ((n = in.read(buffer)) != -1) {
							out.write(buffer, 0, n);
							current += n;
							final long done = current;
							handler.post(new Runnable() {
								public void run() {
									callBack.onLoading(total, done, false);
								}
							});
						}
					} finally {
						out.close();
						in.close();
						conn.disconnect();
					}
					final ResponseInfo<File> info = new ResponseInfo<File>(file);
					handler.post(new Runnable() {
						public void run() {
							callBack.onSuccess(info);
						}
					});
				} catch (IOException e) {
					fail(new HttpException(e), callBack);
				}
			}
		}.start();
	}

	private void fail(final HttpException e, final RequestCallBack<File> callBack) {
		handler.post(new Runnable() {
			public void run() {
				callBack.onFailure(e, e.getMessage());
			}
		});
	}
}
