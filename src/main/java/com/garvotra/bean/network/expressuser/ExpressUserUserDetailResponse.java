/*
 * Holds the reply to the ExpressUser UserDetail call and exposes its payload as an
 * ExpressUserDetailMapper through the getData override, set by setData.
 */
package com.garvotra.bean.network.expressuser;

import com.garvotra.bean.mappers.ExpressUserDetailMapper;
import com.garvotra.util.http.networks.response.EncryptResponse;

public class ExpressUserUserDetailResponse extends EncryptResponse {
	private static final long serialVersionUID = 1L;

	private ExpressUserDetailMapper data;

	@Override
	public ExpressUserDetailMapper getData() {
		return data;
	}

	public void setData(ExpressUserDetailMapper data) {
		this.data = data;
	}
}
