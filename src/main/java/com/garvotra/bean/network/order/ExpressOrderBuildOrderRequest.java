/*
 * Builds the parameters for the ExpressOrder module's BuildOrder call.
 */
package com.garvotra.bean.network.order;

import com.garvotra.bean.network.common.ZExpressParams;

public class ExpressOrderBuildOrderRequest extends ZExpressParams {
	public ExpressOrderBuildOrderRequest() {
		this.methodName = "BuildOrder";
		this.moduleName = "ExpressOrder";
	}

	/**
	 * Stores each of the nine arguments under a key spelled like its parameter name; weight and
	 * the three price values go in as doubles and isCity as an int.
	 */
	public ExpressOrderBuildOrderRequest(String uuid, String orderNo, String shipNo, double weight, double price,
			double priceFir, double priceNext, int isCity, String orderImg) {
		this();

		setValue("uuid", uuid);
		setValue("orderNo", orderNo);
		setValue("shipNo", shipNo);
		setValue("weight", weight);
		setValue("price", price);
		setValue("priceFir", priceFir);
		setValue("priceNext", priceNext);
		setValue("isCity", isCity);
		setValue("orderImg", orderImg);
	}
}
