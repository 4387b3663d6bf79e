/*
 * Reply type for AcceptOrder; it adds no payload field of its own.
 */
package com.garvotra.bean.network.order;

import com.garvotra.util.http.networks.response.EncryptResponse;

public class ExpressOrderAcceptOrderResponse extends EncryptResponse {
	private static final long serialVersionUID = 1L;
}
