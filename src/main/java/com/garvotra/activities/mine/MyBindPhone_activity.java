/*
 * Shows the user's name and bound phone number read from shared preferences, and lets the user
 * open the rebinding page or close this one.
 */
package com.garvotra.activities.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garvotra.base.BaseActivity;
import com.garvotra.util.SharedPreferencesUtil;
import com.garvotra.zexpress.R;

public class MyBindPhone_activity extends BaseActivity {

    private TextView myNameTextView;
    private TextView bindPhoneTextView;
    private Context context;

    @Override
    public void initView( Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_bind_phone);
    }

    @Override
    public void initData() {
        // Holds this activity so the preference reads below can take a Context.
        context=this;

        myNameTextView=(TextView) findViewById(R.id.myNameTextView);
        // Both values default to an empty string when their key ("userName" or "mobile") is
        // missing, which leaves the text view blank.
        myNameTextView.setText(SharedPreferencesUtil.getPrefString(context,"userName",""));
        bindPhoneTextView=(TextView) findViewById(R.id.bindPhoneTextView);
        bindPhoneTextView.setText(SharedPreferencesUtil.getPrefString(context,"mobile",""));
    }

    public void onClick(View v){
        switch (v.getId()){
            case R.id.unbindButton:
                Intent intent=new Intent(MyBindPhone_activity.this,MyRebind_activity.class);
                startActivity(intent);
            case R.id.icon_back_layout:
                finish();
                break;
        }
    }

}
