/*
 * Reply type for GetSmsCode, adding no payload field of its own.
 */
package com.garvotra.bean.network.pub;

import com.garvotra.util.http.networks.response.EncryptResponse;

public class PubGetSmsCodeResponse extends EncryptResponse {
	private static final long serialVersionUID = 1L;
}
