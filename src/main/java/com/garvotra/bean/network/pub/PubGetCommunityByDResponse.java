/*
 * Reply to GetCommunityByD, typing its payload as a MapListMapper through the getData override;
 * setData replaces the stored payload.
 */
package com.garvotra.bean.network.pub;

import com.garvotra.bean.mappers.MapListMapper;
import com.garvotra.util.http.networks.response.EncryptResponse;

public class PubGetCommunityByDResponse extends EncryptResponse {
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
