/*
 * Shows the payment-success screen, and its confirm button opens MainBussiness_activity.
 */
package com.garvotra.activities.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garvotra.base.BaseActivity;
import com.garvotra.zexpress.R;

/**
 * 支付成功的界面
 */
public class PaySuccess_activity extends BaseActivity {

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay_success);

    }

    @Override
    public void initData() {

    }

    public void onConfirm(View view){//点击确定button, 返回到主界面
        Intent intent = new Intent(this,MainBussiness_activity.class);
        startActivity(intent);
        // Finishing removes this screen from the back stack after the main screen starts.
        finish();
    }
}
