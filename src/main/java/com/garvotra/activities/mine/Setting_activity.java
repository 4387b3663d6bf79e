/*
 * Settings screen that sends taps to the change-password or feedback screens, logs the user out,
 * or closes itself; it has no data to load, so initData stays empty.
 */
package com.garvotra.activities.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garvotra.activities.login_register.Login_activity;
import com.garvotra.base.BaseActivity;
import com.garvotra.services.location.GaodeLocationService;
import com.garvotra.util.SharedPreferencesUtil;
import com.garvotra.zexpress.R;

/**
 * @Description : 设置页面
 */
public class Setting_activity extends BaseActivity {
	
	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_setting);
	}

	@Override
	public void initData() {
		
	}

	public void onClick(View v) {
		
		Intent intent = null ; 
		
		switch (v.getId()) {
			case R.id.changePasswordContent :
				intent = new Intent(this, ChangePassword_activity.class);
				startActivity(intent);
				break ;
			case R.id.adviceCommitContent :
				intent = new Intent(this, AdviceCommit_activity.class);
				startActivity(intent);
				break ;
			case R.id.exitLogin :
				// Logging out stops the location service first, then sets the isMemory preference
				// to EXIT, and only then opens the login screen; this screen itself is not
				// finished here.
				stopService(new Intent(this, GaodeLocationService.class));
				SharedPreferencesUtil.setPrefString(this, "isMemory","EXIT");
				intent = new Intent(this, Login_activity.class);
				startActivity(intent);
				break ;
			case R.id.icon_back_layout :
				Setting_activity.this.finish() ;
				break ;
			default :
				break ;
		}
	}
}
