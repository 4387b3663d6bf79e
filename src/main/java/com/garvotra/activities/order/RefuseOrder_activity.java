/*
 * Lets the user pick one refusal reason from a fixed two-item list and submit it for an order. The
 * tapped row's text is kept in refuseReason. The submit button checks that it is not empty, then
 * sends the user id, order number and reason, and the screen closes when the reply code is 1.
 */
package com.garvotra.activities.order;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.garvotra.base.BaseActivity;
import com.garvotra.bean.network.order.ExpressOrderRefuseOrderRequest;
import com.garvotra.util.SharedPreferencesUtil;
import com.garvotra.util.ToastUtils;
import com.garvotra.util.http.networks.request.EncryptParamsResponse;
import com.garvotra.util.http.networks.response.EncryptResponse;
import com.garvotra.widgets.ChoiceView;
import com.garvotra.zexpress.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 拒单原因
 *
 */
public class RefuseOrder_activity extends BaseActivity {

    private List<String> data = new ArrayList<>();//拒单理由的字符串写死后加到data里面，如果变化，这里也要改
    /**
     * Text of the last tapped row. It is null until a tap, which the submit check treats as empty.
     */
    private String refuseReason;
    private ListView refuseReasonListView;
    private Context context;
    private String uuid;
    private String orderNo;

    private static final String TAG = "refuseOrderTest";

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_refuse_order);
    }

    @Override
    public void initData() {
        // Kept so that toasts raised inside the network listener use this activity.
        context = this;
        refuseReasonListView = findViewById(R.id.refuseReasonListView);
        // Single-choice mode lets the list keep one checked row, while the reason itself is
        // tracked by the click listener.
        refuseReasonListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        // Row order matters because the click position indexes data directly: position 0 gives
        // "位置太远" and position 1 gives "其他原因".
        data.add("位置太远");
        data.add("其他原因");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.item_refuse_reason, data){
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are ChoiceView widgets built in code instead of inflated. A recycled
                // convertView is cast back to ChoiceView, so this adapter expects to recycle only
                // its own rows.
                ChoiceView choiceView ;
                if(convertView == null){
                    choiceView = new ChoiceView(RefuseOrder_activity.this);
                }else {
                    choiceView = (ChoiceView) convertView;
                }
                choiceView.setText(getItem(position));

                return choiceView;
            }
        };
        refuseReasonListView.setAdapter(adapter);
        refuseReasonListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int positon, long id) {
                refuseReason = data.get(positon);
            }
        });

        //获取userId,orderNo
        orderNo = getIntent().getExtras().getString("orderNo");
        uuid = SharedPreferencesUtil.getPrefString(context, "userid", "");
    }

    public void onClick(View view){
        switch (view.getId()){
            case R.id.icon_back_layout:
                finish();//返回上一个界面
                break;

            case R.id.commitRefuseReasonButton:
                // isEmpty covers both the null before any tap and an empty string.
                if(TextUtils.isEmpty(refuseReason)){
                    ToastUtils.showBottomDurationToast(context,"拒单原因不能为空", Toast.LENGTH_LONG).show();
                }else {
                    try {
                        commitRefuseReason(uuid,orderNo,refuseReason);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /*
          提交拒单原因
     */
    private void commitRefuseReason(String uuid,String orderNo,String refuseReason) throws InterruptedException {

        netWorkManager.request(new ExpressOrderRefuseOrderRequest(uuid,orderNo,refuseReason),
                new EncryptParamsResponse.SuccessListener() {
                    @Override
                    public void onSuccess(EncryptResponse response) {

                        // Code 1 confirms and closes the page. Code 2 shows the server's message
                        // and keeps the page open for another try. Any other code shows a fixed
                        // failure text.
                        switch (Integer.valueOf(response.getCode())){
                            case 1:
                                ToastUtils.showBottomDurationToast(context,"提交拒单原因成功",Toast.LENGTH_LONG).show();
                                finish();//提交成功后关闭当前页面
                                break;
                            case 2:
                                ToastUtils.showBottomDurationToast(context,response.getMsg(),Toast.LENGTH_LONG).show();
                                break;
                            default:
                                ToastUtils.showBottomDurationToast(context,"提交拒单原因失败",Toast.LENGTH_LONG).show();
                        }

                    }
                });
    }

}
