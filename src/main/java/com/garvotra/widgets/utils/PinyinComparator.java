package com.garvotra.widgets.utils;

import com.garvotra.beans.GroupMemberBean;

import java.util.Comparator;

/**
 * 按拼音首字母A-Z排序，"#"排在最后
 */
public class PinyinComparator implements Comparator<GroupMemberBean> {

	@Override
	public int compare(GroupMemberBean o1, GroupMemberBean o2) {
		// '#' sorts before 'A' as a char, so it is placed last by hand.
		boolean other1 = o1.getSortLetters().equals("#");
		boolean other2 = o2.getSortLetters().equals("#");
		if (other1 || other2) {
			return other1 == other2 ? 0 : (other1 ? 1 : -1);
		}
		return o1.getSortLetters().compareTo(o2.getSortLetters());
	}
}
