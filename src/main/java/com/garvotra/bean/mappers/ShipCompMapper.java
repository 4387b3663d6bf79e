/*
 * Holds one shipping company entry as three strings: an id, a name and a picture URL.
 */
package com.garvotra.bean.mappers;

// 物流公司Bean
public class ShipCompMapper {
	private String compId;
	private String shipName;
	private String picUrl;

	public String getCompId() {
		return compId;
	}

	/**
	 * The parameter name differs from the field: companyId goes into compId, as companyName goes
	 * into shipName below.
	 */
	public void setCompId(String companyId) {
		this.compId = companyId;
	}

	public String getShipName() {
		return shipName;
	}

	public void setShipName(String companyName) {
		this.shipName = companyName;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
}
