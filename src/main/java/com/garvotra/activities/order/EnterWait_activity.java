/*
 * Shows the activity_enter_wait layout and loads no data, because initData is empty.
 */
package com.garvotra.activities.order;

import android.os.Bundle;

import com.garvotra.base.BaseActivity;
import com.garvotra.zexpress.R;

public class EnterWait_activity extends BaseActivity {

	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_enter_wait);
	}

	@Override
	public void initData() {
		
	}

	
}
