/*
 * Reply to GetOrderList whose getData override returns the payload typed as
 * ExpressOrderPageMapper; setData fills it in, and it is null until then.
 */
package com.garvotra.bean.network.order;

import com.garvotra.bean.mappers.ExpressOrderPageMapper;
import com.garvotra.util.http.networks.response.EncryptResponse;

public class ExpressOrderGetOrderListResponse extends EncryptResponse {
	private static final long serialVersionUID = 1L;

	private ExpressOrderPageMapper data;

	@Override
	public ExpressOrderPageMapper getData() {
		return data;
	}

	public void setData(ExpressOrderPageMapper data) {
		this.data = data;
	}
}
