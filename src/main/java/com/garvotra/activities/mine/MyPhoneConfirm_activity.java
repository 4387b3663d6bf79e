/*
 * Shows the phone-binding confirmation layout with the soft keyboard hidden on entry; the back
 * area closes it.
 */
package com.garvotra.activities.mine;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.garvotra.zexpress.R;

/**
 * 重新绑定手机
 */
public class MyPhoneConfirm_activity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the window starts with the soft keyboard hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account_bind_phone_confirm);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_back_layout:
                finish();
                break;
        }
    }
}
