/*
 * Reply type for CheckSmsCode; it declares no payload of its own.
 */
package com.garvotra.bean.network.pub;

import com.garvotra.util.http.networks.response.EncryptResponse;

public class PubCheckSmsCodeResponse extends EncryptResponse {
	private static final long serialVersionUID = 1L;
}
