/*
 * Reply type for RefuseOrder, with no payload field declared here.
 */
package com.garvotra.bean.network.order;

import com.garvotra.util.http.networks.response.EncryptResponse;

public class ExpressOrderRefuseOrderResponse extends EncryptResponse {
	private static final long serialVersionUID = 1L;
}
