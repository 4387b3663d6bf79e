/*
 * Reply to GetCityByP whose getData override exposes the payload as a MapListMapper, stored
 * through setData.
 */
package com.garvotra.bean.network.pub;

import com.garvotra.bean.mappers.MapListMapper;
import com.garvotra.util.http.networks.response.EncryptResponse;

public class PubGetCityByPResponse extends EncryptResponse {
	private static final long serialVersionUID = 1L;

	private MapListMapper data;

	@Override
	public MapListMapper getData() {
		return data;
	}

	public void setData(MapListMapper data) {
		this.data = data;
	}
}
