/*
 * Serializable bean for a collection point with an int id, a display name and a number string.
 */
package com.garvotra.bean.mappers;

import java.io.Serializable;

/**
 * 代收点
 */
public class ExpressDeliveryInfoMapper implements Serializable {

	private static final long serialVersionUID = 1L;

	private int deliveryId;
	/**
	 * PointSelectedListAdapter shows this name as the row text.
	 */
	private String deliveryName;
	private String deliveryNo;

	public int getDeliveryId() {
		return deliveryId;
	}

	public void setDeliveryId(int deliveryId) {
		this.deliveryId = deliveryId;
	}

	public String getDeliveryName() {
		return deliveryName;
	}

	public void setDeliveryName(String deliveryName) {
		this.deliveryName = deliveryName;
	}

	public String getDeliveryNo() {
		return deliveryNo;
	}

	public void setDeliveryNo(String deliveryNo) {
		this.deliveryNo = deliveryNo;
	}
}
