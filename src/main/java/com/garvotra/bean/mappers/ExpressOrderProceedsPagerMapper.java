/*
 * Bundles one page of ExpressOrderProceedsMapper records with a total row count and a next-page
 * flag. The total field is reachable through two accessor pairs, getTotal/setTotal and
 * getSerializableotal/setSerializableotal, which read and write the same int.
 */
package com.garvotra.bean.mappers;

import java.util.List;

/**
 * 加盟商流水分页
 *
 */
public class ExpressOrderProceedsPagerMapper {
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
	 * 我的加盟商订单流水信息
	 */
	private List<ExpressOrderProceedsMapper> array;

	public ExpressOrderProceedsPagerMapper(){
		
	}
	
	/**
	 * Stores the three values unchecked; the list reference is kept, so later edits to it show in
	 * getArray.
	 */
	public ExpressOrderProceedsPagerMapper(int total, int nextpager,
			List<ExpressOrderProceedsMapper> array) {
		super();
		this.total = total;
		this.nextpager = nextpager;
		this.array = array;
	}

	/**
	 * Same value as getTotal; after setTotal(7) both return 7.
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
	public List<ExpressOrderProceedsMapper> getArray() {
		return array;
	}

	/**
	 * @param array the array to set
	 */
	public void setArray(List<ExpressOrderProceedsMapper> array) {
		this.array = array;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	
}
