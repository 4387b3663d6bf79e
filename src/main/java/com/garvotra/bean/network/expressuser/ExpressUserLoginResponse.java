/*
 * Reply to Login, typed so that getData yields an ExpressUserLoginMapper.
 */
package com.garvotra.bean.network.expressuser;

import com.garvotra.bean.mappers.ExpressUserLoginMapper;
import com.garvotra.util.http.networks.response.EncryptResponse;

public class ExpressUserLoginResponse extends EncryptResponse {

	private static final long serialVersionUID = 1L;
	
	private ExpressUserLoginMapper data;

	/**
	 * Narrows the superclass return type; it returns null until setData assigns a value.
	 */
	@Override
	public ExpressUserLoginMapper getData() {
		return data;
	}

	public void setData(ExpressUserLoginMapper data) {
		this.data = data;
	}

}
