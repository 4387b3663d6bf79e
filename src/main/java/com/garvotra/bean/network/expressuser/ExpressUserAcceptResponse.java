/*
 * Response for the ExpressUser accept call: it adds a data field to EncryptResponse, holding an
 * ExpressUserLoginMapper payload with getter and setter.
 */
package com.garvotra.bean.network.expressuser;

import com.garvotra.bean.mappers.ExpressUserLoginMapper;
import com.garvotra.util.http.networks.response.EncryptResponse;

public class ExpressUserAcceptResponse extends EncryptResponse {
	private static final long serialVersionUID = 1L;
	private ExpressUserLoginMapper data;

	public ExpressUserLoginMapper getData() {
		return data;
	}

	public void setData(ExpressUserLoginMapper data) {
		this.data = data;
	}
}
