/*
 * Sends encrypted requests and turns their replies into typed response objects. send encrypts the
 * request's parameters, optionally shows the loading dialog, and queues a form POST on the shared
 * Volley queue; the reply is parsed into the response class that parse derives from the request
 * class, and done then calls the success or error callback followed by the finished one.
 * HttpUtil.initHttpUtil must have run first, since the queue comes from there.
 */
package com.garvotra.util.http.networks.utils;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.garvotra.common.encrypt.EncryptBean;
import com.garvotra.util.http.HttpUtil;
import com.garvotra.util.http.networks.request.EncryptParamsRequest;
import com.garvotra.util.http.networks.request.EncryptParamsResponse;
import com.garvotra.util.http.networks.response.EncryptResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求管理：加密参数以表单(data, encryptKey)POST，应答JSON解析为请求对应的Response类。
 */
public class NetWorkManager {

	/**
	 * Shared by all instances; Date fields in replies are read in this pattern.
	 */
	private static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

	private Context context;
	private IDialog dialog;

	public NetWorkManager(Context context, IDialog dialog) {
		this.context = context;
		this.dialog = dialog;
	}

	/**
	 * 带加载框的请求
	 */
	public void request(EncryptParamsRequest req, EncryptParamsResponse.SuccessListener success) {
		// Without an error listener, failures are only printed.
		send(req, success, null, null, true);
	}

	public void request(EncryptParamsRequest req, EncryptParamsResponse.SuccessListener success,
			EncryptParamsResponse.ErrorListener error, EncryptParamsResponse.FinishedListener finished) {
		send(req, success, error, finished, true);
	}

	/**
	 * 不显示加载框的请求
	 */
	public void requestWithoutDialog(EncryptParamsRequest req, EncryptParamsResponse.SuccessListener success) {
		send(req, success, null, null, false);
	}

	/**
	 * The reply becomes an instance of the request's own response class (its name with Request
	 * replaced by Response); a reply without a code is a parse failure.
	 */
	static EncryptResponse parse(EncryptParamsRequest req, String body) throws Exception {
		// E.g. ExpressUserUploadPositionRequest maps to ExpressUserUploadPositionResponse in the
		// same package; a missing class throws ClassNotFoundException and takes the error path.
		Class<?> cls = Class.forName(req.getClass().getName().replace("Request", "Response"));
		// The response class must extend EncryptResponse or the cast throws, which also takes the
		// error path.
		EncryptResponse resp = (EncryptResponse) GSON.fromJson(body, cls);
		if (resp == null || resp.getCode() == null) {
			throw new JsonParseException("应答无code: " + body);
		}
		return resp;
	}

	private void send(final EncryptParamsRequest req, final EncryptParamsResponse.SuccessListener success,
			final EncryptParamsResponse.ErrorListener error, final EncryptParamsResponse.FinishedListener finished,
			final boolean showDialog) {
		final EncryptBean bean;
		try {
			bean = req.getEncryptBean();
		} catch (Exception e) {
			// Encryption failed: nothing is queued and no dialog has been shown, so none needs
			// hiding.
			done(null, e, success, error, finished);
			return;
		}
		if (showDialog) {
			dialog.show("加载中...");
		}
		// Volley calls both listeners on the main thread.
		StringRequest request = new StringRequest(Request.Method.POST, req.getUrl(), new Response.Listener<String>() {
			@Override
			public void onResponse(String body) {
				// Hidden before the callbacks, which may start the next request on the same dialog.
				if (showDialog) {
					dialog.hide();
				}
				EncryptResponse resp;
				try {
					resp = parse(req, body);
				} catch (Exception e) {
					done(null, e, success, error, finished);
					return;
				}
				done(resp, null, success, error, finished);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError e) {
				if (showDialog) {
					dialog.hide();
				}
				done(null, e, success, error, finished);
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("data", bean.data);
				// The bean is built once before queuing, so every send of this request posts the
				// same ciphertext.
				params.put("encryptKey", bean.encryptKey);
				return params;
			}

			/** The reply is read as UTF-8 whatever charset its headers name. */
			@Override
			protected Response<String> parseNetworkResponse(NetworkResponse response) {
				return Response.success(new String(response.data, Charset.forName("UTF-8")),
						HttpHeaderParser.parseCacheHeaders(response));
			}
		};
		// Replies are not cached, so each call reaches the server.
		request.setShouldCache(false);
		// getRequestQueue returns null until initHttpUtil has run.
		HttpUtil.getInstance().getRequestQueue().add(request);
	}

	/**
	 * onSuccess or onError, then onFinished.
	 */
	private void done(EncryptResponse resp, Exception e, EncryptParamsResponse.SuccessListener success,
			EncryptParamsResponse.ErrorListener error, EncryptParamsResponse.FinishedListener finished) {
		if (e == null) {
			// resp is non-null here, since parse either returns a response or throws.
			success.onSuccess(resp);
		} else if (error != null) {
			error.onError(resp, e);
		} else {
			// With no error listener the failure is only printed, and onFinished is the only
			// callback that runs.
			e.printStackTrace();
		}
		if (finished != null) {
			// resp is null after any failure.
			finished.onFinished(resp);
		}
	}
}
