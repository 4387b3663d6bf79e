package com.garvotra.base;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * zexpress Fragment基类
 */
public abstract class BaseFragment extends Fragment {

	/**
	 * 初始化布局，返回fragment的根视图
	 */
	public abstract View initView(LayoutInflater inflater);

	/**
	 * 数据初始化，此时视图已创建
	 */
	public abstract void initData(Bundle savedInstanceState);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return initView(inflater);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so initData can use the views initView made.
		initData(savedInstanceState);
	}
}
