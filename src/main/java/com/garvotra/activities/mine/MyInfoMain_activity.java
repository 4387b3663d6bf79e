/*
 * Shows the signed-in user's profile: name, ID number, bound phone and inviter code. initData
 * reads the stored user id and serial code and binds the rows. It then requests user info from the
 * server. On success the reply fills the name and phone, saves them to shared preferences, and
 * locks the inviter row when a serial code exists. onResume re-applies any non-empty "newest…"
 * preference values, and onClick routes row taps to the edit screens.
 */
package com.garvotra.activities.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvotra.base.BaseActivity;
import com.garvotra.bean.mappers.ExpressUserMapper;
import com.garvotra.bean.network.expressuser.ExpressUserUserInfoRequest;
import com.garvotra.bean.network.expressuser.ExpressUserUserInfoResponse;
import com.garvotra.util.SharedPreferencesUtil;
import com.garvotra.util.ToastUtils;
import com.garvotra.util.http.networks.request.EncryptParamsResponse;
import com.garvotra.util.http.networks.response.EncryptResponse;
import com.garvotra.widgets.AlertDialog;
import com.garvotra.widgets.TitleViewWithImageNext;
import com.garvotra.zexpress.R;

public class MyInfoMain_activity extends BaseActivity {
	private final static String TAG = "infoMainTest";
	private AlertDialog alertDialog;
	private TitleViewWithImageNext myInfoInvitePersonContent;
	private ImageView image_next;
	private TextView myNameTextView;
	private TextView bindPhoneTextView;
	private TextView myIdNumTextView;
	private String userName;
	/**
	 * Read from preferences, not from the server reply; a non-empty value locks the invite row.
	 */
	private String serialCode;
	private String mobile;
	private String uuid;
	
	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_info_main);
	}

	@Override
	public void initData() {
		// Empty-string defaults mean a missing user id is still sent to the server as the request
		// value.
		uuid = SharedPreferencesUtil.getPrefString(this, "userid", "");
		serialCode = SharedPreferencesUtil.getPrefString(this, "serialCode", "");
		alertDialog = new AlertDialog(this);
		// The dialog is built once here and shown only by a tap on the ID row. Confirming opens
		// the ID edit screen, and cancelling dismisses it.
		alertDialog.builder().setMsg("修改身份证后，后台将重新审核账户，您将不能接单。").setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	startActivity(new Intent(MyInfoMain_activity.this,MyIdNum_activity.class));
            }
        }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	alertDialog.dismiss();
            }
        });
		// Each row is a composite view, so the text view is the child with id mainEditText inside
		// it; both lookups are needed.
		myNameTextView = (TextView) findViewById(R.id.myNameContent).findViewById(R.id.mainEditText);
		myIdNumTextView = (TextView) findViewById(R.id.myIdNumContent).findViewById(R.id.mainEditText);
		// The ID number comes only from the cached "cardId" value; the server reply never updates
		// this field.
		myIdNumTextView.setText(SharedPreferencesUtil.getPrefString(MyInfoMain_activity.this, "cardId", ""));
		// rgb(51, 51, 51) is the dark gray #333333, the same colour applied to filled values in
		// the reply handler.
		myIdNumTextView.setTextColor(Color.rgb(51, 51, 51));
		bindPhoneTextView = (TextView) findViewById(R.id.bindPhoneTextView);
		myInfoInvitePersonContent = (TitleViewWithImageNext) findViewById(R.id.myInfoInvitePersonContent);
		image_next = (ImageView) myInfoInvitePersonContent.findViewById(R.id.image_next);
		// The request is asynchronous and its listener writes to the views, so every view must be
		// bound before this call.
		try {
			getUserInfo(uuid);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Each value overwrites the row only when non-empty, so a missing "newest…" value leaves
		// what initData or the server reply set.
		String newestInvitePerson = SharedPreferencesUtil.getPrefString(this, "newestInvitePerson", "");
		if (!TextUtils.isEmpty(newestInvitePerson)) {
			myInfoInvitePersonContent.setRealText(newestInvitePerson);
		}
		String newestUserName = SharedPreferencesUtil.getPrefString(this, "newestUserName", "");
		if (!TextUtils.isEmpty(newestUserName)) {
			myNameTextView.setText(newestUserName);
		}
		
		String newestIdNum = SharedPreferencesUtil.getPrefString(this, "newestIdNum", "");
		if (!TextUtils.isEmpty(newestIdNum)) {
			myIdNumTextView.setText(newestIdNum);
		}
	}
	
	/**
	 * 获取用户基本信息
	 * @param uuid
	 */
	private void getUserInfo(final String uuid) throws InterruptedException {
		// The listener runs later with the decoded reply; only a success callback is registered
		// here.
		netWorkManager.request(new ExpressUserUserInfoRequest(uuid),
				new EncryptParamsResponse.SuccessListener() {
					@Override
					public void onSuccess(EncryptResponse object) {
						
						// The code arrives as a string. 1 fills the screen, 2 shows the server's
						// own message, 3 shows a fixed failure toast, and any other code changes
						// nothing.
						switch (Integer.valueOf(object.getCode())) {
						case 1:
							ExpressUserUserInfoResponse response = (ExpressUserUserInfoResponse) object;
							ExpressUserMapper mapper = response.getData();
							userName = mapper.getUserName();
							mobile = mapper.getMobile();
							Log.d(TAG, "当前绑定手机号："+mobile+"用户推荐码："+serialCode+"用户姓名："+userName);
							// Both values are cached even when empty, replacing any earlier stored
							// value.
							SharedPreferencesUtil.setPrefString(MyInfoMain_activity.this, "userName", userName);
							SharedPreferencesUtil.setPrefString(MyInfoMain_activity.this, "mobile", mobile);
							
							// An empty value leaves the row's existing text and colour untouched.
							if (!TextUtils.isEmpty(userName)) {
								myNameTextView.setText(userName);
								myNameTextView.setTextColor(Color.rgb(51, 51, 51));
							}
							if (!TextUtils.isEmpty(mobile)) {
								bindPhoneTextView.setText(mobile);
								bindPhoneTextView.setTextColor(Color.rgb(51, 51, 51));
							}
							// With a serial code, the invite row shows it as a hint, hides the
							// arrow and is set non-clickable, so it no longer leads to the
							// recommend screen.
							if (!TextUtils.isEmpty(serialCode)) {
								myInfoInvitePersonContent.setEditTextHint(serialCode);
								image_next.setVisibility(View.INVISIBLE);
								myInfoInvitePersonContent.setClickable(false);
							}
							
							break;
						case 2:
							ToastUtils.showBottomDurationToast(MyInfoMain_activity.this, object.getMsg(), Toast.LENGTH_LONG).show();
							break;
						case 3:
							ToastUtils.showBottomDurationToast(MyInfoMain_activity.this, "获取个人信息失败", Toast.LENGTH_LONG).show();
							break;
						}
						
					}
				});
	}
	
	/**
	 * Dispatches by view id. The ID row goes through the confirmation dialog instead of opening
	 * its edit screen directly.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myNameContent:
			startActivity(new Intent(MyInfoMain_activity.this,MyName_activity.class));
			break;

		case R.id.myIdNumContent:
			alertDialog.show();
			break;
			
		case R.id.myInfoMoreDetailContent:
			startActivity(new Intent(MyInfoMain_activity.this,MyInfoAccountAndCollectPoint_activity.class));
			break;
			
		case R.id.myInfoInvitePersonContent:
			startActivity(new Intent(MyInfoMain_activity.this,MyRecommendPerson_activity.class));
			break;
			
		case R.id.icon_back_layout:
			finish();
			break;
		}
	}
	
}
