/*
 * Serializable bean for one order's earnings: the amount, courier name, shipment number and
 * creation time.
 */
package com.garvotra.bean.mappers;

import java.io.Serializable;
import java.util.Date;

/**
 * 订单收益
 */
public class ExpressOrderProceedsMapper implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Boxed Double, so it is null when unset and must be checked before formatting or adding.
	 */
	private Double price;
	private String courName;
	private String shipNo;
	private Date createTime;

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public String getCourName() {
		return courName;
	}

	public void setCourName(String courName) {
		this.courName = courName;
	}

	public String getShipNo() {
		return shipNo;
	}

	public void setShipNo(String shipNo) {
		this.shipNo = shipNo;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
