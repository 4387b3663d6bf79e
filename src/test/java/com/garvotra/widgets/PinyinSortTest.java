/*
 * Tests the community list's pinyin sort from name to section lookup. CharacterParser.getSelling
 * turns each name into pinyin, sortedRows keeps its first letter (or "#") as the row's sort letter
 * and orders the rows with PinyinComparator, and SortGroupMemberAdapter then maps a section letter
 * to a row position. The two list tests run under Robolectric so the adapter can be given an
 * application context.
 */
package com.garvotra.widgets;

import static org.junit.Assert.assertEquals;

import com.garvotra.adapters.SortGroupMemberAdapter;
import com.garvotra.beans.GroupMemberBean;
import com.garvotra.widgets.utils.CharacterParser;
import com.garvotra.widgets.utils.PinyinComparator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The community list's pinyin sort: first letters A..Z, anything else under "#" at the end.
 */
@RunWith(RobolectricTestRunner.class)
public class PinyinSortTest {

	/** Builds the rows the way SelectCommunity_activity.filledData does. */
	private List<GroupMemberBean> sortedRows(String... names) {
		List<GroupMemberBean> rows = new ArrayList<GroupMemberBean>();
		for (String name : names) {
			GroupMemberBean row = new GroupMemberBean();
			row.setName(name);
			// getSelling gives the whole pinyin, so only its first character is kept, upper-cased.
			// For example, "北苑" gives "beiyuan" and so "B", while "8号楼" gives "8hao…" and so "8",
			// which fails [A-Z] and becomes "#".
			String letter = CharacterParser.getInstance().getSelling(name).substring(0, 1).toUpperCase();
			row.setSortLetters(letter.matches("[A-Z]") ? letter : "#");
			rows.add(row);
		}
		Collections.sort(rows, new PinyinComparator());
		return rows;
	}

	@Test
	public void sellingIsFullPinyinKeepingOtherCharacters() {
		assertEquals("huangpuAzuo", CharacterParser.getInstance().getSelling("黄浦A座"));
		assertEquals("8hao", CharacterParser.getInstance().getSelling("8号"));
	}

	@Test
	public void rowsSortAToZWithOthersLast() {
		List<GroupMemberBean> rows = sortedRows("天河花园", "8号楼", "北苑", "Zone", "南山", "白云");
		StringBuilder letters = new StringBuilder();
		for (GroupMemberBean row : rows) {
			letters.append(row.getSortLetters());
		}
		// Both 北苑 and 白云 give B, so this string does not pin their relative order. That is why the
		// last row is checked by name and not by letter.
		assertEquals("BBNTZ#", letters.toString());
		assertEquals("8号楼", rows.get(5).getName());
	}

	@Test
	public void positionForSectionIsFirstRowOrMinusOne() {
		SortGroupMemberAdapter adapter = new SortGroupMemberAdapter(RuntimeEnvironment.getApplication(),
				sortedRows("天河花园", "8号楼", "北苑", "南山", "白云"));
		// The sorted letters are B,B,N,T,#. The first B is at index 0, N at 2 and # at 4. No name
		// starts with A, so A gives -1.
		assertEquals(0, adapter.getPositionForSection('B'));
		assertEquals(2, adapter.getPositionForSection('N'));
		assertEquals(4, adapter.getPositionForSection('#'));
		assertEquals(-1, adapter.getPositionForSection('A'));
	}
}
