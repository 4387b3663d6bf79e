/*
 * Verifies a phone number by SMS code before letting the user on to one of three account pages.
 * Asking for a code first validates the number locally, then requests a code, and starts the
 * countdown tied to the request button only when the server answers with code 1. The next-step
 * button sends the number and code for checking. On success it opens the page picked by the
 * incoming "fromWhichAccount" value, forwards "isEditValue" unchanged, and closes itself.
 */
package com.garvotra.activities.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.garvotra.base.BaseActivity;
import com.garvotra.bean.network.pub.PubCheckSmsCodeRequest;
import com.garvotra.bean.network.pub.PubGetSmsCodeRequest;
import com.garvotra.bean.network.pub.PubGetSmsCodeResponse;
import com.garvotra.util.MobileUtil;
import com.garvotra.util.TimeCount;
import com.garvotra.util.ToastUtils;
import com.garvotra.util.http.networks.request.EncryptParamsResponse;
import com.garvotra.util.http.networks.response.EncryptResponse;
import com.garvotra.zexpress.R;

/**
 * 绑定手机验证页面
 * value 取自 "fromWhichAccount"，验证通过后据此跳转到对应账户页面：
 * 300 微信，400 支付宝，500 银行卡
 */
public class MyAccountBindPhone_activity extends BaseActivity {

    private static final String TAG = "accountBindPhoneTest";
    private TimeCount timer;
    private EditText phoneNumEditText;
    private EditText confirmNumEditText;
    private Button getConfirmNumButton;
    /**
     * Read once from the launching intent in initData and only consulted after a successful code
     * check.
     */
    private int value;
    /**
     * Passed through to the next page as is; this page does not use it otherwise.
     */
    private boolean isEditValue;

    @Override
    public void initView( Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_account_bind_phone_confirm);
    }

    @Override
    public void initData() {
        Intent intent=getIntent();
        getConfirmNumButton = (Button) findViewById(R.id.getConfirmNumButton);
        phoneNumEditText = (EditText) findViewById(R.id.phoneNumEditText);
        confirmNumEditText = (EditText) findViewById(R.id.confirmNumContent).findViewById(R.id.mainEditText);
        // getExtras() is null when the launching intent carries no extras, which would throw here,
        // so callers must supply a bundle. A missing key just gives 0 or false, and 0 matches none
        // of the 300/400/500 cases.
        value = intent.getExtras().getInt("fromWhichAccount");
        isEditValue=intent.getExtras().getBoolean("isEditValue");
        // The timer is built here but started only after a successful code request, and it is
        // cancelled in onDestroy.
        timer = new TimeCount(180000, 1000, getConfirmNumButton);//构造倒计时对象

    }

    @Override
    protected void onDestroy() {
        // 页面关闭时停止倒计时，不再更新已关闭页面的按钮
        timer.cancel();
        super.onDestroy();
    }

    /**
     * 通过敲击事件获取手机验证码
     * @param phone
     */
    private void getConfirmNum(String phone) throws InterruptedException {
        netWorkManager.request(new PubGetSmsCodeRequest(phone,"",""),new EncryptParamsResponse.SuccessListener(){
            @Override
            public void onSuccess(EncryptResponse baseResponse) {
                Log.d(TAG,"response is"+baseResponse);
                // The reply is cast to PubGetSmsCodeResponse, so this listener relies on the SMS
                // request producing that response type.
                PubGetSmsCodeResponse resp=(PubGetSmsCodeResponse)baseResponse;
                    // Only code 1 starts the countdown. With code 2 or any other code the timer is
                    // never started, so the user may tap for a code again straight away.
                    switch (Integer.valueOf(resp.getCode())) {
                        case 1:
                            ToastUtils.showBottomDurationToast(MyAccountBindPhone_activity.this, "获取验证码成功，请查收短信", Toast.LENGTH_SHORT).show();
                            //开始计时，改变按钮状态
                            timer.start();
                            break;
                        case 2:
                            ToastUtils.showBottomDurationToast(MyAccountBindPhone_activity.this, resp.getMsg(), Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            ToastUtils.showBottomDurationToast(MyAccountBindPhone_activity.this, "获取验证码失败，请重试", Toast.LENGTH_SHORT).show();
                            break;
                }
            }
        });
    }

    /**
     * 校验手机号和验证码是否匹配
     * @param phone
     * @param smsCode
     */
    private void CheckPhoneAndConfirmNum(String phone,String smsCode) throws InterruptedException {
        netWorkManager.request(new PubCheckSmsCodeRequest(phone,smsCode), new EncryptParamsResponse.SuccessListener() {
            @Override
            public void onSuccess(EncryptResponse baseResponse) {
                // One Intent is filled per branch with the target class, "fromPageValue" (320 for
                // the WechartAccount page, 520 for the other two) and the forwarded isEditValue.
                Intent intent = new Intent();
                switch(Integer.valueOf(baseResponse.getCode())) {
                    case 1:
                        switch (value){
                            case 300://从微信账户页面来
                                intent.setClass(MyAccountBindPhone_activity.this,WechartAccount_activity.class);
                                intent.putExtra("fromPageValue",320);
                                intent.putExtra("isEditValue",isEditValue);
                                break;
                            case 400://从支付宝账户来
                                intent.setClass(MyAccountBindPhone_activity.this,ZhifubaoAccount_activity.class);
                                intent.putExtra("fromPageValue",520);
                                intent.putExtra("isEditValue",isEditValue);
                                break;
                            case 500://从银行卡账户来
                                intent.setClass(MyAccountBindPhone_activity.this,YinhangkaAccount_activity.class);
                                intent.putExtra("fromPageValue",520);
                                intent.putExtra("isEditValue",isEditValue);
                                break;
                        }

                        // Finishing after starting the next page takes the verification step off
                        // the back stack, so going back from the account page skips it.
                        startActivity(intent);
                        finish();
                        break;
                    case 2:
                        ToastUtils.showBottomDurationToast(MyAccountBindPhone_activity.this, baseResponse.getMsg(), Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        ToastUtils.showBottomDurationToast(MyAccountBindPhone_activity.this, "验证未通过", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });
    }

    /**
     * Local checks run in the order empty, length, then pattern, each with its own toast, and
     * return true only when all pass. For example, "1380013800" (10 digits) stops at the length
     * check and never reaches MobileUtil.
     */
    private boolean checkMobileNum(String mobile) {
        boolean falg = false;
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showBottomDurationToast(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
        } else if (mobile.length() != 11) {
            ToastUtils.showBottomDurationToast(this, "手机号长度不符", Toast.LENGTH_SHORT).show();
        } else if (mobile.length() == 11 && !MobileUtil.isMobileNumber(mobile)) {
            ToastUtils.showBottomDurationToast(this, "手机号码格式有误", Toast.LENGTH_SHORT).show();
        } else {
            falg = true;
        }

        return falg;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nextStepButton:
                // Both fields are trimmed before the empty checks and again for the request, so
                // padding spaces never reach the server on this path.
                if(TextUtils.isEmpty(phoneNumEditText.getText().toString().trim())){
                    ToastUtils.showBottomDurationToast(MyAccountBindPhone_activity.this,"请填写手机号码",Toast.LENGTH_SHORT).show();
                }else if(TextUtils.isEmpty(confirmNumEditText.getText().toString().trim())){
                    ToastUtils.showBottomDurationToast(MyAccountBindPhone_activity.this,"请填写验证码",Toast.LENGTH_SHORT).show();
                }else{
                    String mobile=phoneNumEditText.getText().toString().trim();
                    String sms_code=confirmNumEditText.getText().toString().trim();
                    try {
                        CheckPhoneAndConfirmNum(mobile,sms_code);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.getConfirmNumButton:
                // This path reads the number untrimmed, so " 13800138000" with a leading space is
                // 12 characters long and fails the length check.
                String mobile = phoneNumEditText.getText().toString();
                if (checkMobileNum(mobile)) {
                    try {
                        getConfirmNum(mobile);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }
}
