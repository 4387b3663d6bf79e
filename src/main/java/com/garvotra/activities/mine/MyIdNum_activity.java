/*
 * Lets the user change the stored identity card number and then closes the service with the signed
 * courier company. initData loads uuid, shipComId and the saved "cardId" value into the edit box.
 * The commit button validates the input, and commitIdNum sends it as info type 4. Only after that
 * request succeeds is the number saved and closesService called, and a successful close shows a
 * toast and finishes the screen.
 */
package com.garvotra.activities.mine;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.garvotra.base.BaseActivity;
import com.garvotra.bean.network.expressuser.ExpressUserCloseServiceRequest;
import com.garvotra.bean.network.expressuser.ExpressUserEditUserSingleInfoRequest;
import com.garvotra.util.IDNumUtil;
import com.garvotra.util.SharedPreferencesUtil;
import com.garvotra.util.ToastUtils;
import com.garvotra.util.http.networks.request.EncryptParamsResponse;
import com.garvotra.util.http.networks.response.EncryptResponse;
import com.garvotra.zexpress.R;

/**我的身份证号码界面
 */
public class MyIdNum_activity extends BaseActivity {
	private static final String TAG = "myIdNumTest";
	//当前上下文
	private Context context;
	//用来显示身份证号码
	private EditText idNumContent;
	private String uuid;
	//签约快递公司的ID
	private int shipComId;
	
	
	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_id_num);
	}

	@Override
	public void initData() {
		context = this;
		uuid = SharedPreferencesUtil.getPrefString(context, "userid", "");
		// Defaults to 0 when no company is stored; closesService then sends it as the string "0".
		shipComId=SharedPreferencesUtil.getPrefInt(this, "shipComId", 0);
		idNumContent = (EditText) findViewById(R.id.idNumContent);
		// 显示初始身份证号码
		idNumContent.setText(SharedPreferencesUtil.getPrefString(context, "cardId", ""));
		
	}

	/**
	 * 提交身份证号，成功后关闭服务
	 * @param uuid
	 *            用户uuid
	 * @param typeInfo
	 *            修改的信息类型，4代表身份证号
	 * @param content
	 *            需要修改的信息
	 * @throws InterruptedException
	 */
	private void commitIdNum(final String uuid,final int typeInfo,final String content) throws InterruptedException {
		netWorkManager.request(new ExpressUserEditUserSingleInfoRequest(uuid,typeInfo,content), new EncryptParamsResponse.SuccessListener() {

			@Override
			public void onSuccess(EncryptResponse resp) {
				int code = Integer.valueOf(resp.getCode());
				switch (code) {
				case 1:
					//修改身份证号成功
					SharedPreferencesUtil.setPrefString(context, "newestIdNum", content);
					SharedPreferencesUtil.setPrefString(context, "cardId", content);// initData 从cardId回显
					try {
						closesService(uuid,shipComId+"");
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					break;
				case 2:
					ToastUtils.showBottomDurationToast(context, resp.getMsg(), Toast.LENGTH_LONG).show();
					break;
				default:
					//其他情况
					ToastUtils.showBottomDurationToast(context, "修改失败，请检查网络状况", Toast.LENGTH_LONG).show();
					break;
				}
			}
		});
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.icon_back_layout:
			finish();
			break;
		case R.id.commitButton:
			String idNum = idNumContent.getText().toString().trim();
			if (TextUtils.isEmpty(idNum)) {
				ToastUtils.showBottomDurationToast(context, "提交的身份证号不能为空", Toast.LENGTH_LONG).show();
			} else {
				// The pattern check runs only on trimmed, non-empty input. For example, input with
				// surrounding spaces is trimmed before both checks and before it is sent.
				if(IDNumUtil.checkIDNumPattern(idNum)){
					// 通知后台
					try {
						commitIdNum(uuid, 4, idNum);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}else{
					ToastUtils.showBottomDurationToast(context, "请检查录入的身份证号码格式", Toast.LENGTH_LONG).show();
				}
				
			}
			break;

		default:
			break;
		}
	}
	

	
	private void closesService(String uuid,String shipComId) throws InterruptedException {
		// Uses requestWithoutDialog, unlike the request call in commitIdNum. Codes other than 1
		// and 2 are ignored, and the screen stays open.
		netWorkManager.requestWithoutDialog(new ExpressUserCloseServiceRequest(uuid,shipComId), new EncryptParamsResponse.SuccessListener() {

			@Override
			public void onSuccess(EncryptResponse resp) {
				int code = Integer.valueOf(resp.getCode());
				switch (code) {
				case 1:
					Log.d(TAG,"服务关闭成功");
					ToastUtils.showBottomDurationToast(context, "服务关闭", Toast.LENGTH_LONG).show();
					finish();
					break;
				case 2:
					ToastUtils.showBottomDurationToast(context, resp.getMsg(), Toast.LENGTH_LONG).show();
					break;
				default:
					break;
				}
			}
		});
	}
}
