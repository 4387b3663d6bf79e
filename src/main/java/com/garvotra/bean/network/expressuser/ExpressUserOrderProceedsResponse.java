/*
 * Reply to OrderProceeds, whose payload is typed as an ExpressOrderProceedsPagerMapper.
 */
package com.garvotra.bean.network.expressuser;

import com.garvotra.bean.mappers.ExpressOrderProceedsPagerMapper;
import com.garvotra.util.http.networks.response.EncryptResponse;

public class ExpressUserOrderProceedsResponse extends EncryptResponse {

	private static final long serialVersionUID = 1L;
	
	private ExpressOrderProceedsPagerMapper data;

	/**
	 * Covariant override, so callers get the paged mapper without a cast; it returns null until
	 * setData has run.
	 */
	@Override
	public ExpressOrderProceedsPagerMapper getData() {
		return data;
	}

	public void setData(ExpressOrderProceedsPagerMapper data) {
		this.data = data;
	}

}
