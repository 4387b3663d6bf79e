/*
 * Shows the details of one finished express order together with its rating and review text. It
 * uses the order number from the launching intent and the user id from shared preferences.
 * initView sets the layout, initData caches every view including the RatingBar and then sends one
 * order-detail request through the inherited netWorkManager. The success callback switches on the
 * response code: code 1 copies the mapper's fields into the views, also fills the rating and
 * review when an appraisal is present, code 2 toasts the server's message, and any other code
 * toasts a fixed failure text.
 */
package com.garvotra.activities.order;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.garvotra.base.BaseActivity;
import com.garvotra.bean.mappers.ExpressOrderAppraiseMapper;
import com.garvotra.bean.mappers.ExpressOrderDetailMapper;
import com.garvotra.bean.network.order.ExpressOrderOrderDetailRequest;
import com.garvotra.bean.network.order.ExpressOrderOrderDetailResponse;
import com.garvotra.util.DateUtil;
import com.garvotra.util.SharedPreferencesUtil;
import com.garvotra.util.StatusUtil;
import com.garvotra.util.ToastUtils;
import com.garvotra.util.http.networks.request.EncryptParamsResponse;
import com.garvotra.util.http.networks.response.EncryptResponse;
import com.garvotra.zexpress.R;

public class OrderDetailFinished_activity extends BaseActivity {

    /**
     * Tag for the debug logs written as each field of the response is displayed.
     */
    private static final String TAG = "OrderDetailFinishedTest";
    private TextView orderStatus;
    private TextView orderCreatedTime;
    private TextView shipNo;
    private TextView receiverName;
    private TextView receiverTel;
    private TextView toAddress0;
    private TextView senderName;
    private TextView senderTel;
    private TextView fromAddress0;
    private TextView goodsName;
    private TextView goodsWeight;
    private TextView goodsAppraisal;
    private TextView expressCompany;
    private TextView payType;
    private TextView orderNum;
    /**
     * Star display filled from the appraisal level once the response arrives.
     */
    private RatingBar ratingBar;
    /**
     * Shows the appraisal summary; it keeps its layout text when the order has no appraisal.
     */
    private TextView judgeContent;
    /**
     * User id sent with the order number in the detail request.
     */
    private String uuid;
    /**
     * Order number from the intent extras that picks which order is requested.
     */
    private String orderNo;
    private TextView receName;
    private TextView receMobile;
    private TextView receAddr;

    @Override
    public void initView(Bundle savedInstanceState) {
        // Every id looked up in initData comes from this layout, so the layout has to be set
        // before those lookups run.
        setContentView(R.layout.activity_order_detail_finished);
    }

    @Override
    public void initData() {
        // An empty string is used when no "userid" preference is stored, and it is still sent.
        uuid = SharedPreferencesUtil.getPrefString(this, "userid", "");
        // Callers have to put an "orderNo" extra into the intent that opens this screen.
        orderNo = getIntent().getExtras().getString("orderNo");
        // The views are kept in fields because the response callback fills them later.
        orderStatus = (TextView) findViewById(R.id.orderStatus);
        orderCreatedTime = (TextView) findViewById(R.id.orderCreatedTime);
        shipNo = (TextView) findViewById(R.id.shipNo);
        receName = (TextView) findViewById(R.id.receName);
        receMobile = (TextView) findViewById(R.id.receMobile);
        receAddr = (TextView) findViewById(R.id.receAddr);
        receiverName = (TextView) findViewById(R.id.receiverName);
        receiverTel = (TextView) findViewById(R.id.receiverTel);
        toAddress0 = (TextView) findViewById(R.id.toAddress0);
        senderName = (TextView) findViewById(R.id.senderName);
        senderTel = (TextView) findViewById(R.id.senderTel);
        fromAddress0 = (TextView) findViewById(R.id.fromAddress0);
        goodsName = (TextView) findViewById(R.id.goodsName);
        goodsWeight = (TextView) findViewById(R.id.goodsWeight);
        goodsAppraisal = (TextView) findViewById(R.id.goodsAppraisal);
        expressCompany = (TextView) findViewById(R.id.expressCompany);
        payType = (TextView) findViewById(R.id.payType);
        orderNum = (TextView) findViewById(R.id.orderNum);
        judgeContent = (TextView) findViewById(R.id.judgeContent);
        // The layout id judgeRating is bound to the ratingBar field.
        ratingBar = (RatingBar) findViewById(R.id.judgeRating);

        try {
            // Runs last in initData so that every view the callback writes to is already cached.
            getOrderDetailFinished(uuid, orderNo);
        } catch (InterruptedException e) {
            // The exception is only printed, which leaves the views showing their layout defaults.
            e.printStackTrace();
        }

    }

    /**
     * Sends the detail request, and the anonymous SuccessListener applies the response to the
     * cached views.
     */
    private void getOrderDetailFinished(final String uuid, final String orderNo) throws InterruptedException {

        netWorkManager.request(new ExpressOrderOrderDetailRequest(uuid, orderNo), new EncryptParamsResponse.SuccessListener() {
            @Override
            public void onSuccess(EncryptResponse resp) {
                ExpressOrderOrderDetailResponse response = (ExpressOrderOrderDetailResponse) resp;
                // Case order in the switch is irrelevant: 1 fills the screen, 2 toasts the server
                // message and every other code falls to default.
                switch (Integer.valueOf(response.getCode())) {
                    default:
                        // Fixed failure toast for any response code other than 1 or 2.
                        ToastUtils.showBottomDurationToast(OrderDetailFinished_activity.this, "获取订单详情失败", Toast.LENGTH_LONG).show();
                        break;
                    case 1:
                        // For code 1 the mapper carries every value shown below, including the
                        // optional appraisal.
                        ExpressOrderDetailMapper mapper = response.getData();
                        Log.d(TAG, "取件地址是：" + mapper.getReceAddr());
                        receAddr.setText(mapper.getReceAddr());
                        Log.d(TAG, "联系电话是：" + mapper.getReceMobile());
                        receMobile.setText(mapper.getReceMobile());
                        Log.d(TAG, "订单状态是：" + mapper.getOrderStatus());
                        // The status number is narrowed to a short before StatusUtil maps it to
                        // display text.
                        orderStatus.setText(StatusUtil.getOrderStatus(mapper.getOrderStatus().shortValue()));
                        Log.d(TAG, "下单时间是：" + mapper.getCreateTime());
                        // The creation time is written as year/month/day, then a 24-hour
                        // hour:minute.
                        orderCreatedTime.setText(DateUtil.dateToStr("yyyy/MM/dd HH:mm", mapper.getCreateTime()));
                        Log.d(TAG, "快递单号是：" + mapper.getShipNo());
                        shipNo.setText(mapper.getShipNo());
                        Log.d(TAG, "订单编号是：" + mapper.getOrderNo());
                        orderNum.setText(mapper.getOrderNo());
                        Log.d(TAG, "货品名称是：" + mapper.getGoodsName());
                        goodsName.setText(mapper.getGoodsName());
                        Log.d(TAG, "物品重量是：" + mapper.getWeight());
                        // Weight is shown as a limit, so 3 becomes "3 kg以内".
                        goodsWeight.setText(mapper.getWeight() + " kg以内");
                        Log.d(TAG, "费用估计是：" + mapper.getAppraisal());
                        // The estimated fee gets a yuan sign in front, so 20 is shown as "￥20".
                        goodsAppraisal.setText("￥" + mapper.getAppraisal());
                        Log.d(TAG, "货物总价是：" + mapper.getPrice());
                        Log.d(TAG, "发件人是：" + mapper.getReceName());
                        receName.setText(mapper.getReceName());
                        Log.d(TAG, "付款方式是：" + mapper.getPayType());
                        // StatusUtil turns the integer payment type into its label.
                        payType.setText(StatusUtil.getPayType(mapper.getPayType().intValue()));
                        Log.d(TAG, "快递公司名称是：" + mapper.getShipName());
                        expressCompany.setText(mapper.getShipName());
                        Log.d(TAG, "发件人相关信息是：" + mapper.getSendName() + " " + mapper.getSendMobile() + " " + mapper.getSendAddr());
                        senderName.setText(mapper.getSendName());
                        senderTel.setText(mapper.getSendMobile());
                        fromAddress0.setText(mapper.getSendAddr());
                        Log.d(TAG, "收件人相关信息是：" + mapper.getAcceptName() + " " + mapper.getAcceptMobile() + " " + mapper.getAcceptAddr());
                        receiverName.setText(mapper.getAcceptName());
                        receiverTel.setText(mapper.getAcceptMobile());
                        toAddress0.setText(mapper.getAcceptAddr());
                        // An order may have no appraisal, so the rating and review are only set
                        // inside the null check.
                        ExpressOrderAppraiseMapper appraiseMapper = mapper.getOrderAppraise();
                        if (appraiseMapper != null) {
                            Log.d(TAG, "评价星级是：" + appraiseMapper.getLevel() + " 评价内容是：" + appraiseMapper.getSummary());
                            judgeContent.setText(appraiseMapper.getSummary());
                            // intValue drops any fraction, so a level of 4.5 would show 4 stars if
                            // the level carries one.
                            ratingBar.setRating(appraiseMapper.getLevel().intValue());
                        }

                        break;
                    case 2:
                        // Code 2 shows the message text returned by the server.
                        ToastUtils.showBottomDurationToast(OrderDetailFinished_activity.this, response.getMsg(), Toast.LENGTH_LONG).show();
                        break;
                }
            }
        });
    }

    /**
     * Finishes the activity when the back area with id icon_back_layout is clicked and ignores
     * every other id.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_back_layout:
                finish();
                break;
        }
    }

}
