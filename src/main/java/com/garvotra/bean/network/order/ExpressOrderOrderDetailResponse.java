/*
 * Reply to OrderDetail; the getData override returns the payload typed as an
 * ExpressOrderDetailMapper, so callers need no cast, and setData supplies it.
 */
package com.garvotra.bean.network.order;

import com.garvotra.bean.mappers.ExpressOrderDetailMapper;
import com.garvotra.util.http.networks.response.EncryptResponse;

public class ExpressOrderOrderDetailResponse extends EncryptResponse {
	private static final long serialVersionUID = 1L;

	private ExpressOrderDetailMapper data;

	@Override
	public ExpressOrderDetailMapper getData() {
		return data;
	}

	public void setData(ExpressOrderDetailMapper data) {
		this.data = data;
	}
}
