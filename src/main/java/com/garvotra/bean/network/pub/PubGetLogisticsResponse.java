/*
 * Reply to GetLogistics; getData is overridden to return the LogistMapper payload that setData
 * stores.
 */
package com.garvotra.bean.network.pub;

import com.garvotra.bean.mappers.LogistMapper;
import com.garvotra.util.http.networks.response.EncryptResponse;

public class PubGetLogisticsResponse extends EncryptResponse {
	private static final long serialVersionUID = 1L;

	private LogistMapper data;

	@Override
	public LogistMapper getData() {
		return data;
	}

	public void setData(LogistMapper data) {
		this.data = data;
	}
}
