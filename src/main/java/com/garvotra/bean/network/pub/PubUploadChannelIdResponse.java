/*
 * Reply type for UploadChannelId, declaring no payload of its own.
 */
package com.garvotra.bean.network.pub;

import com.garvotra.util.http.networks.response.EncryptResponse;

public class PubUploadChannelIdResponse extends EncryptResponse {
	private static final long serialVersionUID = 1L;
}
