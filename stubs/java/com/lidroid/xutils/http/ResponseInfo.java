// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry here serves.
package com.lidroid.xutils.http;

/**
 * 请求结果
 */
public class ResponseInfo<T> {

	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
