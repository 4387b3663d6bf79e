/*
 * Collects a WeChat account and submits it to the server as account type 1. It either adds a new
 * account or edits the saved one, depending on the isEditValue flag from the launching intent.
 * initData pre-fills the field from a saved preference, and onClick checks the input and picks the
 * add or edit request. Each request's success listener turns the response code into a toast, and
 * code 1 leads to doSuccess, which saves the entered text, closes this screen and opens the
 * cash-account screen. Both the back button and the back key go through a confirmation dialog.
 */
package com.garvotra.activities.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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

public class WechartAccount_activity extends BaseActivity {
	
	private static final String TAG = "weChartAccountTest" ;
	
	private EditText weChartAccountEditText ;
	
	/**
	 * True when the launching intent asks to edit an existing account; it is read once in initData
	 * and checked on each commit.
	 */
	private boolean isEditValue ; 
	
	private Context context ;
	
	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_wechart);
	}

	@Override
	public void initData() {
		// The launching intent is expected to carry extras; if the boolean key is absent it reads
		// as false, which selects the add path.
		isEditValue = this.getIntent().getExtras().getBoolean("isEditValue");
		context = WechartAccount_activity.this ;
		weChartAccountEditText = (EditText) findViewById(R.id.weChartAccountEditText);
		String weChartAccounts =  SharedPreferencesUtil.getPrefString(context, "weChartAccounts", "");
		// The field is pre-filled only from a non-empty saved account; otherwise it keeps its
		// layout default.
		if(!TextUtils.isEmpty(weChartAccounts)){
			weChartAccountEditText.setText(weChartAccounts);
		}
	}

	/**
	 * 拼装提交PoJo   编辑微信账户
	 * @param uuid
	 * @param accountID
	 * @param accountType
	 * @param accounts
	 * @throws InterruptedException
	 */
	public void editWeixinAccount(String uuid, int accountID, int accountType, String accounts) throws InterruptedException{
		// Sent through the inherited netWorkManager with only a success listener, so this method
		// reacts only to responses that reach onSuccess.
		netWorkManager.request(new ExpressUserEditAcountRequest(uuid, accountID, accountType, accounts), new EncryptParamsResponse.SuccessListener() {
			@Override
			public void onSuccess(EncryptResponse encryptResponse) {
				// Code 1 means saved and leads to doSuccess, 2 shows the server's own message, and
				// any other value gets a generic failure toast that asks the user to check the
				// network.
				switch (Integer.valueOf(encryptResponse.getCode())) {
				case 1:
					ToastUtils.showBottomDurationToast(context, "编辑微信账户成功", Toast.LENGTH_LONG).show();
					doSuccess();
					break;
				case 2:
					ToastUtils.showBottomDurationToast(context, encryptResponse.getMsg(), Toast.LENGTH_LONG).show();
					break;

				default:
					ToastUtils.showBottomDurationToast(context, "提交失败，请检查网络状况", Toast.LENGTH_LONG).show();
				    break;
				}
			}
		});
	}
	

	
	 /**
	 * 拼装提交PoJo
	 * @param uuid
	 * @param accountType
	 * @param accounts
	 * @throws InterruptedException
	 */
	public void addWeixinAccount(String uuid, int accountType, String accounts) throws InterruptedException{
		netWorkManager.request(new ExpressUserAddAcountRequest(uuid, accountType, accounts), new EncryptParamsResponse.SuccessListener() {
			
			@Override
			public void onSuccess(EncryptResponse response) {
				switch (Integer.valueOf(response.getCode())) {
					case 1:
						ToastUtils.showBottomDurationToast(WechartAccount_activity.this, "添加微信成功", Toast.LENGTH_LONG).show();
						doSuccess();
						break;
					case 2:
						ToastUtils.showBottomDurationToast(WechartAccount_activity.this, response.getMsg(), Toast.LENGTH_LONG).show();
						break;

					default:
						ToastUtils.showBottomDurationToast(WechartAccount_activity.this, "添加失败，请检查网络状况", Toast.LENGTH_LONG).show();
					    break;
				}
			}
		});
	}
	
	/**
	 * @Description : 执行成功之后操作
	 */
	private void doSuccess(){
		Intent intent = new Intent(this, MyCashAccount_activity.class);
		// The entered text is written under currentWeChartAccount before this screen finishes and
		// the cash-account screen starts.
		SharedPreferencesUtil.setPrefString(context, "currentWeChartAccount", weChartAccountEditText.getText().toString());
		WechartAccount_activity.this.finish();
		startActivity(intent);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.commitButton :
			String weChartAccountContent = weChartAccountEditText.getText().toString();
			if(TextUtils.isEmpty(weChartAccountContent)){
				ToastUtils.showBottomDurationToast(WechartAccount_activity.this, "请填写微信账户", Toast.LENGTH_LONG).show();
			}else{    //提交
				
				String uuid = SharedPreferencesUtil.getPrefString(context, "userid", "");
				
				// Defaults to 0 when no id was saved; only the edit request sends it.
				int weChartAccountId = SharedPreferencesUtil.getPrefInt(context, "weChartAccountId", 0);
				
				Log.d(TAG, "editValue is" + isEditValue);
				
				// Both branches send account type 1, but only the edit branch adds the saved
				// account id.
				if (isEditValue) { // 编辑
					try {
						editWeixinAccount(uuid, weChartAccountId, 1, weChartAccountContent);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} else { // 新增
					try {
						addWeixinAccount(uuid, 1, weChartAccountContent);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			break;
		case R.id.icon_back_layout :
			WechartAccount_activity.this.backExecuteEvent();
			break ;
		default:
			break;
		}
	}
	
	/**
	 * Shows a cancelable confirmation dialog whose confirm button finishes the activity;
	 * cancelling keeps the screen and the entered text.
	 */
	private void backExecuteEvent(){
		new AlertDialog(this).builder()
		.setCancelable(true)
		.setMsg("确认放弃？")
		.setPositiveButton("确定" , new View.OnClickListener() {

              @Override
              public void onClick(View arg0) {
                 WechartAccount_activity.this.finish();                 
              }
        }).show() ;
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
       if(keyCode == KeyEvent.KEYCODE_BACK){            
          backExecuteEvent();
          // Returning true consumes the back key, so the activity closes only when the dialog's
          // confirm button is pressed.
          return true;
       }
       return super.onKeyDown(keyCode, event);
    }
}
