// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry here serves.
package com.lidroid.xutils.exception;

/**
 * 网络请求失败（HTTP状态码，或底层的IO异常）
 */
public class HttpException extends Exception {

	private int exceptionCode;

	public HttpException(int exceptionCode, String msg) {
		super(msg);
		this.exceptionCode = exceptionCode;
	}

	public HttpException(Throwable cause) {
		super(cause);
	}

	public int getExceptionCode() {
		return exceptionCode;
	}
}
