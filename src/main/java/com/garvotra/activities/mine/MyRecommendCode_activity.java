/*
 * Screen where the user types a code and submits it for the stored user id. initData reads the id,
 * looks up the views and wires the button. A click sends an ExpressUserEditUserSingleInfoRequest
 * with the id, the constant 2 and the code. A result code of 1 closes the screen, and any other
 * result shows the server's message.
 */
package com.garvotra.activities.mine;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.garvotra.base.BaseActivity;
import com.garvotra.bean.network.expressuser.ExpressUserEditUserSingleInfoRequest;
import com.garvotra.util.SharedPreferencesUtil;
import com.garvotra.util.ToastUtils;
import com.garvotra.util.http.networks.request.EncryptParamsResponse;
import com.garvotra.util.http.networks.response.EncryptResponse;
import com.garvotra.zexpress.R;

public class MyRecommendCode_activity extends BaseActivity {
	private Context context;// 上下文
	private EditText et_code;
	private String uuid;
	private Button commitButton;// 提交邀请码

	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_recommend_code);
	}

	public void initData() {
		context = this;
		// The id is read once here, so a change to the stored "userid" is not seen until initData
		// runs again.
		uuid = SharedPreferencesUtil.getPrefString(context, "userid",
				"");
		// These lookups only find the views once initView has set the layout.
		commitButton = (Button) this.findViewById(R.id.commitButton);
		et_code = (EditText) this.findViewById(R.id.et_code);
		commitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String code = et_code.getText().toString().trim();
				if (TextUtils.isEmpty(code)) {
					ToastUtils.showBottomToast(context, "请填写验证码");
					return;
				} else {
					ExpressUserEditUserSingleInfoRequest request = new ExpressUserEditUserSingleInfoRequest(
							uuid, 2, code);
					netWorkManager.request(request,
							new EncryptParamsResponse.SuccessListener() {
								@Override
								public void onSuccess(
										EncryptResponse response) {
									// Only code 1 counts as success, and every other value falls
									// to default.
									switch (Integer.valueOf(response.getCode())) {
									case 1:
										// 邀请码操作成功
										ToastUtils.showBottomToast(context,
												"提交验证码成功");
										// The screen closes only on success, so after a failure
										// the entered code stays for another try.
										finish();
										break;
									default:
										ToastUtils.showBottomToast(context,
												response.getMsg());
										break;
									}
								}
							});
				}
			}
		});
	}
}
