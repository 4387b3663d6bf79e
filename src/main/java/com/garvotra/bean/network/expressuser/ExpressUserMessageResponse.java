/*
 * Reply to Message, whose getData returns an ExpressMessagePagerMapper.
 */
package com.garvotra.bean.network.expressuser;

import com.garvotra.bean.mappers.ExpressMessagePagerMapper;
import com.garvotra.util.http.networks.response.EncryptResponse;

public class ExpressUserMessageResponse extends EncryptResponse {

	private static final long serialVersionUID = 1L;
	
	private ExpressMessagePagerMapper data;

	/**
	 * Covariant override; it returns null until setData has run.
	 */
	@Override
	public ExpressMessagePagerMapper getData() {
		return data;
	}

	public void setData(ExpressMessagePagerMapper data) {
		this.data = data;
	}

}
