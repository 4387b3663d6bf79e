/*
 * Holds a list of ExpressDeliveryInfoMapper items behind one getter and setter; no constructor is
 * declared, so the list is null until set.
 */
package com.garvotra.bean.mappers;

import java.util.List;

public class ExpressDeliveryInfoListMapper {

	private List<ExpressDeliveryInfoMapper> expressDeliveryInfos;

	public List<ExpressDeliveryInfoMapper> getExpressDeliveryInfos() {
		return expressDeliveryInfos;
	}

	public void setExpressDeliveryInfos(
			List<ExpressDeliveryInfoMapper> expressDeliveryInfos) {
		this.expressDeliveryInfos = expressDeliveryInfos;
	}

}
