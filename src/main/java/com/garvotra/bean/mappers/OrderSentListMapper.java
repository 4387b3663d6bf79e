/*
 * Holds a list of OrderSentMapper items that starts as an empty ArrayList, so a fresh instance
 * gives callers a list they can add to directly.
 */
package com.garvotra.bean.mappers;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表的bean
 * 
 * 
 */
public class OrderSentListMapper {

	private List<OrderSentMapper> orderSentMapperL = new ArrayList<OrderSentMapper>();

	
	/**
	 * @return the orderSentMapperL
	 */
	public List<OrderSentMapper> getOrderSentMapperL() {
		return orderSentMapperL;
	}

	/**
	 * @param orderSentMapperL
	 *            the orderSentMapperL to set
	 */
	public void setOrderSentMapperL(List<OrderSentMapper> orderSentMapperL) {
		// Replaces the list outright, so passing null makes the getter return null afterwards.
		this.orderSentMapperL = orderSentMapperL;
	}

}
