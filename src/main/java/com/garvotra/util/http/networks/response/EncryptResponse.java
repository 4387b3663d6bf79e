package com.garvotra.util.http.networks.response;

import java.io.Serializable;

/**
 * 应答基类 {"code":"1","msg":"...","data":...}。data由子类各自声明并覆盖getData。
 */
public class EncryptResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code;
	private String msg;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * No field here: a second field named data would clash with the subclass's one in Gson.
	 */
	public Object getData() {
		return null;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + " [code=" + code + ", msg=" + msg + ", data=" + getData() + "]";
	}
}
