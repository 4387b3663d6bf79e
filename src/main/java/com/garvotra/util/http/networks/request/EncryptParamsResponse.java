/*
 * Declares the three callback types that NetWorkManager calls when a request ends.
 */
package com.garvotra.util.http.networks.request;

import com.garvotra.util.http.networks.response.EncryptResponse;

/**
 * 请求回调。每次请求onSuccess与onError只调用其一，之后总会调用onFinished；均在主线程。
 */
public class EncryptParamsResponse {

	/**
	 * 服务器有应答（任何code）
	 */
	public interface SuccessListener {
		/**
		 * Called for any parsed reply, so callers check getCode themselves.
		 */
		void onSuccess(EncryptResponse resp);
	}

	/**
	 * 网络或解析异常，resp可能为null
	 */
	public interface ErrorListener {
		void onError(EncryptResponse resp, Exception e);
	}

	/**
	 * 成功或失败之后调用
	 */
	public interface FinishedListener {
		/**
		 * After a failure NetWorkManager passes null here.
		 */
		void onFinished(EncryptResponse resp);
	}
}
