/*
 * Serializable pair of a code and a name. Region pickers and GroupMemberBean build on it.
 */
package com.garvotra.bean.mappers;

import java.io.Serializable;

/**
 * 编号与名称（省、市、区、小区；规则页时name为地址）
 */
public class MapMapper implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String code;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
