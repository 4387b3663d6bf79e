/*
 * Offers three ways to add a payout account and opens the matching add-account screen for the row
 * tapped; the back row closes this screen.
 */
package com.garvotra.activities.login_register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.garvotra.zexpress.R;

/**
 * 收款账户设置Activity
 * 
 */
public class RegisterAccount_actvity extends Activity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the soft keyboard stays hidden when the screen first
		// appears.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cash_account);
	}

	public void onClick(View v) {
		// Each add-account screen starts on top of this one without finishing it, so returning
		// from it lands back here.
		switch (v.getId()) {
		case R.id.zhifubao_pay_content:
			Intent intent_zhifubao = new Intent(this, RegisterAddZhifubaoAccount_activity.class);
			startActivity(intent_zhifubao);
			break;
		case R.id.yinhangka_pay_content:
			Intent intent_yinhangka = new Intent(this, RegisterAddYinhangkaAccount_activity.class);
			startActivity(intent_yinhangka);
			break;
		case R.id.wechat_pay_content:
			Intent intent_wechat = new Intent(this, RegisterAddWeChartAccount_activity.class);
			startActivity(intent_wechat);
			break;
		case R.id.icon_back_layout:
			finish();
			break;
		}
	}

}
