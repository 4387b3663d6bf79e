/*
 * Wraps a list of UserAccountMapper items under the accounts property; the empty constructor
 * leaves it null, and the other stores the passed list as is.
 */
package com.garvotra.bean.mappers;

import java.util.List;

public class UserAccountListMapper {

	private List<UserAccountMapper> accounts;

	public UserAccountListMapper(){
	}
	
	public UserAccountListMapper(List<UserAccountMapper> accountsList) {
		this.accounts = accountsList;
	}

	public List<UserAccountMapper> getAccounts() {
		return accounts;
	}

	public void setAccounts(List<UserAccountMapper> accounts) {
		this.accounts = accounts;
	}

	
}
