/*
 * Drives the courier's main screen. It shows the courier's own position on an AMap view, lists
 * orders pushed from the server, and lets the courier accept or refuse them. It also toggles the
 * service and push-voice switches and updates the profile photo through camera or gallery, crop
 * and upload. Account state, user id and switch values come from SharedPreferencesUtil and are
 * written back there when toggled. Baidu push and app broadcasts ("PUSH ABOUT", "newOrder",
 * "orderCanceled") feed the inner receivers, which call back into the network methods below. The
 * field statusValue switches the panel between the pushed-order list (0) and the accepted-order
 * detail (1).
 */
package com.garvotra.activities.order;

import android.app.Activity;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.lidroid.xutils.BitmapUtils;
import com.garvotra.activities.mine.MyInfoMain_activity;
import com.garvotra.activities.mine.MyMessage_activity;
import com.garvotra.activities.mine.MyOrders_activity;
import com.garvotra.activities.mine.MyProfits_activity;
import com.garvotra.activities.mine.MyRecommend_activity;
import com.garvotra.activities.mine.Setting_activity;
import com.garvotra.activities.pub.Rules_acitivity;
import com.garvotra.adapters.ListItemClickHelp;
import com.garvotra.adapters.PushOrdersListAdapter;
import com.garvotra.base.BaseActivity;
import com.garvotra.base.ZExpressApplication;
import com.garvotra.bean.mappers.OrderSentMapper;
import com.garvotra.bean.network.expressuser.ExpressUserCloseServiceRequest;
import com.garvotra.bean.network.expressuser.ExpressUserEditUserPhotoRequest;
import com.garvotra.bean.network.order.ExpressOrderAcceptOrderListRequest;
import com.garvotra.bean.network.order.ExpressOrderAcceptOrderListResponse;
import com.garvotra.bean.network.order.ExpressOrderAcceptOrderRequest;
import com.garvotra.bean.network.pub.PubUploadChannelIdRequest;
import com.garvotra.push.PushUtils;
import com.garvotra.services.location.GaodeLocationService;
import com.garvotra.util.CommonUtil;
import com.garvotra.util.SDCardUtils;
import com.garvotra.util.SharedPreferencesUtil;
import com.garvotra.util.ToastUtils;
import com.garvotra.util.http.HttpUtil;
import com.garvotra.util.http.networks.request.EncryptParamsResponse;
import com.garvotra.util.http.networks.response.EncryptResponse;
import com.garvotra.widgets.ActionSheetDialog;
import com.garvotra.widgets.AlertDialog;
import com.garvotra.widgets.CircleImageView;
import com.garvotra.widgets.CustomShapeImageView;
import com.garvotra.zexpress.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity serves as the map's LocationSource, as the AMap location client's listener, and as
 * the ListItemClickHelp that PushOrdersListAdapter calls back when a row's refuse or accept
 * control is tapped.
 */
public class MainBussiness_activity extends BaseActivity implements LocationSource,
        AMapLocationListener, ListItemClickHelp {

    /**
     * Request code for the crop activity started in doPhotoZoom; it must differ from
     * PHOTO_WITH_DATA (0) and PHOTO_WITH_CAMERA (1) so that onActivityResult can tell the three
     * results apart.
     */
    private static final int RESULT_REQUEST_CODE = 2;
    private static final String TAG = "mainTest";
    private NewOrderReceiver newOrderReceiver;

    /**
     * Any "newOrder" broadcast re-fetches the pushed-order list for the current uuid, whether or
     * not the service switch is on.
     */
    class NewOrderReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                getSendList(uuid);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * An "orderCanceled" broadcast drops the detail view and returns to the list state;
     * changeStatus(0) re-fetches the list when the account is approved and the service switch is
     * on.
     */
    class OrderCancelReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            statusValue = 0;
            changeStatus(statusValue);
        }
    }

    private OrderCancelReceiver orderCancelReceiver;

    /**
     * 百度推送，处理
     */
    private PushReceiver pushReceiver;
    /**
     * A single builder is kept so that the voice toggle can swap only its sound and register it
     * again under the same builder id 1.
     */
    private CustomPushNotificationBuilder cBuilder;

    private AMap aMap;
    private MapView mapView;
    private DrawerLayout mDrawerLayout;
    /**
     * Set by activate and cleared by deactivate; onLocationChanged forwards fixes to the map only
     * while this is non-null.
     */
    private LocationSource.OnLocationChangedListener mListener;

    /**
     * Created lazily in activate and destroyed and nulled in deactivate, so each resume builds a
     * fresh client.
     */
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private ImageView icon_mine_img;

    private LinearLayout layout_order_start, layout_order_received;
    private ImageView backFrame;

    private Button voiceSettingButton, serviceSettingButton;

    private ListView pushOrderListView;

    private Marker locationMarker;

    private TextView serviceCountText;
    // 个人信息item布局
    private TextView currentUserName;
    private CustomShapeImageView userImage;

    /**
     * Sound URI for the raw "order" resource, used as the notification sound while the voice
     * switch is 1.
     */
    private Uri uri;

    private BitmapUtils utils;

    /**
     * Output file handed to the camera app; it is saved and restored across recreation because the
     * capture result arrives after the activity may have been rebuilt.
     */
    private File comeFile;
    /**
     * Request code for picking from the gallery.
     */
    private final int PHOTO_WITH_DATA = 0;
    /**
     * Request code for the camera capture.
     */
    private final int PHOTO_WITH_CAMERA = 1;

    private TextView senderName, senderDistance, sendOrderCreatedTime, senderTel,
            senderAddress;
    private CircleImageView senderImage;


    private Intent serviceIntent;

    /**
     * User id read from preferences key "userid"; every server request in this class is made for
     * it.
     */
    private String uuid;
    private int usedCount;
    /**
     * In-memory copies of the "serviceSwitch" and "pushVoiceSwitch" preferences (0 off, 1 on);
     * each toggle updates the field and the preference together.
     */
    private int serviceSwitchValue = 0;
    private int voiceSwitchValue = 0;
    /**
     * 0 while the pushed-order list is shown, 1 while an accepted order's detail is shown;
     * changeStatus applies it to the layouts and the nav icon.
     */
    private int statusValue;
    /**
     * The order whose row was last tapped; changeStatus(1) and the dial button read it, so it must
     * be set by the item click before either runs.
     */
    private OrderSentMapper orderSentMapper;
    private String orderNo;
    /**
     * Replaced wholesale on each successful list fetch; item clicks index into it by the row
     * position the adapter reports.
     */
    private List<OrderSentMapper> sendList = new ArrayList<OrderSentMapper>();
    private PushOrdersListAdapter adapter;
    /**
     * True for two seconds after the first back press, during which a second back press exits the
     * app.
     */
    private boolean flag = false;
    /* 0：审核结果待定
     * 1：审核通过
     */
    private int isAccept;

    private MarkerOptions localMarketOptions;

    /**
     * Must run before initMenu, because initMenu loads the user photo through the BitmapUtils
     * created here.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main_business);
        utils = new BitmapUtils(this);
        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        // The bundle is non-null only when the activity is being recreated, for example after the
        // system reclaimed it during a camera capture.
        if (savedInstanceState != null) {
            // 拍照时本页被系统回收重建，取回相机写入的文件
            comeFile = (File) savedInstanceState.getSerializable("comeFile");
        }
        // initMapView only fetches the map once, so calling it again while aMap is set does
        // nothing.
        initMapView();
    }

    /**
     * Starts Baidu push, builds the custom notification layout, registers the three broadcast
     * receivers and loads the account state. The receivers registered here are unregistered in
     * onDestroy, so this must have run before the activity is destroyed.
     */
    @Override
    public void initData() {

        /*
         * 百度推送相关处理
         */
        Resources resource = this.getResources();
        String pkgName = this.getPackageName();
        // The API key is read from manifest meta-data under "api_key" through
        // PushUtils.getMetaValue.
        PushManager.startWork(getApplicationContext(),
                0, PushUtils.getMetaValue(this, "api_key"));

        // Layout and view ids are looked up by name at runtime with getIdentifier, which returns 0
        // for a name that is not found.
        cBuilder = new CustomPushNotificationBuilder(resource.getIdentifier(
                "notification_custom_builder", "layout", pkgName),
                resource.getIdentifier("notification_icon", "id", pkgName),
                resource.getIdentifier("notification_title", "id", pkgName),
                resource.getIdentifier("notification_text", "id", pkgName));
        // FLAG_AUTO_CANCEL removes the notification once the user taps it.
        cBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
        cBuilder.setStatusbarIcon(this.getApplicationInfo().icon);
        cBuilder.setLayoutDrawable(resource.getIdentifier(
                "simple_notification_icon", "drawable", pkgName));
        uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.order);
        // The initial sound follows the saved voice switch: 1 selects the raw "order" sound and
        // any other value selects the internal media URI with the appended "5".
        int tempPushSwitch = SharedPreferencesUtil.getPrefInt(this, "pushVoiceSwitch", 0);
        if (tempPushSwitch == 1) {
            cBuilder.setNotificationSound(uri.toString());
        } else {
            cBuilder
                    .setNotificationSound(Uri.withAppendedPath(
                            MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "5")
                            .toString());
        }
        // Registers the builder under id 1; onClickBottom registers it again under the same id
        // after changing the sound, so that later notifications use the new sound.
        PushManager.setNotificationBuilder(this, 1, cBuilder);
        pushReceiver = new PushReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("PUSH ABOUT");
        // Registering with PushUtils.PERMISSION means only senders holding that permission can
        // deliver these broadcasts to the receiver.
        registerReceiver(pushReceiver, filter, PushUtils.PERMISSION, null);

        newOrderReceiver = new NewOrderReceiver();
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction("newOrder");
        registerReceiver(newOrderReceiver, filter2, PushUtils.PERMISSION, null);

        orderCancelReceiver = new OrderCancelReceiver();
        IntentFilter filter3 = new IntentFilter();
        filter3.addAction("orderCanceled");
        registerReceiver(orderCancelReceiver, filter3, PushUtils.PERMISSION, null);

        // Preference reads fall back to "" for uuid and to 0 for the counters; isAccept 0 means
        // the account is still under review.
        usedCount = SharedPreferencesUtil.getPrefInt(this, "usedCountTimes", 0);
        uuid = SharedPreferencesUtil.getPrefString(this, "userid", "");
        isAccept = SharedPreferencesUtil.getPrefInt(this, "isAccept", 0);
        shipComId = SharedPreferencesUtil.getPrefInt(this, "shipComId", 0);
        // Starts in list mode, so the nav icon first opens the drawer.
        statusValue = 0;
        // The same intent object is used by both startService and stopService for the location
        // service.
        serviceIntent = new Intent(this, GaodeLocationService.class);

        initMenu();
    }

    private int shipComId;

    /**
     * Binds the drawer and the profile header, then initialises the order panels and the bottom
     * buttons, in that order. initBottomButton needs isAccept, which initData has already loaded.
     */
    private void initMenu() {
        mDrawerLayout = (DrawerLayout) findViewById(R.id.mDrawerLayout);

        // setDrawerListener keeps a single listener, so the SimpleDrawerListener set next takes
        // the place of this logging one.
        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {

            /**
             * 状态改变的时候调用
             * 触发拖动DrawerLayout的时候，进入的状态
             */
            @Override
            public void onDrawerStateChanged(int arg0) {
                Log.i("drawer", "drawer的状态：" + arg0);
            }

            /**
             * 当抽屉滑动状态改变的时候被调用
             */
            @Override
            public void onDrawerSlide(View arg0, float arg1) {
                Log.i("drawer", arg1 + "");
            }

            /**
             * 当一个抽屉被完全打开的时候被调用
             */
            @Override
            public void onDrawerOpened(View arg0) {
                Log.i("drawer", "抽屉被完全打开了！");
            }

            /**
             * 当一个抽屉完全关闭的时候调用
             */
            @Override
            public void onDrawerClosed(View arg0) {
                Log.i("drawer", "抽屉被完全关闭了！");
            }
        });

        mDrawerLayout.setDrawerListener(new DrawerLayout.SimpleDrawerListener(){
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        });

        // The profile header shows values cached in preferences; setUserImage updates "photo"
        // after a successful upload, so the new photo shows the next time this runs.
        String userName = SharedPreferencesUtil.getPrefString(this, "userName", "");
        currentUserName = (TextView) findViewById(R.id.currentUserName);
        currentUserName.setText(userName);

        //服务次数的显示
        int serviceCountNum = SharedPreferencesUtil.getPrefInt(this, "serviceCount", 0);
        Log.d(TAG,"serviceCountNum is "+serviceCountNum+"");
        serviceCountText = (TextView) findViewById(R.id.serviceCountText);
        serviceCountText.setText(serviceCountNum + "");
        //获取头像url
        String photoUrl = SharedPreferencesUtil.getPrefString(this, "photo", "");
        Log.d(TAG,"current user photo url is "+photoUrl+"");
        userImage = (CustomShapeImageView) findViewById(R.id.userImage);
        // The stored photo value is a server-relative path appended to the image host's base URL;
        // BitmapUtils loads the image asynchronously into the view.
        utils.display(userImage, "http://203.0.113.10/" + photoUrl);

        Log.d(TAG, "userName is " + userName + " photo address is " + photoUrl + " serviceCount is" + serviceCountNum + " isAccept is " + isAccept);


        icon_mine_img = (ImageView) findViewById(R.id.icon_mine_img);

        // Looks up the list and detail views that getSendList and changeStatus later show, hide
        // and fill.
        initPushAndReceiveContent();

        initBottomButton();
    }

    /**
     * 初始化地图对象
     */
    private void initMapView() {
        // The null check keeps setUpMap from running twice when the map already exists.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
    }

    /**
     * The sender fields are looked up inside layout_order_received because they belong to the
     * accepted-order detail panel.
     */
    private void initPushAndReceiveContent() {
        backFrame = (ImageView) findViewById(R.id.backFrame);

        layout_order_start = (LinearLayout) findViewById(R.id.layout_order_start);
        pushOrderListView = (ListView) findViewById(R.id.pushOrderListView);

        layout_order_received = (LinearLayout) findViewById(R.id.layout_order_received);
        senderName = (TextView) layout_order_received.findViewById(R.id.senderName);
        senderDistance = (TextView) layout_order_received.findViewById(R.id.senderDistance);
        senderTel = (TextView) layout_order_received.findViewById(R.id.senderTel);
        senderAddress = (TextView) layout_order_received.findViewById(R.id.senderAddress);
        sendOrderCreatedTime = (TextView) layout_order_received
                .findViewById(R.id.sendOrderCreatedTime);
        senderImage = (CircleImageView) layout_order_received.findViewById(R.id.senderImage);
    }

    /**
     * Sets the look and clickability of the two buttons from isAccept, then from the service
     * switch, then from the voice switch. For example, with isAccept 1, serviceSwitch 1 and voice
     * 0, the service button shows "服务中..." and the voice button is clickable and shows "开启语音".
     */
    private void initBottomButton() {
        serviceSwitchValue = SharedPreferencesUtil.getPrefInt(this, "serviceSwitch", 0);
        voiceSwitchValue = SharedPreferencesUtil.getPrefInt(this, "pushVoiceSwitch", 0);

        voiceSettingButton = (Button) findViewById(R.id.voiceSettingButton);
        serviceSettingButton = (Button) findViewById(R.id.serviceSettingButton);

        // isAccept values other than 0 and 1 leave the buttons as the layout defines them.
        switch (isAccept) {
            case 0:
                voiceSettingButton
                        .setBackgroundResource(R.drawable.service_button_no_selector);
                voiceSettingButton.setClickable(false);

                serviceSettingButton
                        .setBackgroundResource(R.drawable.service_button_no_selector);
                serviceSettingButton.setClickable(false);
                break;
            // With approval, the service button always starts in the "start" look and the nested
            // switches override it when the service is on.
            case 1:
                serviceSettingButton.setClickable(true);
                serviceSettingButton
                        .setBackgroundResource(R.drawable.service_button_start_selector);
                serviceSettingButton.setText("开启服务");
                // With the service off, the voice button stays disabled whatever the saved voice
                // value is.
                switch (serviceSwitchValue) {
                    case 0:
                        voiceSettingButton
                                .setBackgroundResource(R.drawable.service_button_no_selector);
                        voiceSettingButton.setClickable(false);
                        break;
                    case 1:
                        serviceSettingButton
                                .setBackgroundResource(R.drawable.service_button_ing_selector);
                        serviceSettingButton.setText("服务中...");
                        voiceSettingButton.setClickable(true);

                        switch (voiceSwitchValue) {
                            case 0:
                                voiceSettingButton
                                        .setBackgroundResource(R.drawable.service_button_start_selector);
                                voiceSettingButton.setText("开启语音");

                                break;

                            case 1:
                                voiceSettingButton.setText("语音开启中");
                                voiceSettingButton
                                        .setBackgroundResource(R.drawable.service_button_ing_selector);

                                break;
                        }
                        break;
                }
                break;
        }
    }

    /*
     * 底部按钮的处理
     * 按钮:语音设置及客服状态的调整
     */
    public void onClickBottom(View v) {
        // Handles the bottom voice and service buttons; each toggle changes the button look, the
        // field and the stored preference together so that they stay in step.
        switch (v.getId()) {
            // 语音切换按钮的点击事件处理
            case R.id.voiceSettingButton:
                // isAccept 2, 3 and 4 fall through with no action, the same as the default.
                switch (isAccept) {
                    case 0:
                        //当前账户正在审核，暂时未通过；
                        ToastUtils.showBottomDurationToast(this, "当前账户正在审核，暂时不能开启语音", Toast.LENGTH_LONG).show();
                        break;
                    case 1:
                        //审核通过
                        switch (voiceSwitchValue) {
                            // Turning the voice on selects the raw "order" sound for later push
                            // notifications.
                            case 0:
                                voiceSettingButton
                                        .setBackgroundResource(R.drawable.service_button_ing_selector);
                                voiceSettingButton.setText("语音开启中");
                                voiceSwitchValue = 1;
                                SharedPreferencesUtil.setPrefInt(this, "pushVoiceSwitch", 1);
                                cBuilder.setNotificationSound(uri.toString());
                                PushManager.setNotificationBuilder(this, 1, cBuilder);
                                break;
                            // Turning the voice off goes back to the internal media sound, the
                            // same choice initData makes when the saved value is 0.
                            case 1:
                                voiceSettingButton
                                        .setBackgroundResource(R.drawable.service_button_start_selector);
                                voiceSettingButton.setText("开启语音");
                                voiceSwitchValue = 0;
                                SharedPreferencesUtil.setPrefInt(this, "pushVoiceSwitch", 0);
                                cBuilder
                                        .setNotificationSound(
                                                Uri.withAppendedPath(
                                                        MediaStore.Audio.Media.INTERNAL_CONTENT_URI,
                                                        "5").toString());
                                PushManager.setNotificationBuilder(this, 1, cBuilder);
                                break;
                        }
                        break;
                    case 2:
                        break;
                    case 3:
                        break;
                    case 4:
                        break;
                    default:
                        break;

                }
                break;
            //客服切换按钮的点击事件处理
            case R.id.serviceSettingButton:
                // The service button responds only for an approved account; under review it shows
                // a toast instead.
                switch (isAccept) {
                    case 0:
                        //处于审核阶段
                        ToastUtils.showBottomDurationToast(this, "当前账户正在审核，暂时不能开启服务", Toast.LENGTH_LONG).show();
                        break;
                    case 1:
                        //已审核
                        switch (serviceSwitchValue) {
                            // Turning the service on also resets the voice switch to off and
                            // enables the voice button, so the voice always starts off after the
                            // service starts.
                            case 0:
                                serviceSettingButton
                                        .setBackgroundResource(R.drawable.service_button_ing_selector);
                                serviceSettingButton.setText("服务中...");
                                serviceSwitchValue = 1;
                                SharedPreferencesUtil.setPrefInt(this, "serviceSwitch", 1);
                                voiceSettingButton.setClickable(true);

                                voiceSettingButton
                                        .setBackgroundResource(R.drawable.service_button_start_selector);
                                voiceSettingButton.setText("开启语音");
                                voiceSwitchValue = 0;
                                SharedPreferencesUtil.setPrefInt(this, "pushVoiceSwitch", 0);

                                // Starts the location service with serviceIntent; the off branch
                                // stops it with the same intent.
                                startService(serviceIntent);

                                ToastUtils.showBottomDurationToast(this, "服务开启", Toast.LENGTH_LONG)
                                        .show();

                                //当切换为服务开启后，立即检查sendList
                                try {
                                    // The list is fetched right away so that orders pushed while
                                    // the service was off appear at once.
                                    getSendList(uuid);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                break;
                            // Turning the service off asks for confirmation first; everything
                            // after "确定" runs only if the user confirms.
                            case 1:
                                // 显示提示框
                                final AlertDialog alertDialog = new AlertDialog(this);
                                alertDialog
                                        .builder()
                                        .setCancelable(true)
                                        .setMsg("关闭服务后，您将接受不到推送订单。")
                                        .setPositiveButton("确定",
                                                new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        //调用关闭服务接口，表明不再接单
                                                        try {
                                                            // shipComId is sent as a string; the local switch
                                                            // state below is reset right away, without waiting
                                                            // for the server's reply.
                                                            closesService(uuid, shipComId + "");
                                                        } catch (InterruptedException e) {
                                                            e.printStackTrace();
                                                        }
                                                        alertDialog.dismiss();
                                                        serviceSettingButton
                                                                .setBackgroundResource(R.drawable.service_button_start_selector);
                                                        serviceSettingButton
                                                                .setText("开启服务");
                                                        serviceSwitchValue = 0;
                                                        SharedPreferencesUtil.setPrefInt(MainBussiness_activity.this, "serviceSwitch", 0);
                                                        voiceSettingButton
                                                                .setClickable(false);
                                                        voiceSettingButton
                                                                .setBackgroundResource(R.drawable.service_button_no_selector);
                                                        voiceSettingButton
                                                                .setText("开启语音");
                                                        voiceSwitchValue = 0;
                                                        SharedPreferencesUtil.setPrefInt(MainBussiness_activity.this, "pushVoiceSwitch", 0);

                                                        // Stopping the service follows the preference
                                                        // writes, so a later onResume sees serviceSwitch 0
                                                        // and skips the list fetch.
                                                        stopService(serviceIntent);

                                                        ToastUtils.showBottomDurationToast(MainBussiness_activity.this, "服务关闭", Toast.LENGTH_LONG)
                                                                .show();
                                                    }
                                                })
                                        .setNegativeButton("取消",
                                                new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        alertDialog.dismiss();
                                                    }
                                                }).show();
                                break;
                        }
                        break;
                    case 2:
                        break;
                    case 3:
                        break;
                    case 4:
                        break;
                }
                break;
        }
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        // Replaces the default location marker with a custom icon and makes the accuracy circle
        // invisible through transparent fill and stroke.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.icon_location_personal));// 设置小蓝点的图标
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);// 设置圆形的填充颜色
        myLocationStyle.strokeWidth(1.0f);// 设置圆形的边框粗细
        aMap.setMyLocationStyle(myLocationStyle);
        // With this activity as the location source, the map calls activate and deactivate to
        // start and stop fixes.
        aMap.setLocationSource(this);// 设置定位监听
        // The default locate button is hidden; the camera is instead recentred on every fix in
        // onLocationChanged.
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        Log.d(TAG,"This is MainBusiness onResume");
        // The MapView lifecycle calls here and in onPause, onSaveInstanceState and onDestroy must
        // follow the activity's own calls.
        super.onResume();
        mapView.onResume();
        // Enabling the location layer again makes the map call activate, which builds a new client
        // because deactivate nulled the old one in onPause.
        aMap.setMyLocationEnabled(true);// onPause停止了定位，回到本页时重新激活定位
        // The switch is read from preferences rather than from the field, so a change made on
        // another screen is picked up on return.
        int switchValue = SharedPreferencesUtil.getPrefInt(this, "serviceSwitch", 0);
        try {
            /*
            当审核通过，客服开启，则每次回到主页时候，从服务器获取接单列表
             */
            if (isAccept == 1 && switchValue == 1) {
                getSendList(uuid);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Stops and destroys the location client so that no fixes arrive while the page is not
        // visible.
        deactivate();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
        // Saves the camera output file so that initView can restore it if the activity is
        // recreated before the capture result arrives.
        outState.putSerializable("comeFile", comeFile);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        // Each receiver registered in initData is unregistered here; unregistering a receiver that
        // was never registered throws IllegalArgumentException.
        super.onDestroy();
        mapView.onDestroy();
        //注销广播
        unregisterReceiver(pushReceiver);
        unregisterReceiver(newOrderReceiver);
        unregisterReceiver(orderCancelReceiver);
    }

    /**
     * 定位成功后回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes that arrive after deactivate, when mListener is null, are dropped.
        if (mListener != null && amapLocation != null) {
            // AMap reports success with error code 0; any other code is only logged.
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                // Moves the camera to the fix with zoom 18, tilt 0 and bearing 30, so each fix
                // recentres the map.
                changeCamera(
                        CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(amapLocation
                                .getLatitude(), amapLocation.getLongitude()), 18f, 0, 30)),
                        null);

            } else {
                String errText = "定位失败," + amapLocation.getErrorCode() + ": "
                        + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    /**
     * 自定义的changeCamera
     *
     * @param update
     * @param callback
     */
    private void changeCamera(CameraUpdate update, AMap.CancelableCallback callback) {
        // The move is immediate; the callback argument is not used.
        aMap.moveCamera(update);
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        // The client is created and started only when none exists; a second activate while running
        // only swaps the listener.
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            // 设置定位监听
            mlocationClient.setLocationListener(this);
            // 设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // Fixes are delivered to onLocationChanged through setLocationListener(this).
            mlocationClient.startLocation();
        }

    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Clearing the listener first makes any fix still in flight a no-op in onLocationChanged.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        // Nulling the client lets the next activate create and start a new one.
        mlocationClient = null;
    }

    /**
     * 响应侧滑menu的点击事件
     *
     * @param v
     */
    public void onClick(View v) {
        // Click handler for the drawer items, the nav icon and the accepted-order buttons, wired
        // by id.
        switch (v.getId()) {
            case R.id.icon_mine:
                // The nav icon is overloaded: in list mode it opens the drawer, and in detail mode
                // it goes back to the list.
                switch (statusValue) {
                    case 0:
                        Log.d(TAG, "onClick STATUS_ORDER_SEND_LIST");
                        /*
                         * 打开侧滑菜单
                         */
                        statusValue = 0;
                        mDrawerLayout.openDrawer(Gravity.LEFT);

                        break;
                    case 1:
                        Log.d(TAG, "onClick STATUS_ORDER_RECEIVER");
                        /*
                         * 返回到发单列表
                         */
                        statusValue = 0;
                        // changeStatus(0) also switches the icon back to the menu image and may
                        // re-fetch the list.
                        changeStatus(statusValue);
                        break;
                }
                break;
            // 跳转到规则界面
            case R.id.showRules:
                startActivity(new Intent(this, Rules_acitivity.class));
                break;
            // 展示照片选择弹框
            case R.id.userImage:
                // Opens the camera or gallery chooser; the chosen path ends in onActivityResult,
                // then crop, upload and setUserImage.
                showSelectImageDialog();
                break;
            // 跳转到个人信息界面
            case R.id.presonalInfoContent:
                // The drawer is closed before leaving, so it is not left open when the user comes
                // back.
                mDrawerLayout.closeDrawers();
                startActivity(new Intent(this, MyInfoMain_activity.class));
                break;
            // 跳转到我的订单界面
            case R.id.ordersInfoContent:
                mDrawerLayout.closeDrawers();
                startActivity(new Intent(this, MyOrders_activity.class));
                break;
            // 跳转到我的收益界面
            case R.id.profitInfoContent:
                mDrawerLayout.closeDrawers();
                startActivity(new Intent(this, MyProfits_activity.class));
                break;
            // 跳转推荐界面
            case R.id.inviteInfoContent:
                mDrawerLayout.closeDrawers();
                startActivity(new Intent(this, MyRecommend_activity.class));
                break;
            // 跳转消息界面
            case R.id.msgInfoContent:
                mDrawerLayout.closeDrawers();
                startActivity(new Intent(this, MyMessage_activity.class));
                break;
            // 跳转设置界面
            case R.id.settingContentImage:
                mDrawerLayout.closeDrawers();
                startActivity(new Intent(this, Setting_activity.class));
                break;
            // The setting row and its image open the same screen.
            case R.id.settingContent:
                mDrawerLayout.closeDrawers();
                startActivity(new Intent(this, Setting_activity.class));
                break;
            // ACTION_DIAL opens the dialer with the number filled in without placing a call;
            // orderSentMapper must already have been set by an item click.
            case R.id.userContactButton:// 跳转拨号界面
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                        + orderSentMapper.getMobile()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            // Passes the orderNo that the last item click stored.
            case R.id.OrderCreatedButton:
                //跳转订单详情等待界面
                Intent intent1 = new Intent(MainBussiness_activity.this, OrderDetailWait_activity.class);
                intent1.putExtra("orderNo", orderNo);
                startActivity(intent1);
                break;
            default:
                break;

        }
    }

    /**
     * 显示弹框
     */
    private void showSelectImageDialog() {
        // Each of the two sheet items starts an activity for a result with its own request code.
        new ActionSheetDialog(this)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                doTakePhoto();
                            }
                        })
                .addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                doPickPhotoFromGallery();
                            }
                        }).show();
    }

    /**
     * 从相册
     */
    protected void doPickPhotoFromGallery() {
        // The gallery result returns the picked image's URI in data.getData(), handled under
        // PHOTO_WITH_DATA.
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, PHOTO_WITH_DATA);
    }

    /**
     * 拍照
     */
    protected void doTakePhoto() {
        // When external storage is available the camera writes the full image to comeFile;
        // otherwise no output path is given.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // 判断存储卡是否可以用，可用进行存储
        if (SDCardUtils.isSDCardEnable()) {
            // The file name is the current time in milliseconds under a "zExpress" folder, so each
            // capture gets a new file.
            comeFile = new File(SDCardUtils.getSDCardPath(), File.separator + "zExpress" + File.separator
                    + System.currentTimeMillis() + ".jpg");
            // Creates the folder if it is missing, so the camera app can write into it.
            comeFile.getParentFile().mkdirs();

            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(comeFile));
        }
        startActivityForResult(intent, PHOTO_WITH_CAMERA);
    }

    /**
     * 接收返回值
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results (anything but RESULT_OK) are ignored for all three request
        // codes.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // A gallery pick goes straight to cropping, using the picked URI.
                case PHOTO_WITH_DATA:

                    Uri originalUri = data.getData(); // 获得图片的uri

                    // 进行裁剪
                    doPhotoZoom(originalUri);

                    break;

                // After a capture, a scaled and compressed copy is written to a new file, and the
                // crop is then run on the original comeFile.
                case PHOTO_WITH_CAMERA:

                    // sd 卡可用进行压缩处理
                    if (SDCardUtils.isSDCardEnable()) {
                        // getZoomImage downsamples the capture and recompresses it as JPEG before
                        // it is written out here.
                        Bitmap bitmap = getZoomImage(comeFile.getPath());
                        // 每次都重新生命一个新的文件
                        File mfile = new File(SDCardUtils.getSDCardPath(), File.separator + "zExpress" + File.separator
                                + System.currentTimeMillis() + ".jpg");

                        FileOutputStream out;
                        try {
                            out = new FileOutputStream(mfile);
                            if (bitmap
                                    .compress(Bitmap.CompressFormat.PNG, 40, out)) {
                                out.flush();
                            }
                            out.close();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // The crop result comes back under RESULT_REQUEST_CODE.
                        doPhotoZoom(Uri.fromFile(comeFile));
                    } else {
                        // 如果没有存储卡，进行提示
                        ToastUtils.showBottomDurationToast(this, "未找到存储卡，无法存储照片", Toast.LENGTH_LONG)
                                .show();
                    }

                    break;
                // The crop activity returns the bitmap in the result extras, so data must be
                // non-null to proceed.
                case RESULT_REQUEST_CODE:
                    if (data != null) {
                        setImageToView(data);
                    }
                    break;
            }
        }
    }

    /**
     * 保存裁剪的头像
     *
     * @param data
     */
    private void setImageToView(Intent data) {
        // Saves the cropped bitmap to a new timestamped file, shows it right away, then uploads
        // it.
        Bundle extras = data.getExtras();
        // The crop is started with return-data true, so the bitmap arrives under the "data" extra;
        // without it nothing is saved or uploaded.
        if (extras != null && extras.getParcelable("data") != null) {
            Bitmap bitmap = extras.getParcelable("data");
            File mfile = new File(SDCardUtils.getSDCardPath(), File.separator + "zExpress" + File.separator
                    + System.currentTimeMillis() + ".jpg");
            // mkdirs returns false when the folder already exists, which is harmless here.
            mfile.getParentFile().mkdirs();// 从相册选图时目录可能尚未建立
            FileOutputStream out;
            try {
                out = new FileOutputStream(mfile);
                if (bitmap.compress(Bitmap.CompressFormat.PNG, 40, out)) {
                    out.flush();
                }
                out.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            String imagePath = mfile.toString();
            Log.d(TAG, "图片路径pathImage is" + imagePath);
            // The view shows the local file at once; the server copy is set only after the upload
            // and setUserImage succeed.
            userImage.setImageBitmap(BitmapFactory.decodeFile(imagePath));
            // The mode argument is not read by uploadImage.
            uploadImage(mfile, 0);
        }
    }

    /**
     * 上传用户头像文件
     *
     * @param file
     * @param mode
     */
    private void uploadImage(final File file, int mode) {

        // Uploads the file as the "file" part to "/files/upload"; on success the returned server
        // path is passed to setUserImage.
        HttpUtil.getInstance().request(MainBussiness_activity.this,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject responseObject = new JSONObject(response);
                            // Success is the string code "1"; the "data" member is itself a JSON
                            // string that has to be parsed again.
                            if (responseObject.getString("code").equals(
                                    "1")) {
                                Log.d(TAG, new JSONObject(
                                        responseObject.optString("data")).optString(CommonUtil
                                        .md5(file)));

                                // The server keys the stored path by the file's MD5, so the same
                                // CommonUtil.md5(file) value is used to read it back.
                                String tempImagePath = new JSONObject(
                                        responseObject.optString("data")).optString(CommonUtil
                                        .md5(file));

                                //上传成功后设置头像
                                try {
                                    setUserImage(uuid, tempImagePath);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }


                            } else {
                                // Any code other than "1" tells the user to pick the picture again
                                // and does not change the stored photo.
                                ToastUtils.showBottomDurationToast(MainBussiness_activity.this, "图片上传失败，请重现选择图片", Toast.LENGTH_LONG)
                                        .show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network and HTTP errors go to CommonUtil's shared handler.
                        CommonUtil.getInstance()
                                .handleError(MainBussiness_activity.this, error);

                    }
                }, "file", file, "/files/upload", true);
    }

    /**
     * 更新用户头像
     *
     * @param uuid
     * @param photo
     */
    private void setUserImage(String uuid, final String photo) throws InterruptedException {
        // Sends the uploaded path to the server as the user's photo; the preference is updated
        // only when the server accepts it.
        netWorkManager.request(new ExpressUserEditUserPhotoRequest(uuid, photo), new EncryptParamsResponse.SuccessListener() {
            @Override
            public void onSuccess(EncryptResponse resp) {
                // The response code is parsed as an integer: 1 is success, 2 shows the server's
                // message, and anything else shows a generic failure.
                switch (Integer.valueOf(resp.getCode())) {
                    case 1:
                        ToastUtils.showBottomDurationToast(MainBussiness_activity.this,"头像设置成功",Toast.LENGTH_LONG).show();
                        // Saving "photo" lets initMenu show the new photo on its next run.
                        SharedPreferencesUtil.setPrefString(MainBussiness_activity.this, "photo", photo);
                        break;
                    case 2:
                        ToastUtils.showBottomDurationToast(MainBussiness_activity.this,resp.getMsg(),Toast.LENGTH_LONG).show();
                        break;
                    default:
                        ToastUtils.showBottomDurationToast(MainBussiness_activity.this,"头像设置失败",Toast.LENGTH_LONG).show();
                        break;
                }
            }
        });
    }

    /**
     * 裁剪图片方法实现
     *
     * @param uri
     */
    private void doPhotoZoom(Uri uri) {
        // Starts the system crop activity on the given image with a 320 by 320 output.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 0);
        intent.putExtra("aspectY", 0);
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        // return-data true makes the crop return the bitmap in the result extras, which
        // setImageToView reads under "data".
        intent.putExtra("return-data", true);
        startActivityForResult(intent, RESULT_REQUEST_CODE);
    }

    /**
     * Recompresses the bitmap as JPEG and decodes the bytes back into a new Bitmap.
     */
    private Bitmap doCompressImage(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The first pass is at quality 20; the loop runs only if that output is over 500 KB.
        image.compress(Bitmap.CompressFormat.JPEG, 20, baos);
        int options = 20;
        // Worked trace: if the first pass gives 600 KB, the loop compresses again at options 20
        // and then lowers options to 10; if that is still over 500 KB, the next pass uses 10 and
        // options becomes 0.
        while (baos.toByteArray().length / 1024 > 500) { // 循环判断如果压缩后图片是否大于500kb,大于继续压缩
            baos.reset();// 重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 压缩options%，把压缩后的数据存放到baos中
            options -= 10;// 每次都减少10
        }

        // Decoding from the compressed bytes gives a bitmap that carries the JPEG quality loss.
        ByteArrayInputStream isBm = new ByteArrayInputStream(
                baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中

        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
        return bitmap;

    }

    /**
     * Decodes the image at a reduced sample size so that its longer side is roughly within 480
     * wide or 800 high, then passes it to doCompressImage.
     */
    private Bitmap getZoomImage(String srcPath) {

        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and returns
        // null, so no pixels are loaded for this first pass.
        newOpts.inJustDecodeBounds = true;// 开始读入图片，此时把options.inJustDecodeBounds
        // 设回true了
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);// 此时返回bm为空
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 800f;// 这里设置高度为800f
        float ww = 480f;// 这里设置宽度为480f
        // 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;// be=1表示不缩放
        if (w > h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
            // Landscape example: 1920 by 1080 has w > h and w > 480, so be = (int) (1920 / 480) =
            // 4.
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
            // Portrait example: 1080 by 1920 has w < h and h > 800, so be = (int) (1920 / 800) =
            // 2. A square image matches neither branch and keeps be = 1.
            be = (int) (newOpts.outHeight / hh);
        }
        // Integer truncation can give 0 for small ratios; 1 means no downsampling.
        if (be <= 0) {
            be = 1;
        }
        // BitmapFactory treats inSampleSize as a power of two and rounds other values down, so be
        // = 3 decodes at one half of the size.
        newOpts.inSampleSize = be;// 设置缩放比例
        // 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        return doCompressImage(bitmap);// 压缩好比例大小后再进行质量压缩
    }

    /*
     * 快速点击两次退出程序
     *
     * @param event
     * @return
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only back-key presses (ACTION_DOWN) are handled here; all other events go to the default
        // dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // First press inside the window: closes the drawers, arms the flag and shows the hint;
            // a second press before the timer clears the flag exits.
            if (!flag) {
                // isShown is true whenever the drawer layout and its ancestors are visible;
                // otherwise the first press exits at once.
                if (mDrawerLayout.isShown()) {
                    mDrawerLayout.closeDrawers();
                    flag = true;
                    Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                    // The Timer runs on its own thread and clears the flag 2000 ms later, ending
                    // the double-press window.
                    new Timer().schedule(new TimerTask() {

                        @Override
                        public void run() {
                            flag = false;
                        }
                    }, 2000);
                } else {
                    ZExpressApplication.instance.exit();
                }
            } else {
                ZExpressApplication.instance.exit();
            }
            // The back key is always consumed, so the activity is never simply finished by the
            // default back handling.
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    /*
     * 通过指定客服的uuid获取订单列表
     *
     * @param uuid
     */
    private void getSendList(String uuid) throws InterruptedException {
        // Fetches the pushed orders for the courier; the result replaces sendList and decides
        // whether the list panel is visible.
        netWorkManager.request(new ExpressOrderAcceptOrderListRequest(uuid), new EncryptParamsResponse.SuccessListener() {
            @Override
            public void onSuccess(EncryptResponse resp) {
                // The cast relies on this request producing an
                // ExpressOrderAcceptOrderListResponse.
                ExpressOrderAcceptOrderListResponse response = (ExpressOrderAcceptOrderListResponse) resp;
                // Code 1 updates the list and code 2 shows the server message; other codes are
                // ignored.
                switch (Integer.valueOf(resp.getCode())) {
                    case 1:
                        sendList = response.getData().getOrderSentMapperL();
                        Log.d(TAG, "current sendList length is " + (sendList == null ? 0 : sendList.size()));
                        // Null and empty lists are treated alike: the panel and its backdrop are
                        // hidden.
                        if (sendList != null && sendList.size() != 0) {
                            layout_order_start.setVisibility(View.VISIBLE);
                            backFrame.setVisibility(View.VISIBLE);
                            // A new adapter is built on each non-empty fetch, with this activity
                            // as its context and as its item-click helper.
                            adapter = new PushOrdersListAdapter(sendList, MainBussiness_activity.this,
                                    MainBussiness_activity.this, MainBussiness_activity.this);
                            pushOrderListView.setAdapter(adapter);

                        } else {
                            Log.d(TAG, "into sendList else branch");
                            // Hiding backFrame together with the list keeps the backdrop from
                            // showing when there are no orders.
                            layout_order_start.setVisibility(View.GONE);
                            backFrame.setVisibility(View.GONE);
                            // 首次获取即为空列表时还没有adapter
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                        break;
                    case 2:
                        ToastUtils.showBottomDurationToast(MainBussiness_activity.this, resp.getMsg(), Toast.LENGTH_LONG)
                                .show();
                        break;
                }
            }
        });
    }

    /**
     * 接单
     */
    public void acceptOrder(String uuid, String orderNo) throws InterruptedException {
        // On success the view switches to detail mode, which renders orderSentMapper; the item
        // click sets that field before this request is sent.
        netWorkManager.request(new ExpressOrderAcceptOrderRequest(uuid, orderNo), new EncryptParamsResponse.SuccessListener() {
            @Override
            public void onSuccess(EncryptResponse resp) {
                // Code 2 shows the server's message; any other code apart from 1 shows a generic
                // "接单失败".
                switch (Integer.valueOf(resp.getCode())) {
                    case 1:
                        statusValue = 1;
                        changeStatus(statusValue);
                        break;
                    case 2:
                        ToastUtils.showBottomDurationToast(MainBussiness_activity.this, resp.getMsg(), Toast.LENGTH_LONG)
                                .show();
                        break;
                    default:
                        ToastUtils.showBottomDurationToast(MainBussiness_activity.this, "接单失败", Toast.LENGTH_LONG)
                                .show();
                }
            }
        });
    }

    /**
     * 关闭指定客服
     * 服务开启中关闭客服 直接请求closeService接口
     * 关闭（从1转换为0）
     */
    private void closesService(String uuid, String shipComId) throws InterruptedException {
        // Tells the server that the courier stopped taking orders; success is only logged, and
        // code 2 shows the server message.
        netWorkManager.requestWithoutDialog(new ExpressUserCloseServiceRequest(uuid, shipComId), new EncryptParamsResponse.SuccessListener() {
            @Override
            public void onSuccess(EncryptResponse resp) {
                switch (Integer.valueOf(resp.getCode())) {
                    case 1:
                        Log.d(TAG, "已关闭服务");
                        break;
                    case 2:
                        ToastUtils.showBottomDurationToast(MainBussiness_activity.this, resp.getMsg(), Toast.LENGTH_LONG)
                                .show();
                        break;
                }
            }
        });
    }

    /**
     * 上传百度推送相关信息
     *
     * @param uuid
     * @param appId
     * @param channelId
     * @param userId
     * @throws InterruptedException
     */
    private void uploadPushAbout(String uuid, String appId, String channelId, String userId) throws InterruptedException {
        // Reports the push binding for this user; the literal 2 is passed as given to
        // PubUploadChannelIdRequest.
        netWorkManager.requestWithoutDialog(new PubUploadChannelIdRequest(uuid, 2, appId, channelId, userId), new EncryptParamsResponse.SuccessListener() {
            @Override
            public void onSuccess(EncryptResponse resp) {
                switch (Integer.valueOf(resp.getCode())) {
                    case 1:
                        Log.d(TAG, "绑定百度成功");
                        break;
                    case 2:
                        ToastUtils.showBottomDurationToast(MainBussiness_activity.this, resp.getMsg(), Toast.LENGTH_LONG)
                                .show();
                        break;
                }
            }
        });
    }

    /**
     * Applies a view state. 0 shows the list panel with the menu icon and may re-fetch; 1 shows
     * the accepted-order detail with a back icon.
     */
    private void changeStatus(int value) {
        switch (value) {
            case 0:
                icon_mine_img.setImageResource(R.drawable.btn_nav_nor);
                layout_order_received.setVisibility(View.GONE);

                layout_order_start.setVisibility(View.VISIBLE);

                try {
                    // Like onResume, the list is fetched only for an approved account whose stored
                    // service switch is on.
                    if (isAccept == 1 && SharedPreferencesUtil.getPrefInt(this, "serviceSwitch", 0) == 1) {
                        getSendList(uuid);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                // In detail mode the nav icon becomes a back arrow, which onClick handles by
                // returning to state 0.
                icon_mine_img.setImageResource(R.drawable.icon_back);
                //接单后将发单列表隐藏，展示接收到订单的详细信息
                layout_order_start.setVisibility(View.GONE);

                layout_order_received.setVisibility(View.VISIBLE);
                //获取发货人基本信息，进行设置
                senderName.setText(orderSentMapper.getUsername());
                // The distance is shown as its value followed by "km".
                senderDistance.setText(orderSentMapper.getDistance() + "km");
                senderTel.setText(orderSentMapper.getMobile());
                senderAddress.setText(orderSentMapper.getReceAddr());
                // Formats the creation time as year/month/day and 24-hour hour:minute in the
                // default locale.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
                sendOrderCreatedTime.setText(sdf.format(orderSentMapper.getCreateTime()));
                //设置发送方头像
                Log.d(TAG, "photourl in STATUS_ORDER_RECEIVER is" + orderSentMapper.getPhoto());
                // The sender photo is loaded only when a path is present, so an empty value leaves
                // the layout's default image.
                if (!TextUtils.isEmpty(orderSentMapper.getPhoto())) {
                    utils.display(senderImage, "http://203.0.113.10/" + orderSentMapper.getPhoto());
                }
                break;
        }
    }

    /**
     * 改变服务内容所在LinearLayout
     * 拒绝订单和接受订单的处理
     */
    @Override
    public void onClick(View item, View widget, int position, int which) {
        // Records the tapped order before either action, since acceptOrder's success path and the
        // dial and detail buttons read it later.
        orderSentMapper = sendList.get(position);
        Log.d(TAG, "--------------photo url is " + orderSentMapper.getPhoto());
        orderNo = sendList.get(position).getOrderno();
        // which is the control index reported by the adapter: 0 refuses, 1 accepts, and other
        // values only record the selection.
        switch (which) {
            // Refusing opens a separate screen with the orderNo; the list is not changed here.
            case 0:
                //前往refuseOrder
                Intent intent = new Intent(this, RefuseOrder_activity.class);
                Log.d(TAG, "go to refuse order,orderNo is" + orderNo);
                intent.putExtra("orderNo", orderNo);
                startActivity(intent);
                break;
            // Accepting calls the server, and only a code-1 reply moves the screen to detail mode.
            case 1:
                Log.d(TAG, "exectute accept orderNo,orderNo is" + orderNo);
                try {
                    acceptOrder(uuid, orderNo);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 百度推送，绑定相关信息的接收，不是接受具体推送
     */
    class PushReceiver extends BroadcastReceiver {
        /**
         * Holds the last binding values received; each broadcast overwrites them before they are
         * uploaded.
         */
        String appid = "";
        String userId = "";
        String channelId = "";

        @Override
        public void onReceive(Context context, Intent intent) {

            // Each extra is null if the broadcast does not carry it, and it is uploaded as it
            // stands.
            appid = intent.getStringExtra("appid");
            userId = intent.getStringExtra("userId");
            channelId = intent.getStringExtra("channelId");
            Log.d(TAG, "appid is " + appid + " userId is " + userId + " channelId is " + channelId);
            try {
                // Uses the uuid loaded in initData, so the binding is reported for the signed-in
                // courier.
                uploadPushAbout(uuid, appid, channelId, userId);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
