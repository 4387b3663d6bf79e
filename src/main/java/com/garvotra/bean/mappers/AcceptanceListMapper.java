/*
 * Wraps a list of AcceptanceMapper entries in one object; the constructor and setter store the
 * caller's list reference as given, so later changes to that list show through the getter.
 */
package com.garvotra.bean.mappers;

import java.util.List;

// 接单量bean
public class AcceptanceListMapper {
	private List<AcceptanceMapper> acceptance;

	public AcceptanceListMapper(List<AcceptanceMapper> mapperList) {
		this.acceptance = mapperList;
	}

	public List<AcceptanceMapper> getAcceptance() {
		return acceptance;
	}

	public void setAcceptance(List<AcceptanceMapper> acceptance) {
		this.acceptance = acceptance;
	}
}
