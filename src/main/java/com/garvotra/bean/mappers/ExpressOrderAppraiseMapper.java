/*
 * Serializable bean for an order rating: a star level and a summary text.
 */
package com.garvotra.bean.mappers;

import java.io.Serializable;

/**
 * 订单评价
 */
public class ExpressOrderAppraiseMapper implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 星级 1-5
	 */
	private Integer level;
	private String summary;

	/**
	 * Boxed, so null when no level was given.
	 */
	public Integer getLevel() {
		return level;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}
}
