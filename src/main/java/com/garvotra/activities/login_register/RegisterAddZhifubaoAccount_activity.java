/*
 * Collects one account string during registration. An empty field only raises a toast, while a
 * filled one is saved with account type 2 before a fresh registration page replaces this one.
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

public class RegisterAddZhifubaoAccount_activity extends BaseActivity {

    private EditText zhifubaoAccountEditText;

    @Override
    public void initView( Bundle savedInstanceState) {
        setContentView(R.layout.activity_zhifubao);
    }

    @Override
    public void initData() {
        // Unlike the pages whose fields sit in included blocks, this one searches the layout
        // directly for mainEditText. The layout must therefore hold only one view with that id, or
        // whichever match is found first gets used.
        zhifubaoAccountEditText=(EditText) findViewById(R.id.mainEditText);
    }

    public void onClick(View v){
        switch (v.getId()){
            case R.id.commitButton:
                String zhifubaoAccountContent=zhifubaoAccountEditText.getText().toString();
                if(TextUtils.isEmpty(zhifubaoAccountContent)){
                    ToastUtils.showBottomDurationToast(RegisterAddZhifubaoAccount_activity.this,"请填写支付宝账户",Toast.LENGTH_LONG).show();
                }else {
                    // Every register-add page sets isSelectedAccount to 1, so only the type value,
                    // 2 here, records which kind was added last.
                    SharedPreferencesUtil.setPrefInt(RegisterAddZhifubaoAccount_activity.this,"isSelectedAccount",1);
                    SharedPreferencesUtil.setPrefInt(RegisterAddZhifubaoAccount_activity.this,"setCurrentAccountType",2);
                    SharedPreferencesUtil.setPrefString(RegisterAddZhifubaoAccount_activity.this,"zhifubaoAccountContent",zhifubaoAccountContent);
                    Intent intent=new Intent(RegisterAddZhifubaoAccount_activity.this, Register_activity.class);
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
