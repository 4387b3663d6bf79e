/*
 * Wraps a list of ExpressOrderMapper items; the single constructor takes the list, and the getter
 * returns that same reference, so callers can change its contents.
 */
package com.garvotra.bean.mappers;

import java.util.List;

public class ExpressOrderListMapper {
	private List<ExpressOrderMapper> expressOrders;

	

	public ExpressOrderListMapper(List<ExpressOrderMapper> expressOrders) {
		this.expressOrders = expressOrders;
	}

	public List<ExpressOrderMapper> getExpressOrders() {
		return expressOrders;
	}

	public void setExpressOrders(List<ExpressOrderMapper> expressOrders) {
		this.expressOrders = expressOrders;
	}

}
