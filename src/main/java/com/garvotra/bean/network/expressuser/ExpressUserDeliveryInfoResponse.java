/*
 * Reply to DeliveryInfo, whose payload is read as an ExpressDeliveryInfoListMapper.
 */
package com.garvotra.bean.network.expressuser;

import com.garvotra.bean.mappers.ExpressDeliveryInfoListMapper;
import com.garvotra.util.http.networks.response.EncryptResponse;

public class ExpressUserDeliveryInfoResponse extends EncryptResponse {

	private static final long serialVersionUID = 1L;

	private ExpressDeliveryInfoListMapper data;

	/**
	 * Narrows the inherited return type so callers need no cast; the field stays null until
	 * setData assigns it.
	 */
	@Override
	public ExpressDeliveryInfoListMapper getData() {
		return data;
	}

	public void setData(ExpressDeliveryInfoListMapper data) {
		this.data = data;
	}

}
