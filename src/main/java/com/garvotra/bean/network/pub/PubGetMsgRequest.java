/*
 * Request for the Pub module's GetMsg method: the constructors set module and method names, and
 * the one-argument form adds the msgDesc parameter.
 */
package com.garvotra.bean.network.pub;

import com.garvotra.util.http.networks.request.EncryptParamsRequest;

/**
 * 根据消息描述获取消息内容
 */
public class PubGetMsgRequest extends EncryptParamsRequest {

	public PubGetMsgRequest() {
		this.methodName = "GetMsg";
		this.moduleName = "Pub";
	}

	/**
	 * @param msgDesc
	 *            : 消息描述
	 */
	public PubGetMsgRequest(String msgDesc) {
		this();
		setValue("msgDesc", msgDesc);
	}
}
