/*
 * Owns the single Volley request queue that other network code takes through getRequestQueue, and
 * sends files as multipart POSTs. initHttpUtil must run before any request, since the queue is
 * null until then. A file upload queues a MultipartRequest whose body holds one file part, read
 * when Volley asks for it, and whose reply reaches the caller's listener as UTF-8 text.
 */
package com.garvotra.util.http;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * 持有Volley请求队列，并负责文件上传
 */
public class HttpUtil {

	/** 文件服务器地址 */
	private static final String FILE_HOST = "http://203.0.113.10";
	private static final Charset UTF8 = Charset.forName("UTF-8");

	private static HttpUtil instance;
	private RequestQueue requestQueue;

	/**
	 * Lazily creates the single instance on first call.
	 */
	public static HttpUtil getInstance() {
		if (instance == null) {
			instance = new HttpUtil();
		}
		return instance;
	}

	/**
	 * 初始化请求队列
	 */
	public void initHttpUtil(Context context) {
		if (requestQueue != null) {
			// 重新初始化时停用旧队列，其未完成的请求不再回调
			requestQueue.cancelAll(new RequestQueue.RequestFilter() {
				@Override
				public boolean apply(Request<?> request) {
					// Accepting every request cancels all pending ones.
					return true;
				}
			});
			requestQueue.stop();
		}
		// A new queue is started on creation, so requests added after this call are dispatched at
		// once.
		requestQueue = Volley.newRequestQueue(context);
	}

	public RequestQueue getRequestQueue() {
		return requestQueue;
	}

	/**
	 * 上传文件：multipart/form-data POST 到 FILE_HOST + path，应答原样交给listener。
	 */
	public void request(Context context, Response.Listener<String> listener, Response.ErrorListener errorListener,
			String fileField, File file, String path, boolean flag) {
		// path is appended as it is, so it must begin with its own slash.
		requestQueue.add(new MultipartRequest(FILE_HOST + path, fileField, file, listener, errorListener));
	}

	/**
	 * One file part under fileField; the file is read when Volley asks for the body.
	 */
	static class MultipartRequest extends Request<String> {

		/**
		 * Static, so it is fixed once when the class loads and shared by every upload.
		 */
		private static final String BOUNDARY = "----ZExpressBoundary" + System.currentTimeMillis();

		private final Response.Listener<String> listener;
		private final String fileField;
		private final File file;

		MultipartRequest(String url, String fileField, File file, Response.Listener<String> listener,
				Response.ErrorListener errorListener) {
			super(Method.POST, url, errorListener);
			this.fileField = fileField;
			this.file = file;
			this.listener = listener;
			// Uploads are never served from Volley's cache.
			setShouldCache(false);
		}

		@Override
		public String getBodyContentType() {
			// This must match the boundary written in getBody, so both read the same constant.
			return "multipart/form-data; boundary=" + BOUNDARY;
		}

		@Override
		public byte[] getBody() throws AuthFailureError {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				// Part header: delimiter line, Content-Disposition naming the form field and the
				// file, content type, then a blank line before the file bytes.
				out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + fileField
						+ "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
						.getBytes(UTF8));
				InputStream in = new FileInputStream(file);
				byte[] buffer = new byte[4096];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
				in.close();
				// The closing delimiter ends with "--", which marks the last part.
				out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes(UTF8));
			} catch (IOException e) {
				// An unreadable file surfaces as AuthFailureError, the only checked error getBody
				// may throw, so Volley hands it to the error listener.
				throw new AuthFailureError("读取上传文件失败", e);
			}
			return out.toByteArray();
		}

		@Override
		protected Response<String> parseNetworkResponse(NetworkResponse response) {
			// The body is decoded as UTF-8 whatever charset the headers name.
			return Response.success(new String(response.data, UTF8), HttpHeaderParser.parseCacheHeaders(response));
		}

		@Override
		protected void deliverResponse(String response) {
			// Volley calls this on the main thread.
			listener.onResponse(response);
		}
	}
}
