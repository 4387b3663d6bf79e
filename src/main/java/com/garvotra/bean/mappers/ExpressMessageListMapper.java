/*
 * Wraps a list of ExpressMessageMapper items; the only constructor takes the list, so no
 * no-argument form exists, and the setter swaps in another list reference.
 */
package com.garvotra.bean.mappers;

import java.util.List;

public class ExpressMessageListMapper {

	private List<ExpressMessageMapper> expressMessages;

	public ExpressMessageListMapper(List<ExpressMessageMapper> expressMessages) {
		this.expressMessages = expressMessages;
	}

	public List<ExpressMessageMapper> getExpressMessages() {
		return expressMessages;
	}

	public void setExpressMessages(List<ExpressMessageMapper> expressMessages) {
		this.expressMessages = expressMessages;
	}

}
