/*
 * Adds a sort letter to MapMapper's name and code. SortGroupMemberAdapter reads its first
 * character as the section key.
 */
package com.garvotra.beans;

import com.garvotra.bean.mappers.MapMapper;

/**
 * 小区列表的一行，sortLetters为拼音首字母A-Z或#
 */
public class GroupMemberBean extends MapMapper {

	private static final long serialVersionUID = 1L;

	private String sortLetters;

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
