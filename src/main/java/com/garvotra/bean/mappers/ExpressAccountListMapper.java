/*
 * Holds a list of ExpressAccountMapper items; with only the implicit no-argument constructor, the
 * list stays null until setExpressAccount is called.
 */
package com.garvotra.bean.mappers;

import java.util.List;

public class ExpressAccountListMapper {

	private List<ExpressAccountMapper> expressAccount;

	public List<ExpressAccountMapper> getExpressAccount() {
		return expressAccount;
	}

	public void setExpressAccount(List<ExpressAccountMapper> expressAccount) {
		this.expressAccount = expressAccount;
	}

}
