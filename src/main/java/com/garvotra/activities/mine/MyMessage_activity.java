/*
 * Shows a two-page message centre, with order messages on the first ViewPager page and system
 * messages on the second, each a pull-to-refresh list filled page by page from the server.
 * initData inflates both pages, wires tab highlighting and starts an opening load for each list.
 * Later pulls and load-more events call getOrderMessage or getSysMessage with a mode value of 0
 * (open), 1 (pull refresh) or 2 (load more). Each list has its own page counter and total, which
 * the response callbacks update and compare against defaultSize to switch load-more off. onClick
 * handles the tab buttons and the back area.
 */
package com.garvotra.activities.mine;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.garvotra.adapters.MsgListAdapter;
import com.garvotra.adapters.MyViewPagerAdapter;
import com.garvotra.base.BaseActivity;
import com.garvotra.bean.mappers.ExpressMessageMapper;
import com.garvotra.bean.network.expressuser.ExpressUserMessageRequest;
import com.garvotra.bean.network.expressuser.ExpressUserMessageResponse;
import com.garvotra.util.SharedPreferencesUtil;
import com.garvotra.util.ToastUtils;
import com.garvotra.util.http.networks.request.EncryptParamsResponse;
import com.garvotra.util.http.networks.response.EncryptResponse;
import com.garvotra.widgets.OnRefreshListener;
import com.garvotra.widgets.RefreshListView;
import com.garvotra.zexpress.R;

import java.util.ArrayList;
import java.util.List;

/**
 * mine--消息中心
 */
public class MyMessage_activity extends BaseActivity {

    private static final String TAG = "MyMessageTest";

    /**
     * ViewPager holding the two inflated message pages; index 0 is order messages and 1 is system
     * messages, and both onPageSelected and onClick rely on that order.
     */
    private ViewPager messagesContainer;
    private View layout_my_order_msg, layout_my_sys_msg;
    /**
     * Page views in ViewPager order; the order messages page must be added first so that it
     * matches the tab indices.
     */
    private List<View> views = new ArrayList<View>();

    private Context context;

    private Button orderMsgsTabButton, sysMsgsTabButton; // 订单消息按钮和系统消息按钮
    private ImageView orderMsgsTabButtonImage, sysMsgsTabButtonImage; // 订单消息下划线和系统消息下划线

    /**
     * User id read from preferences in initData and sent with every message request; it is an
     * empty string when none is stored.
     */
    private String uuid;

    private MsgListAdapter orderAdapter;

    private MsgListAdapter sysAdapter;

    private RefreshListView orderMsgsListView; // 订单消息列表结构
    private RefreshListView sysMsgsListView; // 系统消息列表结构

    /**
     * Backing lists handed to the adapters; mode 0 replaces the reference with the response array,
     * while modes 1 and 2 change the list in place so the adapter keeps seeing the same instance.
     */
    private List<ExpressMessageMapper> orderMsgList = new ArrayList<ExpressMessageMapper>();
    private List<ExpressMessageMapper> sysMsgList = new ArrayList<ExpressMessageMapper>();

    /**
     * Page counters hold the next zero-based page index to request; they start at 0, step by one
     * per non-empty page and are reset by pull refresh. Example with total 25 and size 10: the
     * opening load fetches page 0 and sets the counter to 1, load-more fetches pages 1 and 2, and
     * once the counter reaches 3, 3*10 >= 25 turns load-more off.
     */
    private int sysMsgsCurrentLoadingPager; // 当前系统消息加载页
    private int orderMsgsCurrentLoadingPager; // 当前订单消息加载页
    /**
     * Totals reported by the server; while a total is 0 the pull-refresh handlers use mode 0,
     * which builds and attaches an adapter when messages exist, instead of mode 1, which needs an
     * adapter that already exists.
     */
    private int sysMsgsTotalNum; // 系统消息数量
    private int orderMsgsTotalNum; // 订单消息数量
    /**
     * Page size sent with each request, also used as the multiplier when checking whether the
     * loaded pages cover the total.
     */
    private int defaultSize = 10; // 默认每次请求消息个数

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_messages);
    }

    @Override
    public void initData() {
        // Counters and totals start at 0 so that the first responses are treated as opening loads.
        context = this;
        uuid = SharedPreferencesUtil.getPrefString(context, "userid", "");
        sysMsgsCurrentLoadingPager = 0;
        orderMsgsCurrentLoadingPager = 0;
        sysMsgsTotalNum = 0;
        orderMsgsTotalNum = 0;

        messagesContainer = (ViewPager) findViewById(R.id.messagesContainer);
        orderMsgsTabButton = (Button) findViewById(R.id.orderMsgsTabButton);
        sysMsgsTabButton = (Button) findViewById(R.id.sysMsgsTabButton);
        orderMsgsTabButtonImage = (ImageView) findViewById(R.id.orderMsgsTabButtonImage);
        sysMsgsTabButtonImage = (ImageView) findViewById(R.id.sysMsgsTabButtonImage);

        // Pages are inflated without a parent, so their list views are found later through these
        // page views rather than through the activity.
        LayoutInflater mLi = LayoutInflater.from(this);
        layout_my_order_msg = mLi.inflate(R.layout.layout_my_order_msg, null);
        layout_my_sys_msg = mLi.inflate(R.layout.layout_my_sys_msg, null);
        views.add(layout_my_order_msg);
        views.add(layout_my_sys_msg);
        messagesContainer.setAdapter(new MyViewPagerAdapter(views, this));

        // Page changes, whether from a swipe or from setCurrentItem in onClick, restyle the tabs:
        // the selected tab gets a green underline and green text, the other a white underline and
        // dark grey text.
        messagesContainer.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {

                switch (arg0) {
                    case 0:
                        orderMsgsTabButtonImage.setBackgroundColor(Color.rgb(59, 177, 73));
                        sysMsgsTabButtonImage.setBackgroundColor(Color.rgb(255, 255, 255));
                        orderMsgsTabButton.setTextColor(Color.rgb(59, 177, 73));
                        sysMsgsTabButton.setTextColor(Color.rgb(62, 67, 70));
                        break;
                    case 1:
                        orderMsgsTabButtonImage.setBackgroundColor(Color.rgb(255, 255, 255));
                        sysMsgsTabButtonImage.setBackgroundColor(Color.rgb(59, 177, 73));
                        orderMsgsTabButton.setTextColor(Color.rgb(62, 67, 70));
                        sysMsgsTabButton.setTextColor(Color.rgb(59, 177, 73));
                        break;
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        // Each init call sends an opening request (mode 0, page 0) at once, so both tabs start
        // loading whichever page is visible.
        initOrderMsgsListView();
        initSysMsgsListView();

    }

    /**
     * Finds the order list inside the first page, starts its opening load and registers the
     * listener that maps pull and load-more gestures to request modes.
     */
    private void initOrderMsgsListView() {
        orderMsgsListView = (RefreshListView) layout_my_order_msg.findViewById(R.id.orderMsgsListView);
        try {
            getOrderMessage(uuid, 0, defaultSize, 0);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        orderMsgsListView.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onLoadingMore() {
                try {
                    // Requests the page the counter points at; the counter only advances in the
                    // response callback, so a second load-more sent before the reply arrives asks
                    // for the same page again.
                    getOrderMessage(uuid, orderMsgsCurrentLoadingPager, defaultSize, 2);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDownPullRefresh() {
                try {
                    // With the total still 0 the pull repeats the opening load (mode 0); otherwise
                    // mode 1 reloads page 0 into the existing adapter.
                    if (orderMsgsTotalNum == 0) { // 打开时刷新

                        getOrderMessage(uuid, 0, defaultSize, 0);

                    } else { // 下拉刷新
                        getOrderMessage(uuid, 0, defaultSize, 1);
                    }

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same setup as initOrderMsgsListView for the system list in the second page; its refresh
     * branch tests the total the other way round but picks the same modes.
     */
    private void initSysMsgsListView() {
        sysMsgsListView = (RefreshListView) layout_my_sys_msg.findViewById(R.id.sysMsgsListView);
        try {
            getSysMessage(uuid, 0, defaultSize, 0);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        sysMsgsListView.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onLoadingMore() {
                try {
                    getSysMessage(uuid, sysMsgsCurrentLoadingPager, defaultSize, 2);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDownPullRefresh() {
                try {
                    if (sysMsgsTotalNum != 0) {
                        getSysMessage(uuid, 0, defaultSize, 1);
                    } else {
                        getSysMessage(uuid, 0, defaultSize, 0);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * Requests one page of system messages (message type 2) and applies the reply according to
     * value: 0 for the opening load, 1 for pull refresh, 2 for load more. Response code 1 carries
     * data, code 2 shows the server's own message, and any other code shows a generic failure
     * toast.
     */
    private void getSysMessage(String uuid, final int pager, final int size, final int value) throws InterruptedException {
        netWorkManager.requestWithoutDialog(new ExpressUserMessageRequest(uuid, 2, pager, size), new EncryptParamsResponse.SuccessListener() {
            @Override
            public void onSuccess(EncryptResponse resp) {
                ExpressUserMessageResponse response = (ExpressUserMessageResponse) resp;
                switch (Integer.valueOf(resp.getCode())) {
                    case 1:
                        switch (value) {
                            case 0: // 打开刷新
                                // Mode 0 counts the page only when the total is non-zero; with a
                                // total of 0 no adapter is attached and the counter stays at 0.
                                sysMsgsTotalNum = response.getData().getTotal();
                                if (sysMsgsTotalNum != 0) {
                                    sysMsgsCurrentLoadingPager += 1;
                                    sysMsgList = response.getData().getArray();
                                    sysAdapter = new MsgListAdapter(sysMsgList, MyMessage_activity.this);
                                    sysMsgsListView.setAdapter(sysAdapter);
                                    // Example: total 7 and counter 1 give 1*10 >= 7, so load-more
                                    // is switched off after the first page.
                                    if ((sysMsgsCurrentLoadingPager * defaultSize) >= sysMsgsTotalNum) {
                                        sysMsgsListView.setCanLoadingMore(false);
                                    }
                                }
                                // 列表为空时的下拉刷新也走这里，同样结束刷新
                                sysMsgsListView.hideHeaderView();
                                break;
                            case 1: //下拉刷新
                                // 保留适配器持有的列表实例，只替换其内容
                                List<ExpressMessageMapper> refreshedSysList = response.getData().getArray();
                                sysMsgList.clear();
                                if (refreshedSysList != null) {
                                    sysMsgList.addAll(refreshedSysList);
                                }
                                sysAdapter.notifyDataSetChanged();
                                sysMsgsListView.hideHeaderView();
                                // 列表回到第一页：重取总数，页数回到1（总数为0时归0，下次刷新走模式0），
                                // 再按新总数决定能否加载更多
                                sysMsgsTotalNum = response.getData().getTotal();
                                sysMsgsCurrentLoadingPager = sysMsgsTotalNum != 0 ? 1 : 0;
                                sysMsgsListView.setCanLoadingMore(sysMsgsCurrentLoadingPager * defaultSize < sysMsgsTotalNum);
                                break;
                            case 2: // 加载更多
                                // The new ArrayList is replaced at once by the response array;
                                // pages are appended to the shared list so that earlier pages stay
                                // on screen.
                                List<ExpressMessageMapper> loadingMoreList = new ArrayList<ExpressMessageMapper>();
                                loadingMoreList = response.getData().getArray();
                                // An empty page leaves the counter unchanged, so the same page is
                                // requested next time. The footer is hidden either way.
                                if (loadingMoreList.size() != 0) {
                                    sysMsgsCurrentLoadingPager += 1;
                                    sysMsgList.addAll(loadingMoreList);
                                    sysAdapter.notifyDataSetChanged();
                                    if ((sysMsgsCurrentLoadingPager * defaultSize) >= sysMsgsTotalNum) {
                                        sysMsgsListView.setCanLoadingMore(false);
                                    }
                                }
                                sysMsgsListView.hideFooterView();
                                break;
                            default:
                                break;
                        }
                        break;
                    case 2:
                        ToastUtils.showBottomDurationToast(context, resp.getMsg(), Toast.LENGTH_LONG).show();
                        sysMsgsListView.hideFooterView();
                        // Both the header and the footer are hidden because the failed request may
                        // have come from either a pull or a load-more.
                        sysMsgsListView.hideHeaderView();
                        break;
                    default:
                        ToastUtils.showBottomDurationToast(context, "获取系统信息失败", Toast.LENGTH_LONG).show();
                        sysMsgsListView.hideFooterView();
                        sysMsgsListView.hideHeaderView();
                        break;
                }
            }
        });
    }

    /**
     * Same flow as getSysMessage for order messages, requested with message type 1; apart from
     * fields, message type and failure text the two methods mirror each other.
     */
    private void getOrderMessage(String uuid, final int pager, final int size, final int value) throws InterruptedException {
        netWorkManager.requestWithoutDialog(new ExpressUserMessageRequest(uuid, 1, pager, size), new EncryptParamsResponse.SuccessListener() {
            @Override
            public void onSuccess(EncryptResponse resp) {
                ExpressUserMessageResponse response = (ExpressUserMessageResponse) resp;
                switch (Integer.valueOf(resp.getCode())) {
                    case 1:
                        switch (value) {
                            case 0: // 打开刷新
                                orderMsgsTotalNum = response.getData().getTotal();
                                if (orderMsgsTotalNum != 0) {
                                    orderMsgsCurrentLoadingPager += 1;
                                    orderMsgList = response.getData().getArray();
                                    orderAdapter = new MsgListAdapter(orderMsgList, MyMessage_activity.this);
                                    orderMsgsListView.setAdapter(orderAdapter);
                                    // Example: total 10 and counter 1 give 10 >= 10, so an exact
                                    // multiple of the page size disables load-more without an
                                    // extra empty request.
                                    if ((orderMsgsCurrentLoadingPager * defaultSize) >= orderMsgsTotalNum) {
                                        orderMsgsListView.setCanLoadingMore(false);
                                    }
                                }
                                orderMsgsListView.hideHeaderView();
                                break;
                            case 1: //下拉刷新
                                // 保留适配器持有的列表实例，只替换其内容
                                List<ExpressMessageMapper> refreshedOrderList = response.getData().getArray();
                                orderMsgList.clear();
                                if (refreshedOrderList != null) {
                                    orderMsgList.addAll(refreshedOrderList);
                                }
                                orderAdapter.notifyDataSetChanged();
                                orderMsgsListView.hideHeaderView();
                                // 列表回到第一页：重取总数，页数回到1（总数为0时归0，下次刷新走模式0），
                                // 再按新总数决定能否加载更多
                                orderMsgsTotalNum = response.getData().getTotal();
                                orderMsgsCurrentLoadingPager = orderMsgsTotalNum != 0 ? 1 : 0;
                                orderMsgsListView.setCanLoadingMore(orderMsgsCurrentLoadingPager * defaultSize < orderMsgsTotalNum);
                                break;
                            case 2: // 加载更多
                                List<ExpressMessageMapper> loadingMoreList = new ArrayList<ExpressMessageMapper>();
                                loadingMoreList = response.getData().getArray();
                                if (loadingMoreList.size() != 0) {
                                    orderMsgsCurrentLoadingPager += 1;
                                    orderMsgList.addAll(loadingMoreList);
                                    orderAdapter.notifyDataSetChanged();
                                    if ((orderMsgsCurrentLoadingPager * defaultSize) >= orderMsgsTotalNum) {
                                        orderMsgsListView.setCanLoadingMore(false);
                                    }
                                }
                                // The footer is hidden outside the size check, so the load-more
                                // spinner ends even when the page came back empty.
                                orderMsgsListView.hideFooterView();
                                break;
                            default:
                                break;
                        }
                        break;
                    case 2:
                        ToastUtils.showBottomDurationToast(context, resp.getMsg(), Toast.LENGTH_LONG).show();
                        orderMsgsListView.hideFooterView();
                        orderMsgsListView.hideHeaderView();
                        break;
                    default:
                        ToastUtils.showBottomDurationToast(context, "获取订单信息失败", Toast.LENGTH_LONG).show();
                        orderMsgsListView.hideFooterView();
                        orderMsgsListView.hideHeaderView();
                        break;
                }
            }
        });
    }

    /**
     * Has the public onClick(View) signature that android:onClick layout attributes call; the tab
     * buttons switch the ViewPager page, which then fires onPageSelected to restyle the tabs, and
     * the back area closes the activity.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.orderMsgsTabButton:
                messagesContainer.setCurrentItem(0);
                break;
            case R.id.sysMsgsTabButton:
                messagesContainer.setCurrentItem(1);
                break;
            case R.id.icon_back_layout:
                finish();
                break;
        }
    }
}
