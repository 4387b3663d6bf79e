/*
 * Sends user feedback text to the server. A tap on the commit button trims the text, refuses blank
 * input locally, then issues a feedback request carrying the stored user id. The reply code
 * decides whether the page thanks the user and closes, or stays open with a message so the user
 * can retry.
 */
package com.garvotra.activities.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.garvotra.base.BaseActivity;
import com.garvotra.bean.network.expressuser.ExpressUserFeedbackRequest;
import com.garvotra.util.SharedPreferencesUtil;
import com.garvotra.util.ToastUtils;
import com.garvotra.util.http.networks.request.EncryptParamsResponse;
import com.garvotra.util.http.networks.response.EncryptResponse;
import com.garvotra.zexpress.R;

/**
 * 意见反馈页面
 */
public class AdviceCommit_activity extends BaseActivity {

    private static final String TAG = "AdviceCommitTest";
    private EditText adviceContent;

    @Override
    public void initView( Bundle savedInstanceState) {
        setContentView(R.layout.activity_advice_commit);
    }

    @Override
    public void initData() {
        adviceContent=(EditText) findViewById(R.id.adviceContent);
    }

    public void onClick(View v){
        switch (v.getId()){
            case R.id.adviceCommitButton:
                // Trimming first means input made only of spaces counts as empty and never reaches
                // the network.
                String content=adviceContent.getText().toString().trim();
                if(TextUtils.isEmpty(content)){
                    ToastUtils.showBottomDurationToast(AdviceCommit_activity.this,"请填写意见内容",Toast.LENGTH_LONG).show();
                }else{
                    try {
                        sendAdvice(content);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.icon_back_layout:
                finish();
                break;
        }
    }

    private void sendAdvice(String content) throws InterruptedException {
        // The user id is read from shared preferences under "userid", the same key
        // ChangePassword_activity reads before its request.
        String uuid= SharedPreferencesUtil.getPrefString(AdviceCommit_activity.this, "userid","");
        Log.d(TAG,uuid);
        // Only a success listener is passed, so this page reacts only to replies delivered through
        // onSuccess.
        netWorkManager.request(new ExpressUserFeedbackRequest(uuid, adviceContent.getText().toString().trim()), new EncryptParamsResponse.SuccessListener() {
            @Override
            public void onSuccess(EncryptResponse resp) {
                Log.d(TAG,"response is "+resp);
                // The code string is parsed as an integer, so a non-numeric code throws
                // NumberFormatException here. Code 1 thanks the user and closes the page, 2 shows
                // the server's own message, and anything else asks for a retry.
                switch (Integer.valueOf(resp.getCode())) {
                    case 1:
                        ToastUtils.showBottomDurationToast(AdviceCommit_activity.this, "提交成功，感谢您对我们的建议", Toast.LENGTH_LONG).show();
                        finish();
                        break;
                    case 2:
                        ToastUtils.showBottomDurationToast(AdviceCommit_activity.this, resp.getMsg(), Toast.LENGTH_LONG).show();
                        break;
                    default :
                        ToastUtils.showBottomDurationToast(AdviceCommit_activity.this, "提交失败，请重试", Toast.LENGTH_LONG).show();
                        break;
                }

            }
        });
    }

}
