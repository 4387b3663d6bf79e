/*
 * Hosts the push-order list fragment on the fragment back stack and sends each back press first to
 * the OrderDealt_fragment registered through setSelectedFragment. The activity handles the press
 * itself when no fragment is registered or that fragment declines it.
 */
package com.garvotra.activities.order;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.garvotra.activities.order.fragment.BackHandlerInterface;
import com.garvotra.activities.order.fragment.OrderDealt_fragment;
import com.garvotra.activities.order.fragment.PushOrderList_fragment;
import com.garvotra.base.BaseActivity;
import com.garvotra.zexpress.R;

/**
 * 测试fragment栈管理
 */
public class TestFragment_activity extends BaseActivity implements
		BackHandlerInterface {

	private FragmentManager mFM = null;
	private PushOrderList_fragment fragment1; // 推送订单列表碎片
	private OrderDealt_fragment fragment2;		// 处理返回键的订单碎片

	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_test_fragment);
	}

	@Override
	public void initData() {
		fragment1 = new PushOrderList_fragment();

		if (mFM == null) {
			mFM = getFragmentManager();
		}

		addPushOrderList_fragment();
	}

	@Override
	public void setSelectedFragment(OrderDealt_fragment backHandledFragment) {
		// Each call replaces the previous registration; the field stays null until some fragment
		// registers.
		this.fragment2 = backHandledFragment;
	}

	public void addPushOrderList_fragment() {
		FragmentTransaction ft = mFM.beginTransaction();
		ft.add(R.id.fragmentContainer, fragment1);
		// Because even this first fragment is on the back stack, one back press pops it and leaves
		// an empty container before a later press finishes the activity.
		ft.addToBackStack("PushOrderList_fragment"); // 加入任务栈中
		ft.commit();
	}

	@Override
	public void onBackPressed() {
		if (fragment2 == null || !fragment2.onBackPressed()) { // fragment2未处理返回键时交给Activity处理
			super.onBackPressed();
		}
	}

}
