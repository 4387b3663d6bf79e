/*
 * Callback pair for pull-down refresh and for loading more items.
 */
package com.garvotra.widgets;

public interface OnRefreshListener {
	/**
	 * 下拉刷新回调
	 */
	public void onDownPullRefresh();
	/**
	 * 加载更多回调
	 */
	public void onLoadingMore();
}
