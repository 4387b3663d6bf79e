/*
 * Bundles one page of ExpressMessageMapper items with a total count and a next-page flag. getTotal
 * and getSerializableotal both read the same total field, and both setters write it, so a call
 * through either name changes what both getters return.
 */
package com.garvotra.bean.mappers;

import java.util.List;

/**
 * 消息列表信息
 * 
 */
public class ExpressMessagePagerMapper {

	/**
	 * 总条数
	 */
	private int  total;
	/**
	 * 下一页
	 * 0:无下一页
	 * 1:下一页
	 */
	private int nextpager;
	
	/**
	 * 消息列表信息
	 */
	private List<ExpressMessageMapper> array;

	public ExpressMessagePagerMapper(){
		
	}

	/**
	 * All three values are stored as passed; nextpager is not checked to be 0 or 1, and the list
	 * reference is kept, not copied.
	 */
	public ExpressMessagePagerMapper(int total, int nextpager,
			List<ExpressMessageMapper> array) {
		super();
		this.total = total;
		this.nextpager = nextpager;
		this.array = array;
	}

	/**
	 * Returns the same value as getTotal; for example, after setTotal(25) this also returns 25.
	 */
	public int getSerializableotal() {
		return total;
	}

	public void setSerializableotal(int serializableotal) {
		this.total = serializableotal;
	}

	public int getNextpager() {
		return nextpager;
	}

	public void setNextpager(int nextpager) {
		this.nextpager = nextpager;
	}

	/**
	 * @return the array
	 */
	public List<ExpressMessageMapper> getArray() {
		return array;
	}

	/**
	 * @param array the array to set
	 */
	public void setArray(List<ExpressMessageMapper> array) {
		this.array = array;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}
	
	
}
