/*
 * Lets the user edit their name: the field is prefilled from the stored "userName", the commit
 * button rejects an empty trimmed name and otherwise opens a confirmation dialog, and confirming
 * sends the name to the server. On a success code both stored name keys are updated and the screen
 * closes; other codes show a toast and leave the screen open for another try.
 */
package com.garvotra.activities.mine;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.garvotra.base.BaseActivity;
import com.garvotra.bean.network.expressuser.ExpressUserEditUserSingleInfoRequest;
import com.garvotra.util.SharedPreferencesUtil;
import com.garvotra.util.ToastUtils;
import com.garvotra.util.http.networks.request.EncryptParamsResponse;
import com.garvotra.util.http.networks.response.EncryptResponse;
import com.garvotra.widgets.AlertDialog;
import com.garvotra.zexpress.R;

public class MyName_activity extends BaseActivity {

    private Context context;

    private EditText nameContent;
    private AlertDialog alertDialog;


    @Override
    public void initView(Bundle savedInstanceState) {
        // context is set here, before initData, which uses it to read preferences.
        context=this;
        setContentView(R.layout.activity_my_name);
    }

    @Override
    public void initData() {
        nameContent=(EditText) findViewById(R.id.nameContent);
        nameContent.setText(SharedPreferencesUtil.getPrefString(context, "userName", ""));
        alertDialog = new AlertDialog(this);
        // The dialog is built once and reused; confirming reads and trims the field at click time,
        // so the name sent is whatever the field holds when the dialog is confirmed.
        alertDialog.builder()
                .setMsg("修改姓名后，后台将重新审核账户，您将不能接单。")
                .setPositiveButton("确定", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            commitName(SharedPreferencesUtil.getPrefString(context, "userid", ""), 1, nameContent.getText().toString().trim());
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
    }

    /**
     * Sends a single-field edit with typeInfo 1 for the name, through request rather than
     * requestWithoutDialog; code 1 saves and finishes, code 2 shows the server message, and any
     * other code shows a network hint.
     */
    private void commitName(String uuid, final int typeInfo, final String content) throws InterruptedException {
        netWorkManager.request(new ExpressUserEditUserSingleInfoRequest(uuid, typeInfo, content), new EncryptParamsResponse.SuccessListener() {
            @Override
            public void onSuccess(EncryptResponse resp) {
                switch (Integer.valueOf(resp.getCode())) {
                    case 1:
                        // The new name is stored under "newestUserName" (MyInfoMain.onResume) and
                        // "userName", which fills the field when this screen opens again.
                        SharedPreferencesUtil.setPrefString(context, "newestUserName", content);
                        SharedPreferencesUtil.setPrefString(context, "userName", content);
                        finish();
                        break;
                    case 2:
                        ToastUtils.showBottomDurationToast(context, resp.getMsg(), Toast.LENGTH_LONG).show();
                        break;
                    default:
                        ToastUtils.showBottomDurationToast(context, "修改失败，请检查网络状况", Toast.LENGTH_LONG).show();
                        break;
                }
            }
        });
    }

    /**
     * Public onClick(View) for android:onClick layout binding; only the back area and the commit
     * button are handled.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_back_layout:
                finish();
                break;
            case R.id.commitButton:
                String name = nameContent.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showBottomDurationToast(context, "提交的姓名不能为空", Toast.LENGTH_LONG).show();
                } else {
                    alertDialog.show();
                }
                break;
        }
    }
}
