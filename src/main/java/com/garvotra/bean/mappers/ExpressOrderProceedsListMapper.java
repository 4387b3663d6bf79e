/*
 * Holds a list of ExpressOrderProceedsMapper items and a totalAmount; each constructor fills at
 * most one of the two, so the other stays null until its setter runs.
 */
package com.garvotra.bean.mappers;

import java.util.List;

public class ExpressOrderProceedsListMapper {

	private List<ExpressOrderProceedsMapper> orderProceeds;
	private Double totalAmount;
	
	public ExpressOrderProceedsListMapper(){
		
	}
	/**
	 * Builds a holder with only the total set; for example, new
	 * ExpressOrderProceedsListMapper(12.5) still returns null from getOrderProceeds().
	 */
	public ExpressOrderProceedsListMapper(Double totalAmount){
		this.totalAmount=totalAmount;
	}
	
	/**
	 * Sets only the list, leaving totalAmount null rather than a summed value.
	 */
	public ExpressOrderProceedsListMapper(List<ExpressOrderProceedsMapper> orderProceeds) {
		this.orderProceeds = orderProceeds;
	}

	public List<ExpressOrderProceedsMapper> getOrderProceeds() {
		return orderProceeds;
	}

	public void setOrderProceeds(List<ExpressOrderProceedsMapper> orderProceeds) {
		this.orderProceeds = orderProceeds;
	}
	/**
	 * @return the totalAmount
	 */
	public Double getTotalAmount() {
		return totalAmount;
	}
	/**
	 * @param totalAmount the totalAmount to set
	 */
	public void setTotalAmount(Double totalAmount) {
		this.totalAmount = totalAmount;
	}

}
