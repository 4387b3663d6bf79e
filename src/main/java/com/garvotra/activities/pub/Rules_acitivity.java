/*
 * Shows a rules page in a WebView. The first time the window gains focus, it requests rule type 2
 * from the server and loads the URL found in the response data's name field. A response code of 1
 * loads that page, 2 shows the server message as a toast, and any other code is ignored.
 */
package com.garvotra.activities.pub;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.garvotra.base.BaseActivity;
import com.garvotra.bean.network.pub.PubGetRuleRequest;
import com.garvotra.bean.network.pub.PubGetRuleResponse;
import com.garvotra.util.ToastUtils;
import com.garvotra.util.http.networks.request.EncryptParamsResponse;
import com.garvotra.util.http.networks.response.EncryptResponse;
import com.garvotra.zexpress.R;

public class Rules_acitivity extends BaseActivity {

	private WebView showRulesWebView;

	private Context context;

	/**
	 * 0 until the rules request has been issued, then 1, so later focus changes do not send it
	 * again.
	 */
	private int viewFinishedValue = 0;

	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_show_rules);
	}

	@Override
	public void initData() {
		context = this;
		showRulesWebView = (WebView) findViewById(R.id.showRulesWebView);
		
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if(hasFocus && viewFinishedValue == 0){
			try {
				getRules(2);
				// The flag is set only after getRules returns, so if it throws
				// InterruptedException the request is tried again on the next focus gain.
				viewFinishedValue = 1;
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void getRules(int ruletype) throws InterruptedException {
		PubGetRuleRequest ruleRequest = new PubGetRuleRequest(ruletype);
		this.netWorkManager.request(ruleRequest, new EncryptParamsResponse.SuccessListener() {

			@SuppressWarnings("unused")
			@Override
			public void onSuccess(EncryptResponse resp) {
				PubGetRuleResponse response = (PubGetRuleResponse) resp;
				switch (Integer.valueOf(resp.getCode())) {
				case 1:
					// A code of 1 with no data loads nothing and leaves the WebView as it was.
					if (response.getData() != null) {
						Log.d("Rules_activity", "load url is "
								+ response.getData().getName());
						showRulesWebView.loadUrl(response.getData().getName());
					}
					break;

				case 2:
					ToastUtils.showBottomDurationToast(context, resp.getMsg(),
							Toast.LENGTH_LONG).show();
					break;

				default:
					break;
				}
			}

		});
	}

	public void onClick(View v) {
		switch (v.getId()) {
		// The back icon closes the activity; clicks on any other view do nothing.
		case R.id.icon_back_layout:
			finish();
			break;
		default:
			break;
		}
	}
}
