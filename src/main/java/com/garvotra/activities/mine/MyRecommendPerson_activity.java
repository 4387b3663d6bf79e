/*
 * Lets the user view and save a referral code. initData pre-fills the field from the stored
 * serialCode. The save button sends the trimmed text with type 2 to the edit-user-info request
 * through commitInvitePerson. A code-1 reply stores the text locally and closes the screen; other
 * replies keep it open with a toast.
 */
package com.garvotra.activities.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.garvotra.base.BaseActivity;
import com.garvotra.bean.network.expressuser.ExpressUserEditUserSingleInfoRequest;
import com.garvotra.bean.network.expressuser.ExpressUserEditUserSingleInfoResponse;
import com.garvotra.util.SharedPreferencesUtil;
import com.garvotra.util.ToastUtils;
import com.garvotra.util.http.networks.request.EncryptParamsResponse;
import com.garvotra.util.http.networks.response.EncryptResponse;
import com.garvotra.zexpress.R;

public class MyRecommendPerson_activity extends BaseActivity {
	
	private EditText invitePersonEditText;

	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_recommend_person);
		
	}

	@Override
	public void initData() {
		// The EditText is looked up inside the myInvitePersonContent container, so the
		// mainEditText of that block is used even if the same id appears elsewhere in the layout.
		invitePersonEditText = (EditText) findViewById(R.id.myInvitePersonContent).findViewById(R.id.mainEditText);
		String serialCode = SharedPreferencesUtil.getPrefString(this,"serialCode", "");
		// An empty stored code leaves the field as laid out.
		if (!TextUtils.isEmpty(serialCode)) {
			invitePersonEditText.setText(serialCode);
		}
	}
	
	/**
	 * @param v
	 */
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.saveButton:

			String invitePersonContent = invitePersonEditText.getText().toString().trim();
			// Whitespace-only input trims to empty and is rejected before any request is sent.
			if (TextUtils.isEmpty(invitePersonContent)) {
				ToastUtils.showBottomDurationToast(this,"保存的推荐码不能为空",Toast.LENGTH_LONG).show();
			}else{
				try {
					// The user id comes from the same userid preference MyProfits_activity reads;
					// typeInfo 2 is passed through unchanged.
					commitInvitePerson(SharedPreferencesUtil.getPrefString(this, "userid", ""),2,invitePersonContent);
				} catch (InterruptedException e) {
					
					e.printStackTrace();
				}
			}
			
			
			break;
			
		case R.id.icon_back_layout:
			MyRecommendPerson_activity.this.finish();
			break;
		}
	}

	/**
	 * @param uuid
	 * @param typeInfo 
	 * @param content 
	 */
	private void commitInvitePerson(String uuid,int typeInfo,final String content) throws InterruptedException {
		// On code 1 the content is saved under "newestInvitePerson" and under "serialCode", the key
		// initData reads.
		netWorkManager.request(new ExpressUserEditUserSingleInfoRequest(uuid, typeInfo, content),new EncryptParamsResponse.SuccessListener() {
			
			@Override
			public void onSuccess(EncryptResponse resp) {
				ExpressUserEditUserSingleInfoResponse response = (ExpressUserEditUserSingleInfoResponse) resp;
				// Code 2 shows the server's message and other codes show a network hint; in both
				// cases the screen stays open so the user can save again.
				switch (Integer.valueOf(response.getCode())) {
				case 1:
					SharedPreferencesUtil.setPrefString(MyRecommendPerson_activity.this, "newestInvitePerson", content);
					SharedPreferencesUtil.setPrefString(MyRecommendPerson_activity.this, "serialCode", content);
					MyRecommendPerson_activity.this.finish();
					break;
					
				case 2:
					ToastUtils.showBottomDurationToast(MyRecommendPerson_activity.this, response.getMsg(), Toast.LENGTH_LONG).show();
					break;
					
				default:
					ToastUtils.showBottomDurationToast(MyRecommendPerson_activity.this, "保存失败，请检查网络状况", Toast.LENGTH_LONG).show();
					break;
				}
				
			}
		});
	}

}
