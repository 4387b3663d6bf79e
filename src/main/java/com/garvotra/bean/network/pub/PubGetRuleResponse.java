/*
 * Reply to GetRule whose getData override returns the payload typed as a MapMapper, set through
 * setData.
 */
package com.garvotra.bean.network.pub;

import com.garvotra.bean.mappers.MapMapper;
import com.garvotra.util.http.networks.response.EncryptResponse;

public class PubGetRuleResponse extends EncryptResponse {
	private static final long serialVersionUID = 1L;

	private MapMapper data;

	@Override
	public MapMapper getData() {
		return data;
	}

	public void setData(MapMapper data) {
		this.data = data;
	}
}
