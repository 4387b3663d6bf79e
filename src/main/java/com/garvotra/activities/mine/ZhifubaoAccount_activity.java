/*
 * Lets the user enter an account string and submit it either as a new account or as an edit of a
 * stored account id, chosen by the "isEditValue" intent extra read in initData. The input field is
 * prefilled from the "zhifubaoAccounts" preference. The commit button checks for non-empty input,
 * reads the user id from preferences and calls the edit or add method. Each method sends a network
 * request whose listener shows a toast per response code; on code 1 it calls doSuccess, which
 * saves the entered text and moves on to MyCashAccount_activity. Back, from the key or the back
 * area, asks for confirmation before finishing.
 */
package com.garvotra.activities.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.garvotra.base.BaseActivity;
import com.garvotra.bean.network.expressuser.ExpressUserAddAcountRequest;
import com.garvotra.bean.network.expressuser.ExpressUserEditAcountRequest;
import com.garvotra.util.SharedPreferencesUtil;
import com.garvotra.util.ToastUtils;
import com.garvotra.util.http.networks.request.EncryptParamsResponse;
import com.garvotra.util.http.networks.response.EncryptResponse;
import com.garvotra.widgets.AlertDialog;
import com.garvotra.zexpress.R;

public class ZhifubaoAccount_activity extends BaseActivity {
	private Context context;
	private EditText zhifubaoAccountEditText;
	private boolean isEditValue;// 是新增还是编辑
	
	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_zhifubao);
	}
	
	@Override
	public void initData() {
		context=this;
		// Bundle.getBoolean returns false when the key is absent, so without the extra the screen
		// adds rather than edits.
		isEditValue = getIntent().getExtras().getBoolean("isEditValue");
		zhifubaoAccountEditText=(EditText)findViewById(R.id.mainEditText);
		String zhifubaoAccounts = SharedPreferencesUtil.getPrefString(context, "zhifubaoAccounts", "");
		if(!TextUtils.isEmpty(zhifubaoAccounts)){
			this.zhifubaoAccountEditText.setText(zhifubaoAccounts);
		}
	}
	
	
	public void editZhifubaoAccount(String uuid,int accountID,int accountType,String accounts) throws InterruptedException
	{
		// The listener parses the response code string to an int: 1 means success, 2 shows the
		// server's own message, and any other code shows a generic failure toast.
		netWorkManager.request(new ExpressUserEditAcountRequest(uuid, accountID, accountType, accounts),new EncryptParamsResponse.SuccessListener() {

			@Override
			public void onSuccess(EncryptResponse response) {
				switch (Integer.valueOf(response.getCode())) {
				case 1:
					ToastUtils.showBottomDurationToast(ZhifubaoAccount_activity.this,"支付宝账户编辑成功", Toast.LENGTH_LONG).show();
					doSuccess();
					break;
				case 2:
					ToastUtils.showBottomDurationToast(ZhifubaoAccount_activity.this,response.getMsg(), Toast.LENGTH_LONG).show();
					break;
				default:
					ToastUtils.showBottomDurationToast(ZhifubaoAccount_activity.this,"提交失败，请检查网络状况", Toast.LENGTH_LONG).show();
					break;
				}
			}
		});
	}
	
	public void addZhifubaoAccount(String uuid,int accountType,String accounts) throws InterruptedException
	{
		// Same code handling as the edit path, but no account id is sent because a new account is
		// being created.
		netWorkManager.request(new ExpressUserAddAcountRequest(uuid,accountType,accounts),new EncryptParamsResponse.SuccessListener() {

			@Override
			public void onSuccess(EncryptResponse response) {
				switch (Integer.valueOf(response.getCode())) {
				case 1:
					ToastUtils.showBottomDurationToast(ZhifubaoAccount_activity.this,"添加支付宝账户成功", Toast.LENGTH_LONG).show();
					doSuccess();
					break;
				case 2:
					ToastUtils.showBottomDurationToast(ZhifubaoAccount_activity.this,response.getMsg(), Toast.LENGTH_LONG).show();
					break;
				default:
					ToastUtils.showBottomDurationToast(ZhifubaoAccount_activity.this,"添加失败，请检查网络状况", Toast.LENGTH_LONG).show();
					break;
				}
			}
		});
		
	}
	
	/**
	 * Stores whatever text is in the field as "currentZhifubaoAccount", then closes this screen
	 * and opens MyCashAccount_activity.
	 */
	private void doSuccess(){
		Intent intent = new Intent(ZhifubaoAccount_activity.this, MyCashAccount_activity.class);
		SharedPreferencesUtil.setPrefString(context, "currentZhifubaoAccount", zhifubaoAccountEditText.getText().toString());
		finish();
		startActivity(intent);
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.commitButton:
			String zhifubaoAccountContent=zhifubaoAccountEditText.getText().toString();
			// Empty input stops here with a toast, and no request is sent.
			if(TextUtils.isEmpty(zhifubaoAccountContent))
			{
				ToastUtils.showBottomDurationToast(this, "请填写支付宝账户", Toast.LENGTH_LONG).show();
				return;
			}
			// When "userid" was never stored, an empty string is sent as the uuid.
			String uuid = SharedPreferencesUtil.getPrefString(context, "userid", "");
			if(isEditValue)
			{
				try {
					// The account id comes from "zhifubaoAccountId" and defaults to 0 if never
					// saved; the value 2 is passed as the account type in both branches.
					editZhifubaoAccount(uuid, SharedPreferencesUtil.getPrefInt(context, "zhifubaoAccountId", 0), 2, zhifubaoAccountContent);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			else
			{
				try {
					addZhifubaoAccount(uuid,2,zhifubaoAccountContent);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			break;
		case R.id.icon_back_layout:
			backExecuteEvent();
			break;
		}
	}
	
	private void backExecuteEvent() {
		// The dialog can be cancelled; only the positive button finishes the activity, so
		// dismissing it leaves the screen open.
		new AlertDialog(this).builder()
				.setCancelable(true).setMsg("确认放弃？")
				.setPositiveButton("确定", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				}).show();
	}
	
	
	/**
	 * Back is consumed and asks for confirmation instead of closing; other keys get their
	 * default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backExecuteEvent();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
