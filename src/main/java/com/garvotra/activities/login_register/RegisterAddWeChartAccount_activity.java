/*
 * Collects a single account string during registration. An empty entry only raises a toast, while
 * a filled one is saved to shared preferences and the user is sent to a fresh registration page.
 * The page closes on both the submit path and the back path, so it never stays on the stack behind
 * the registration page.
 */
package com.garvotra.activities.login_register;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.garvotra.base.BaseActivity;
import com.garvotra.util.SharedPreferencesUtil;
import com.garvotra.util.ToastUtils;
import com.garvotra.zexpress.R;

public class RegisterAddWeChartAccount_activity extends BaseActivity {

    private EditText weChartAccountEditText;

    @Override
    public void initView( Bundle savedInstanceState) {
        setContentView(R.layout.activity_wechart);
    }

    @Override
    public void initData() {
        weChartAccountEditText=(EditText) findViewById(R.id.weChartAccountEditText);
    }

    public void onClick(View v){
        switch (v.getId()){
            case R.id.commitButton:
                String weChartAccountContent=weChartAccountEditText.getText().toString();
                if(TextUtils.isEmpty(weChartAccountContent)){
                    ToastUtils.showBottomDurationToast(RegisterAddWeChartAccount_activity.this,"请填写微信账户",Toast.LENGTH_LONG).show();
                }else {

                    // Marks that an account was chosen and that its type is 1. The other two
                    // register-add pages write 3 and 2 under the same keys, so whichever page
                    // submits last decides the stored type.
                    SharedPreferencesUtil.setPrefInt(RegisterAddWeChartAccount_activity.this,"isSelectedAccount",1);
                    SharedPreferencesUtil.setPrefInt(RegisterAddWeChartAccount_activity.this,"setCurrentAccountType",1);
                    SharedPreferencesUtil.setPrefString(RegisterAddWeChartAccount_activity.this,"weChartAccountContent",weChartAccountContent);
                    Intent intent=new Intent(RegisterAddWeChartAccount_activity.this, Register_activity.class);
                    startActivity(intent);
                    finish();

                }
                break;
            case R.id.icon_back_layout:
                finish();
                break;
        }
    }

}
