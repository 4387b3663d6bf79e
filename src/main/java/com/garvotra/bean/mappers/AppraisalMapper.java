/*
 * Holds three price values as strings, each behind a plain getter and setter; nothing here parses
 * or checks them, so any text, including null, is kept as given.
 */
package com.garvotra.bean.mappers;

public class AppraisalMapper {
	private String firPrice;
	private String nextPrice;
	private String price;

	public String getFirPrice() {
		return firPrice;
	}

	public void setFirPrice(String firPrice) {
		this.firPrice = firPrice;
	}

	public String getNextPrice() {
		return nextPrice;
	}

	public void setNextPrice(String nextPrice) {
		this.nextPrice = nextPrice;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

}
