/*
 * Carries the reply to the ExpressUser UserInfo call; getData is overridden to return the
 * ExpressUserMapper payload that setData stores.
 */
package com.garvotra.bean.network.expressuser;

import com.garvotra.bean.mappers.ExpressUserMapper;
import com.garvotra.util.http.networks.response.EncryptResponse;

public class ExpressUserUserInfoResponse extends EncryptResponse {
	private static final long serialVersionUID = 1L;

	private ExpressUserMapper data;

	@Override
	public ExpressUserMapper getData() {
		return data;
	}

	public void setData(ExpressUserMapper data) {
		this.data = data;
	}
}
