/*
 * Serializable bean for a withdrawal account: its number, id, type code, holder name, bank name
 * and default flag. Plain getters and setters carry no checks, so any int is accepted as a type
 * code.
 */
package com.garvotra.bean.mappers;

import java.io.Serializable;

/**
 * 提现账户
 */
public class ExpressAccountMapper implements Serializable {

	private static final long serialVersionUID = 1L;

	private String account;
	/**
	 * The id is a primitive int, so it reads 0 when never set.
	 */
	private int accountId;
	/**
	 * 账户类型 1微信 2支付宝 3银行卡
	 */
	private int accountType;
	private String accountName;
	/**
	 * Only meaningful for the bank-card type; nothing here clears it for other types.
	 */
	private String bankName;
	/**
	 * 是否默认 0否 1是
	 */
	private Integer isDefault;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public int getAccountId() {
		return accountId;
	}

	public void setAccountId(int accountId) {
		this.accountId = accountId;
	}

	public int getAccountType() {
		return accountType;
	}

	public void setAccountType(int accountType) {
		this.accountType = accountType;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	/**
	 * Boxed, so it may be null when never set; unboxing it without a check would throw.
	 */
	public Integer getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(Integer isDefault) {
		this.isDefault = isDefault;
	}
}
