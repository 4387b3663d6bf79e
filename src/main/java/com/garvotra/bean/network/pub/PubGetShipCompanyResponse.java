/*
 * Reply to GetShipCompany; the getData override types its payload as a ShipListMapper, and setData
 * replaces it wholesale.
 */
package com.garvotra.bean.network.pub;

import com.garvotra.bean.mappers.ShipListMapper;
import com.garvotra.util.http.networks.response.EncryptResponse;

public class PubGetShipCompanyResponse extends EncryptResponse {
	private static final long serialVersionUID = 1L;

	private ShipListMapper data;

	@Override
	public ShipListMapper getData() {
		return data;
	}

	public void setData(ShipListMapper data) {
		this.data = data;
	}
}
