/*
 * Bundles one page of ExpressMyInviteMapper items with a total row count and a next-page flag.
 * getTotal and getSerializableotal, and their setters, share one total field, so writes through
 * either name are seen by both getters.
 */
package com.garvotra.bean.mappers;

import java.util.List;

/**
 * 我的邀请分页数据
 * 
 * 
 */
public class MyInviteFriendsPageMapper {
	/**
	 * 全部的条数
	 */
	private int total;

	/**
	 * 下一页 0:无下一页 1:下一页
	 */
	private int nextpager;

	/**
	 * 我的邀请信息
	 */
	private List<ExpressMyInviteMapper> array;

	public MyInviteFriendsPageMapper() {

	}

	/**
	 * Values are stored as given; nextpager is not limited to 0 or 1 here.
	 */
	public MyInviteFriendsPageMapper(int total, int nextpager,
			List<ExpressMyInviteMapper> array) {
		super();
		this.total = total;
		this.nextpager = nextpager;
		this.array = array;
	}

	public int getSerializableotal() {
		return total;
	}

	/**
	 * Writes the same field as setTotal; setSerializableotal(3) makes getTotal() return 3.
	 */
	public void setSerializableotal(int serializableotal) {
		this.total = serializableotal;
	}

	public int getNextpager() {
		return nextpager;
	}

	public void setNextpager(int nextpager) {
		this.nextpager = nextpager;
	}

	public List<ExpressMyInviteMapper> getArray() {
		return array;
	}

	public void setArray(List<ExpressMyInviteMapper> array) {
		this.array = array;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

}
