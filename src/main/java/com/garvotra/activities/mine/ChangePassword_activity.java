/*
 * Changes the logged-in user's password. Three masked fields are read on commit, each must be
 * non-empty, and all three values plus the stored user id go to the server in one request. The new
 * and repeated values are both sent exactly as typed, and this page makes no comparison between
 * them. It acts only on the reply code, closing on success and staying open otherwise.
 */
package com.garvotra.activities.mine;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.garvotra.base.BaseActivity;
import com.garvotra.bean.network.expressuser.ExpressUserChangePasswordRequest;
import com.garvotra.util.SharedPreferencesUtil;
import com.garvotra.util.ToastUtils;
import com.garvotra.util.http.networks.request.EncryptParamsResponse;
import com.garvotra.util.http.networks.response.EncryptResponse;
import com.garvotra.zexpress.R;

public class ChangePassword_activity extends BaseActivity {

    private EditText oldPasswordEditText;
    private EditText newPasswordEditText;
    private EditText repeatNewPasswordEditText;

    @Override
    public void initView( Bundle savedInstanceState) {
        setContentView(R.layout.activity_change_password);
    }

    @Override
    public void initData() {
        // Each field is the mainEditText inside its own included block, so the outer id must be
        // looked up first to get three distinct inputs.
        oldPasswordEditText=(EditText) findViewById(R.id.oldPasswordContent).findViewById(R.id.mainEditText);
        newPasswordEditText=(EditText) findViewById(R.id.newPasswordContent).findViewById(R.id.mainEditText);
        repeatNewPasswordEditText=(EditText) findViewById(R.id.repeatNewPasswordContent).findViewById(R.id.mainEditText);
        // Setting the text class and the password variation together masks the typed characters.
        // The password variation alone, without TYPE_CLASS_TEXT, does not form a complete text
        // input type.
        oldPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
        newPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
        repeatNewPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    public void onClick(View v){
        switch (v.getId()){
            case R.id.commitChange:
                String oldPassword=oldPasswordEditText.getText().toString();
                String newPassword=newPasswordEditText.getText().toString();
                String repeatNewPassword=repeatNewPasswordEditText.getText().toString();
                // Checks run old, new, then repeat, so a single tap reports only the first empty
                // field. For example, with old and repeat both empty, only the old-password
                // message appears.
                if(TextUtils.isEmpty(oldPassword)){
                    ToastUtils.showBottomDurationToast(ChangePassword_activity.this,"旧密码不能为空",Toast.LENGTH_LONG).show();
                }else if(TextUtils.isEmpty(newPassword)){
                    ToastUtils.showBottomDurationToast(ChangePassword_activity.this,"新密码不能为空",Toast.LENGTH_LONG).show();
                }else if(TextUtils.isEmpty(repeatNewPassword)){
                    ToastUtils.showBottomDurationToast(ChangePassword_activity.this,"重复密码不能为空",Toast.LENGTH_LONG).show();
                }else{
                    try {
                        // The user id is read at tap time from shared preferences under "userid",
                        // the same key the feedback page uses.
                        changePasswordCommit(SharedPreferencesUtil.getPrefString(this, "userid", ""),oldPassword,newPassword,repeatNewPassword);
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

    private void changePasswordCommit(String uuid,String oldPassword,String newPassword,String repeatPassword) throws InterruptedException {
        netWorkManager.request(new ExpressUserChangePasswordRequest(uuid, oldPassword, newPassword, repeatPassword),
                new EncryptParamsResponse.SuccessListener() {
                    @Override
                    public void onSuccess(EncryptResponse resp) {
                        // The code is parsed as an integer, so a non-numeric code throws here.
                        // Code 1 confirms and closes the page, 2 shows the server message and
                        // keeps the fields for another try, and any other code shows a generic
                        // failure.
                        switch (Integer.valueOf(resp.getCode())) {
                            case 1:
                                ToastUtils.showBottomDurationToast(ChangePassword_activity.this,"密码修改成功",Toast.LENGTH_LONG).show();
                                finish();
                                break;
                            case 2:
                                ToastUtils.showBottomDurationToast(ChangePassword_activity.this,resp.getMsg(),Toast.LENGTH_LONG).show();
                                break;
                            default:
                                ToastUtils.showBottomDurationToast(ChangePassword_activity.this,"修改失败，请重试",Toast.LENGTH_LONG).show();
                                break;
                        }
                    }
        });
    }
}
