/*
 * Bundles one page of ExpressOrderMapper items with a total row count and a next-page flag. Two
 * accessor pairs, getTotal/setTotal and getSerializableotal/setSerializableotal, share the single
 * total field, so either pair sees the other's writes.
 */
package com.garvotra.bean.mappers;

import java.util.List;

/**
 * 分页-未来得及接单bean
 *
 */
public class ExpressOrderPageMapper {
	/**
	 * 全部的条数
	 */
	private int  total;
	
	/**
	 * 下一页
	 * 0:无下一页
	 * 1:下一页
	 */
	private int nextpager;
	
	/**
	 * 查询订单列表信息
	 */
	private List<ExpressOrderMapper> array;

	public ExpressOrderPageMapper(){
		
	}
	
	/**
	 * Values are kept as given; a nextpager other than 0 or 1 is stored without complaint.
	 */
	public ExpressOrderPageMapper(int total, int nextpager,
			List<ExpressOrderMapper> array) {
		super();
		this.total = total;
		this.nextpager = nextpager;
		this.array = array;
	}

	public int getSerializableotal() {
		return total;
	}

	/**
	 * Writes the same field as setTotal; for example, setSerializableotal(40) makes getTotal()
	 * return 40.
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

	/**
	 * @return the array
	 */
	public List<ExpressOrderMapper> getArray() {
		return array;
	}

	/**
	 * @param array the array to set
	 */
	public void setArray(List<ExpressOrderMapper> array) {
		this.array = array;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}
	
}
