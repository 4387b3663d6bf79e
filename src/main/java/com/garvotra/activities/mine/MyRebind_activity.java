/*
 * Screen for binding a new phone number: it shows the stored user name, asks the server for an SMS
 * code for the entered number and checks the rebind form. initData finds the views and builds the
 * countdown timer on the code button. onClick validates the number with checkMobileNum before
 * getConfirmNum sends the request, and the timer starts only after the server answers with code 1.
 * onDestroy cancels the timer.
 */
package com.garvotra.activities.mine;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garvotra.base.BaseActivity;
import com.garvotra.bean.network.pub.PubGetSmsCodeRequest;
import com.garvotra.bean.network.pub.PubGetSmsCodeResponse;
import com.garvotra.util.MobileUtil;
import com.garvotra.util.SharedPreferencesUtil;
import com.garvotra.util.TimeCount;
import com.garvotra.util.ToastUtils;
import com.garvotra.util.http.networks.request.EncryptParamsResponse;
import com.garvotra.util.http.networks.response.EncryptResponse;
import com.garvotra.zexpress.R;

public class MyRebind_activity extends BaseActivity {
	private Context context;
	private TimeCount timer;
	
	private EditText phoneNumEditText;
	private EditText confirmNumEditText;
	private TextView myNameTextView;
	private Button getConfirmNumButton;
	private Button rebindButton;
	
	private final static String TAG = "rebindTest";
	
	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_bind_phone);
		
	}

	@Override
	public void initData() {
		context = this;
		// 显示保存在SharedPreferences中的用户名
		myNameTextView = (TextView) findViewById(R.id.myNameTextView);
		myNameTextView.setText(SharedPreferencesUtil.getPrefString(context, "userName", ""));
		phoneNumEditText = (EditText) findViewById(R.id.phoneNumEditText);
		confirmNumEditText = (EditText) findViewById(R.id.confirmNumEditText);
		getConfirmNumButton = (Button) findViewById(R.id.getConfirmNumButton);
		// Built once with 180000L and 1000L; it is started only from a code-1 reply in
		// getConfirmNum.
		timer = new TimeCount(180000L, 1000L, getConfirmNumButton);		
		rebindButton = (Button) findViewById(R.id.rebindButton);		
	}

	@Override
	protected void onDestroy() {
		// 页面关闭时停止倒计时，不再更新已关闭页面的按钮
		timer.cancel();
		super.onDestroy();
	}
	
	/**
	 * @param v
	 */
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.getConfirmNumButton:
			
			String mobileNum = phoneNumEditText.getText().toString();
			// An invalid number stops here, because checkMobileNum has already shown the reason.
			if (checkMobileNum(mobileNum)) {
				try {
					getConfirmNum(mobileNum);
				} catch (InterruptedException e) {
				
					e.printStackTrace();
				}
			}	
			break;
			
		case R.id.rebindButton:
			// This branch only checks that both fields are filled and then shows a toast; it sends
			// no request.
			String installPhoneNum = phoneNumEditText.getText().toString();
			String rebindConfirmNum = confirmNumEditText.getText().toString();
			if(TextUtils.isEmpty(installPhoneNum)){
				ToastUtils.showBottomDurationToast(context, "重新绑定的手机号不能为空", Toast.LENGTH_LONG).show();
			}else if (TextUtils.isEmpty(rebindConfirmNum)) {
				ToastUtils.showBottomDurationToast(context, "重新绑定的验证码不能为空", Toast.LENGTH_LONG).show();
			}else{
				ToastUtils.showBottomDurationToast(context, "重新绑定", Toast.LENGTH_LONG).show();
			}
			break;

		case R.id.icon_back_layout:
			MyRebind_activity.this.finish();
			break;
		}
	}

	private boolean checkMobileNum(String mobile){
		boolean flag=false;
		// Checks run in order and the first failure shows its toast: empty, then a length other
		// than 11, then MobileUtil's format test. For example, a 10-digit entry gets the length
		// message and the method returns false.
		if(TextUtils.isEmpty(mobile)){
			ToastUtils.showBottomDurationToast(context, "手机号不能为空", Toast.LENGTH_SHORT).show();
		}else if (mobile.length()!=11) {
			ToastUtils.showBottomDurationToast(context, "手机号长度不符", Toast.LENGTH_SHORT).show();
		}else if (mobile.length()==11&&!MobileUtil.isMobileNumber(mobile)) {
			ToastUtils.showBottomDurationToast(context, "手机号码格式有误", Toast.LENGTH_SHORT).show();
		}else {		
			flag=true;	
		}
		return flag;		
	}
	
	private void getConfirmNum(String mobile) throws InterruptedException{

		// Only a code-1 reply starts the countdown, so a rejected or failed request leaves the
		// countdown idle for another try.
		netWorkManager.request(new PubGetSmsCodeRequest(mobile, "", "0"),new EncryptParamsResponse.SuccessListener() {
			
			@Override
			public void onSuccess(EncryptResponse resp) {
				Log.d(TAG, "response is"+resp);
				PubGetSmsCodeResponse response = (PubGetSmsCodeResponse) resp; 
				// Code 2 shows the server's own message; any other code shows a generic retry
				// toast.
				switch (Integer.valueOf(response.getCode())) {
				case 1:
					ToastUtils.showBottomDurationToast(context, "获取验证码成功，请查收短信", Toast.LENGTH_SHORT).show();
					timer.start();
					break;

				case 2:
					ToastUtils.showBottomDurationToast(context, response.getMsg(), Toast.LENGTH_SHORT).show();
					break;

				default:
					ToastUtils.showBottomDurationToast(context, "获取验证码失败，请重试", Toast.LENGTH_SHORT).show();
					break;
				}
					
			}
		});
	}
}
