/*
 * Shows one order's details to a merchant. The order number comes from the launching intent and
 * the user id from shared preferences, and both are sent in a detail request. A code-1 reply fills
 * the text views and is kept in mapper. mapper is the state shared between that reply and onClick,
 * so the create-order and call buttons stay inert until it is set. Other reply codes only show a
 * toast, and the views keep what the layout defines.
 */
package com.garvotra.activities.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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

/**
 * 待揽件订单
 *         商家端订单详情
 *
 */
public class OrderDetailWait_activity extends BaseActivity {

    /**
     * User id read from shared preferences under "userid". It is an empty string when nothing is
     * stored, and it is still sent in the request.
     */
    private String uuid;
    /**
     * Order number taken from the launching intent's "orderNo" extra. It is used for the request
     * and passed on unchanged by the create-order button.
     */
    private String orderNo;
    private static final String TAG = "OrderDetailWaitTest";
    /**
     * Detail from the last code-1 reply. It stays null until then, and the click handlers read it
     * for the extras and the phone number.
     */
    private ExpressOrderDetailMapper mapper;

    private TextView orderStatus;
    private TextView orderCreatedTime;


    //头部
    private TextView receName;
    private TextView receMobile;//收货人电话，拨打
    private TextView receAddr;

    private TextView receiverName;
    private TextView receiverTel;
    private TextView toAddress0;

    private TextView senderName;
    private TextView senderTel;
    private TextView fromAddress0;

    //货物信息及其他
    private TextView goodsName;
    private TextView goodsWeight;
    private TextView goodsAppraisal;
    private TextView expressCompany;
    private TextView payType;
    private TextView orderNum;



    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_detail_wait);
    }

    @Override
    public void initData() {

        uuid = SharedPreferencesUtil.getPrefString(this, "userid", "");
        // getExtras() is dereferenced directly, so this activity expects to be started with an
        // extras bundle holding orderNo.
        orderNo = getIntent().getExtras().getString("orderNo");

        //订单状态
        orderStatus = findViewById(R.id.orderStatus);
        orderCreatedTime = findViewById(R.id.orderCreatedTime);

        //头部
        receName = findViewById(R.id.receName);
        receMobile = findViewById(R.id.receMobile);
        receAddr = findViewById(R.id.receAddr);

        receiverName = findViewById(R.id.receiverName);
        receiverTel = findViewById(R.id.receiverTel);
        toAddress0 = findViewById(R.id.toAddress0);

        senderName = findViewById(R.id.senderName);
        senderTel = findViewById(R.id.senderTel);
        fromAddress0 = findViewById(R.id.fromAddress0);

        //货物信息及其他
        goodsName = findViewById(R.id.goodsName);
        goodsWeight = findViewById(R.id.goodsWeight);
        goodsAppraisal = findViewById(R.id.goodsAppraisal);
        expressCompany = findViewById(R.id.expressCompany);
        payType = findViewById(R.id.payType);
        orderNum = findViewById(R.id.orderNum);


        // The try is here because getOrderDetailWait declares InterruptedException. The views are
        // filled only inside its listener, not by this call.
        try {
           getOrderDetailWait(uuid,orderNo);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /*************************************  业务代码  *****************************************/
    /*
        请求待揽件订单详情
    */
    private void getOrderDetailWait(String uuid,String orderNo) throws InterruptedException {
        // Only a success listener is passed, and the reply's code decides what the screen does.
        netWorkManager.request(new ExpressOrderOrderDetailRequest(uuid,orderNo),
                new EncryptParamsResponse.SuccessListener() {
                    @Override
                    public void onSuccess(EncryptResponse response) {
                        // The cast expects the network layer to hand this request's reply back as
                        // an ExpressOrderOrderDetailResponse.
                        ExpressOrderOrderDetailResponse res = (ExpressOrderOrderDetailResponse) response;
                        // The code string is parsed with Integer.valueOf. "1" fills the page, "2"
                        // shows the server's own message, and any other number shows a fixed
                        // failure toast.
                        switch (Integer.valueOf(res.getCode())){
                            case 1:
                                // Stored in the field rather than a local so that onClick can
                                // later build the create-order extras and the dial URI from it.
                                mapper = res.getData();



                                Log.d(TAG,"取件地址是："+mapper.getReceAddr());
                                receAddr.setText(mapper.getReceAddr());

                                Log.d(TAG,"联系电话是："+mapper.getReceMobile());
                                receMobile.setText(mapper.getReceMobile());

                                Log.d(TAG,"订单状态是："+mapper.getOrderStatus());
                                // The status number is narrowed to short before
                                // StatusUtil.getOrderStatus turns it into display text.
                                orderStatus.setText(StatusUtil.getOrderStatus(mapper.getOrderStatus().shortValue()));

                                Log.d(TAG,"下单时间是："+ mapper.getCreateTime());
                                // Creation time is shown as year/month/day, then 24-hour hours and
                                // minutes.
                                orderCreatedTime.setText(DateUtil.dateToStr("yyyy/MM/dd HH:mm",mapper.getCreateTime()));

                                Log.d(TAG,"快递单号是："+mapper.getShipNo());//用不上，textView才需要设置


                                Log.d(TAG,"订单编号是："+mapper.getOrderNo());
                                orderNum.setText(mapper.getOrderNo());

                                Log.d(TAG,"货品名称是："+mapper.getGoodsName());
                                goodsName.setText(mapper.getGoodsName());

                                Log.d(TAG,"物品重量是："+mapper.getWeight());
                                // Weight is shown as an upper bound, so a weight of 5 reads "5
                                // kg以内".
                                goodsWeight.setText(mapper.getWeight()+" kg以内");

                                Log.d(TAG,"费用估计是："+mapper.getAppraisal());
                                // A yuan sign is put in front, so an appraisal of 12.5 reads
                                // "￥12.5".
                                goodsAppraisal.setText("￥"+mapper.getAppraisal());

                                // Price, like the ship number above and the same-city flag below,
                                // is only logged and no view on this page shows it.
                                Log.d(TAG,"货物总价是："+mapper.getPrice());

                                Log.d(TAG,"发件人是："+mapper.getReceName());
                                // receName fills the header, next to receMobile and receAddr.
                                receName.setText(mapper.getReceName());

                                Log.d(TAG,"付款方式是："+mapper.getPayType());
                                // Pay type is narrowed to int and turned into text by
                                // StatusUtil.getPayType.
                                payType.setText(StatusUtil.getPayType(mapper.getPayType().intValue()));

                                Log.d(TAG,"是否同城是："+mapper.getIsCity());


                                Log.d(TAG,"快递公司id是："+mapper.getShipComId());
                                Log.d(TAG,"快递公司名称是："+mapper.getShipName());
                                // Only the company name is shown. The company id is only logged
                                // here and is forwarded by the create-order button.
                                expressCompany.setText(mapper.getShipName());

                                Log.d(TAG,"发件人相关信息是："+mapper.getSendName()+" "+mapper.getSendMobile()+" "+mapper.getSendAddr());
                                senderName.setText(mapper.getSendName());
                                senderTel.setText(mapper.getSendMobile());
                                fromAddress0.setText(mapper.getSendAddr());

                                Log.d(TAG,"收件人相关信息是："+mapper.getAcceptName()+" "+mapper.getAcceptMobile()+" "+mapper.getAcceptAddr());
                                receiverName.setText(mapper.getAcceptName());
                                receiverTel.setText(mapper.getAcceptMobile());
                                toAddress0.setText(mapper.getAcceptAddr());

                                // The appraisal is only logged, and a null value is skipped
                                // instead of read.
                                ExpressOrderAppraiseMapper appraiseMapper = mapper.getOrderAppraise();
                                if(appraiseMapper!=null){//等待订单可能没有评价
                                    Log.d(TAG,"评价星级是："+appraiseMapper.getLevel()+" 评价内容是："+appraiseMapper.getSummary());
                                }
                                break;

                            case 2:
                                // Code 2 carries a message from the server, which is shown as is
                                // at the bottom for a long duration.
                                ToastUtils.showBottomDurationToast(OrderDetailWait_activity.this, res.getMsg(),Toast.LENGTH_LONG).show();
                                break;
                            default:
                                ToastUtils.showBottomDurationToast(OrderDetailWait_activity.this,"获取订单详情失败",Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * 三种button 的click事件监听
     */
    public void onClick(View view) {
        //跳转界面用
        Intent intent;
        // Dispatches on the clicked view's id, and ids not listed here do nothing.
        switch (view.getId()) {
            case R.id.icon_back_layout:
                finish(); //点击顶部返回按钮，退出当前页面
                break;

            case R.id.createOrderButton:
                // Passes the loaded order fields on to OrderCreatedFromMain_activity, so it does
                // nothing until a code-1 response has set mapper.
                if (mapper == null) break;
                intent = new Intent(this, OrderCreatedFromMain_activity.class);
                // orderNo comes from this activity's own intent, not the reply. The other extras
                // are copied from mapper field by field.
                intent.putExtra("orderNo",orderNo);
                intent.putExtra("payType",mapper.getPayType());
                intent.putExtra("isCity",mapper.getIsCity());
                intent.putExtra("shipComId",mapper.getShipComId());
                intent.putExtra("shipName",mapper.getShipName());
                intent.putExtra("userId",mapper.getUserId());
                intent.putExtra("sendDistrictcode",mapper.getSendDistrictcode());
                intent.putExtra("acceptDistrictcode",mapper.getAcceptDistrictcode());
                startActivity(intent);
                break;

            case R.id.contactButton:
                // ACTION_DIAL opens the dialer with the receMobile number filled in, and the user
                // still places the call. Nothing happens before the detail has loaded.
                if (mapper == null) break;
                intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+mapper.getReceMobile()));
                // NEW_TASK lets the dialer start in its own task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                startActivity(intent); //拨打电话
                break;
        }
    }
}
