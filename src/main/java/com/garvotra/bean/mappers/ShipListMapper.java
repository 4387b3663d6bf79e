/*
 * Wraps a list of ShipCompMapper items; the no-argument constructor leaves the list null, and the
 * other stores the given reference.
 */
package com.garvotra.bean.mappers;

import java.util.List;

public class ShipListMapper {
	private List<ShipCompMapper> array;

	public ShipListMapper() {

	}

	public ShipListMapper(List<ShipCompMapper> array) {
		this.array = array;
	}

	public List<ShipCompMapper> getArray() {
		return array;
	}

	public void setArray(List<ShipCompMapper> array) {
		this.array = array;
	}

}
