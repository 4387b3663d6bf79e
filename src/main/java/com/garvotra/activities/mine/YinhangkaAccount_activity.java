/*
 * Collects a bank account's holder name, card number and bank, and submits them as account type 3.
 * It adds a new account or edits the saved one, depending on the isEditValue flag from the
 * launching intent. initData finds the three fields and pre-fills them from preferences. onClick
 * checks the fields in order and calls the add or edit request, and each request's success
 * listener maps the response code to a toast. On code 1, doSuccess saves the card number, closes
 * this screen and opens the cash-account screen; back actions ask for confirmation first.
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

public class YinhangkaAccount_activity extends BaseActivity {
	
	/**
	 * Each of the three inputs sits inside its own included row and is found there by the shared
	 * inner id mainEditText.
	 */
	private EditText yinhangkaNameEditText ; 
	
	private EditText yinhangkaNoEditText ;
	
	private EditText yinhangkaBankEditText ; 
	
	private boolean isEditValue ; 
	
	private Context context ; 

	@Override
	public void initView(Bundle savedInstanceState) {		
		setContentView(R.layout.activity_yinhangka);
	}

	@Override
	public void initData() {
		
		context = YinhangkaAccount_activity.this ;
		// The launching intent is expected to carry extras; if the flag is absent it reads as
		// false and the add request is used.
		isEditValue = this.getIntent().getExtras().getBoolean("isEditValue");
		// All three rows reuse the same inner id, so each lookup starts from its row container;
		// searching the whole activity for mainEditText would return the same view for every
		// field.
		yinhangkaNameEditText = (EditText) findViewById(R.id.yinhangkaNameContent).findViewById(R.id.mainEditText);
		yinhangkaNoEditText = (EditText) findViewById(R.id.yinhangkaNoContent).findViewById(R.id.mainEditText);
		yinhangkaBankEditText = (EditText) findViewById(R.id.yinhangkaBankContent).findViewById(R.id.mainEditText);
		
		String yinhangkaAccount =  SharedPreferencesUtil.getPrefString(context, "yinhangkaAccount", "");
		String yinhangkaAccountName =  SharedPreferencesUtil.getPrefString(context, "yinhangkaAccountName", "");
		String yinhangkaBankName =  SharedPreferencesUtil.getPrefString(context, "yinhangkaBankName", "");
		// Only a saved card number decides whether all three fields are filled; a saved name or
		// bank on its own is ignored.
		if(!TextUtils.isEmpty(yinhangkaAccount)){
			yinhangkaNameEditText.setText(yinhangkaAccountName);
			yinhangkaNoEditText.setText(yinhangkaAccount);
			yinhangkaBankEditText.setText(yinhangkaBankName);
		}
	}
	
	public void addYinhangkaAccount(String uuid, int accountType, String accounts, String accountsName, String bankName) throws InterruptedException{
		// Add request carrying the card number, holder name and bank, with no account id.
		netWorkManager.request(new ExpressUserAddAcountRequest(uuid, accountType, accounts, accountsName, bankName), new EncryptParamsResponse.SuccessListener() {
			
				@Override
				public void onSuccess(EncryptResponse response) {
					// Code 1 is success and leads to doSuccess, 2 shows the server's message as
					// is, and any other code shows a generic add-failure toast.
					switch (Integer.valueOf(response.getCode())) {
						case 1:
							ToastUtils.showBottomDurationToast(YinhangkaAccount_activity.this, "添加银行账户成功", Toast.LENGTH_LONG).show();
							doSuccess();
							break;
						case 2:
							ToastUtils.showBottomDurationToast(YinhangkaAccount_activity.this, response.getMsg(), Toast.LENGTH_LONG).show();
							break;
	
						default:
							ToastUtils.showBottomDurationToast(YinhangkaAccount_activity.this, "添加失败，请检查网络状况", Toast.LENGTH_LONG).show();
						    break;
					}
				}
			});
	}
	
	
	public void editYinhangkaAccount(String uuid, int accountID, int accountType, String accounts, String accountsName, String bankName) throws InterruptedException{
		netWorkManager.request(new ExpressUserEditAcountRequest(uuid, accountID, accountType, accounts, accountsName, bankName), new EncryptParamsResponse.SuccessListener() {
				
				@Override
				public void onSuccess(EncryptResponse response) {
					// Same code mapping as the add path, with toasts worded for a submitted edit.
					switch (Integer.valueOf(response.getCode())) {
						case 1:
							ToastUtils.showBottomDurationToast(YinhangkaAccount_activity.this, "账户提交成功", Toast.LENGTH_LONG).show();
							doSuccess();
							break;
						case 2:
							ToastUtils.showBottomDurationToast(YinhangkaAccount_activity.this, response.getMsg(), Toast.LENGTH_LONG).show();
							break;
	
						default:
							ToastUtils.showBottomDurationToast(YinhangkaAccount_activity.this, "提交失败，请检查网络状况", Toast.LENGTH_LONG).show();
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
		// Only the card number is saved as the current account; the holder name and bank are not
		// written back to preferences.
		SharedPreferencesUtil.setPrefString(context, "currentYinhangkaAccount", yinhangkaNoEditText.getText().toString());
		YinhangkaAccount_activity.this.finish();
		startActivity(intent);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.commitButton :
			
			String yinghangkaNameContent = yinhangkaNameEditText.getText().toString(); 
			String yinhangkaNoContent = yinhangkaNoEditText.getText().toString() ;
			String yinhangkaBankContent = yinhangkaBankEditText.getText().toString();
			
			// An unset user id reads as an empty string.
			String uuid = SharedPreferencesUtil.getPrefString(YinhangkaAccount_activity.this, "userid", "");
			
			// Checks run name, then number, then bank, and only the first empty field is reported;
			// for example, an empty name and an empty bank show only the name toast.
			if(TextUtils.isEmpty(yinghangkaNameContent)){
				ToastUtils.showBottomDurationToast(YinhangkaAccount_activity.this, "请填写账户名", Toast.LENGTH_LONG).show();
			}else if(TextUtils.isEmpty(yinhangkaNoContent)){
				ToastUtils.showBottomDurationToast(YinhangkaAccount_activity.this, "请填写银行卡号", Toast.LENGTH_LONG).show();
			}else if(TextUtils.isEmpty(yinhangkaBankContent)){
				ToastUtils.showBottomDurationToast(YinhangkaAccount_activity.this, "请填写开户行", Toast.LENGTH_LONG).show();
			}else{    //提交  
				
				// The id is read under the key yinhangkaAccoutId, defaults to 0 when unset, and is
				// used only by the edit request.
				int accountID = SharedPreferencesUtil.getPrefInt(context, "yinhangkaAccoutId", 0); //账户ID
				
				if(isEditValue){  //编辑
					try {
						// The arguments go in as number, holder name, then bank, which is not the
						// order in which the fields are checked.
						editYinhangkaAccount(uuid, accountID, 3, yinhangkaNoContent, yinghangkaNameContent, yinhangkaBankContent);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}else{ //添加
					try {
						addYinhangkaAccount(uuid, 3, yinhangkaNoContent, yinghangkaNameContent, yinhangkaBankContent);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}	
				}
			}
			break ;
		case R.id.icon_back_layout :
			YinhangkaAccount_activity.this.backExecuteEvent();
			break ; 
		default:
			break;
		}
		
		
	}
	
	/**
	 * Cancelable confirmation dialog; only its confirm button finishes the activity, and the
	 * entered values stay if it is dismissed.
	 */
	private void backExecuteEvent(){
		new AlertDialog(this).builder()
		.setCancelable(true)
		.setMsg("确认放弃？")
		.setPositiveButton("确定" , new View.OnClickListener() {

              @Override
              public void onClick(View arg0) {
                 YinhangkaAccount_activity.this.finish();                 
              }
        }).show() ;
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
       if(keyCode == KeyEvent.KEYCODE_BACK){            
          backExecuteEvent();
          // Returning true consumes the back key, so the screen closes only through the dialog's
          // confirm button.
          return true;
       }
       return super.onKeyDown(keyCode, event);
    }
}
