/*
 * Wraps a list of MapMapper items; the no-argument constructor leaves the list null, while the
 * other stores the given reference.
 */
package com.garvotra.bean.mappers;

import java.util.List;

public class MapListMapper {
	private List<MapMapper> array;

	public MapListMapper() {

	}

	public MapListMapper(List<MapMapper> array) {
		this.array = array;
	}

	public List<MapMapper> getArray() {
		return array;
	}

	public void setArray(List<MapMapper> array) {
		this.array = array;
	}
}
