/*
 * Reply to the AcceptOrderList call, typed so getData returns an OrderSentListMapper; the field
 * holds whatever setData last stored and is null by default.
 */
package com.garvotra.bean.network.order;

import com.garvotra.bean.mappers.OrderSentListMapper;
import com.garvotra.util.http.networks.response.EncryptResponse;

public class ExpressOrderAcceptOrderListResponse extends EncryptResponse {
	private static final long serialVersionUID = 1L;

	private OrderSentListMapper data;

	@Override
	public OrderSentListMapper getData() {
		return data;
	}

	public void setData(OrderSentListMapper data) {
		this.data = data;
	}
}
