/*
 * Wraps a list of ExpressMyInviteMapper items; the constructor requires the list, and
 * setExpressMyInvites swaps in another list reference without copying it.
 */
package com.garvotra.bean.mappers;

import java.util.List;

public class ExpressMyInviteListMapper {

	private List<ExpressMyInviteMapper> expressMyInvites;

	public ExpressMyInviteListMapper(
			List<ExpressMyInviteMapper> expressMyInvites) {
		this.expressMyInvites = expressMyInvites;
	}

	public List<ExpressMyInviteMapper> getExpressMyInvites() {
		return expressMyInvites;
	}

	public void setExpressMyInvites(
			List<ExpressMyInviteMapper> expressMyInvites) {
		this.expressMyInvites = expressMyInvites;
	}

}
