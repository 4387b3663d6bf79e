/*
 * Asks for three values (account name, card number and opening bank, as the prompts say) and
 * checks them in that order, so each tap reports only the first empty field. Once all three are
 * filled, they are written to shared preferences with account type 3. A fresh registration page is
 * then started and this one closes, while the back layout just closes it.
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

public class RegisterAddYinhangkaAccount_activity extends BaseActivity {

    private EditText yinhangkaNameEditText;
    private EditText yinhangkaNoEditText;
    private EditText yinhangkaBankEditText;

    @Override
    public void initView( Bundle savedInstanceState) {
        setContentView(R.layout.activity_yinhangka);
    }

    @Override
    public void initData() {
        // Each field sits inside its own included block, so the outer id picks the block and
        // mainEditText then picks the input inside it. Searching the whole layout for mainEditText
        // would return just one match, not three distinct inputs.
        yinhangkaNameEditText=(EditText) findViewById(R.id.yinhangkaNameContent).findViewById(R.id.mainEditText);
        yinhangkaNoEditText=(EditText) findViewById(R.id.yinhangkaNoContent).findViewById(R.id.mainEditText);
        yinhangkaBankEditText=(EditText) findViewById(R.id.yinhangkaBankContent).findViewById(R.id.mainEditText);
    }

    public void onClick(View v){
        switch (v.getId()){
            case R.id.commitButton:
                String yinghangkaNameContent=yinhangkaNameEditText.getText().toString();
                String yinhangkaNoContent=yinhangkaNoEditText.getText().toString();
                String yinhangkaBankContent=yinhangkaBankEditText.getText().toString();
                if(TextUtils.isEmpty(yinghangkaNameContent)){
                    ToastUtils.showBottomDurationToast(RegisterAddYinhangkaAccount_activity.this,"请填写账户名",Toast.LENGTH_LONG).show();
                }else if(TextUtils.isEmpty(yinhangkaNoContent)){
                    ToastUtils.showBottomDurationToast(RegisterAddYinhangkaAccount_activity.this,"请填写银行卡号",Toast.LENGTH_LONG).show();
                }else if(TextUtils.isEmpty(yinhangkaBankContent)){
                    ToastUtils.showBottomDurationToast(RegisterAddYinhangkaAccount_activity.this,"请填写开户行",Toast.LENGTH_LONG).show();
                }else{

                    // Type 3 sets this kind apart from the pages that write 1 and 2 under the same
                    // keys. The three strings follow under their own keys, and readers must use
                    // exactly these keys, including the spelling "yinghangkaNameContent" for the
                    // name.
                    SharedPreferencesUtil.setPrefInt(RegisterAddYinhangkaAccount_activity.this,"isSelectedAccount",1);
                    SharedPreferencesUtil.setPrefInt(RegisterAddYinhangkaAccount_activity.this,"setCurrentAccountType",3);
                    SharedPreferencesUtil.setPrefString(RegisterAddYinhangkaAccount_activity.this,"yinghangkaNameContent",yinghangkaNameContent);
                    SharedPreferencesUtil.setPrefString(RegisterAddYinhangkaAccount_activity.this,"yinhangkaNoContent",yinhangkaNoContent);
                    SharedPreferencesUtil.setPrefString(RegisterAddYinhangkaAccount_activity.this,"yinhangkaBankContent",yinhangkaBankContent);
                    Intent intent=new Intent(RegisterAddYinhangkaAccount_activity.this, Register_activity.class);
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
