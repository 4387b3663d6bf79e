/*
 * Response for the GetMsg call, adding no fields to EncryptResponse.
 */
package com.garvotra.bean.network.pub;

import com.garvotra.util.http.networks.response.EncryptResponse;

/**
 * 根据消息描述获取消息内容
 */
public class PubGetMsgResponse extends EncryptResponse {
	private static final long serialVersionUID = 1L;
}
