/*
 * Holds the reply to an AccountInfos request and narrows the inherited getData so it returns an
 * ExpressAccountListMapper.
 */
package com.garvotra.bean.network.expressuser;

import com.garvotra.bean.mappers.ExpressAccountListMapper;
import com.garvotra.util.http.networks.response.EncryptResponse;

public class ExpressUserAccountInfosResponse extends EncryptResponse {

	private static final long serialVersionUID = 1L;
	
	private ExpressAccountListMapper data;

	/**
	 * Covariant override, so callers get the mapper type without a cast; it returns null until
	 * setData has run.
	 */
	@Override
	public ExpressAccountListMapper getData() {
		return data;
	}

	public void setData(ExpressAccountListMapper data) {
		this.data = data;
	}

}
