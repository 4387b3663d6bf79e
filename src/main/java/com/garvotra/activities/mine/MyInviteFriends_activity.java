/*
 * Lists the people the current user has invited, with a total count. initData reads the stored
 * user id, binds the list and the counter, and requests the first page of invites. The success
 * callback replaces the list, attaches a fresh adapter and shows the total reported by the server.
 * onClick only handles the back button.
 */
package com.garvotra.activities.mine;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvotra.adapters.InviteFriendsListAdapter;
import com.garvotra.base.BaseActivity;
import com.garvotra.bean.mappers.ExpressMyInviteMapper;
import com.garvotra.bean.network.expressuser.ExpressUserMyInviteRequest;
import com.garvotra.bean.network.expressuser.ExpressUserMyInviteResponse;
import com.garvotra.util.SharedPreferencesUtil;
import com.garvotra.util.ToastUtils;
import com.garvotra.util.http.networks.request.EncryptParamsResponse;
import com.garvotra.util.http.networks.response.EncryptResponse;
import com.garvotra.zexpress.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的邀请列表
 */

public class MyInviteFriends_activity extends BaseActivity {
	private final static String TAG ="MyInviteFriendsTest";
	private ListView allInviteFriendsListView;
	private Context context;
	/**
	 * Starts empty and is replaced wholesale by the server reply rather than appended to.
	 */
	private List<ExpressMyInviteMapper> list = new ArrayList<ExpressMyInviteMapper>();
	private InviteFriendsListAdapter adapter;
	private String uuid;
	private TextView totalNum;
	
	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_invite_friends);
	}

	@Override
	public void initData() {
		context = this;
		uuid = SharedPreferencesUtil.getPrefString(context, "userid", "");
		totalNum = (TextView) findViewById(R.id.totalNum);
		allInviteFriendsListView = (ListView) findViewById(R.id.allInviteFriendsListView);
		try {
			// Requests page "0" with a page size of "5", both passed as strings; this class never
			// requests any later page.
			getInviteFriends(uuid, "0", "5");
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	private void getInviteFriends(String uuid,String pager,String size)throws InterruptedException{
		netWorkManager.request(new ExpressUserMyInviteRequest(uuid,pager,size),
				new EncryptParamsResponse.SuccessListener() {

					@Override
					public void onSuccess(EncryptResponse object) {

						// The string code is parsed. 1 shows the list, 2 shows the server's
						// message, 3 shows a fixed failure toast, and other codes do nothing.
						switch (Integer.valueOf(object.getCode())) {
						case 1:
							ExpressUserMyInviteResponse response = (ExpressUserMyInviteResponse) object;
							Log.d(TAG, response.toString());
							list = response.getData().getArray();
							// Only the first entry is logged, and only when the list is non-null
							// and non-empty.
							if (list != null && !list.isEmpty()) {
								Log.d(TAG, "time and photo is"+list.get(0).getInviteTime()+list.get(0).getPhoto());
							}
							// A new adapter is created for each reply instead of updating the
							// existing one.
							adapter = new InviteFriendsListAdapter(list, MyInviteFriends_activity.this);
							allInviteFriendsListView.setAdapter(adapter);
							// The count shows the server's total, not the list size, so it can
							// exceed the rows shown (for example 12 against 5).
							totalNum.setText(response.getData().getTotal()+"");
							break;
						case 2:
							ToastUtils.showBottomDurationToast(context, object.getMsg(), Toast.LENGTH_LONG).show();
							break;
						case 3:
							ToastUtils.showBottomDurationToast(context, "获取我的邀请列表失败", Toast.LENGTH_LONG).show();
							break;
						}

					}
				});
	}
	
	
	/**
	 * Only the back layout is handled; taps on any other id fall through unhandled.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.icon_back_layout:
			finish();
			break;
}
	}
	
	
}
