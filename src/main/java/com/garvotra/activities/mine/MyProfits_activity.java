/*
 * Shows two profit pages in a ViewPager: an order-profit list and an invite-profit total, both
 * filtered by a month range the user picks with two buttons. initData builds the pages, sets both
 * month buttons to the current month and wires the pull-to-refresh list. onClick handles the tab
 * buttons, the month dialogs and the search button. getOrderProfit serves three modes (first load
 * or search, refresh, load more) that share orderProfitList, orderProfitAdapter and totalNum, and
 * getInvitePofit fills the invite total. The month strings sent to the server are always read from
 * the two buttons' text, while startDate and endDate only feed the range check and seed the
 * dialogs.
 */
package com.garvotra.activities.mine;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvotra.adapters.MyViewPagerAdapter;
import com.garvotra.adapters.OrderProfitListAdapter;
import com.garvotra.base.BaseActivity;
import com.garvotra.bean.mappers.ExpressOrderProceedsMapper;
import com.garvotra.bean.network.expressuser.ExpressUserInviteProceedsRequest;
import com.garvotra.bean.network.expressuser.ExpressUserInviteProceedsResponse;
import com.garvotra.bean.network.expressuser.ExpressUserOrderProceedsRequest;
import com.garvotra.bean.network.expressuser.ExpressUserOrderProceedsResponse;
import com.garvotra.util.DateUtil;
import com.garvotra.util.SharedPreferencesUtil;
import com.garvotra.util.ToastUtils;
import com.garvotra.util.http.networks.request.EncryptParamsResponse;
import com.garvotra.util.http.networks.response.EncryptResponse;
import com.garvotra.widgets.MonPickerDialog;
import com.garvotra.widgets.OnRefreshListener;
import com.garvotra.widgets.RefreshListView;
import com.garvotra.zexpress.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MyProfits_activity extends BaseActivity {
	private Button orderProfitsTabButton;
	private Button inviteProfitsTabButton;
	private ImageView orderProfitsTabButtonImage;
	private ImageView inviteProfitsTabButtonImage;
	private View layout_orders_profits;
	private View layout_invite_profits;
	private List<View> views = new ArrayList<View>();
	private ViewPager profitsContainer;

	private Button startTime;
	private Button endTime;
	private Context context;

	//startTime 和  endTime默认设置为当月
	private Calendar calendar;
	/**
	 * Start of the chosen range. It holds the current moment until a month is picked, then
	 * whatever DateUtil.strToDate yields for that month's yyyy-MM text.
	 */
	private Date startDate;
	private Date endDate;
	
	/**
	 * onPageSelected writes the page index (0 or 1) here, and the search branch reads it. The
	 * order pages loaded are counted by the rows in orderProfitList instead.
	 */
	private int currentPager;
	private String uuid;
	/**
	 * Counts successful mode-0 loads that returned rows. While it is 0, a pull-down refresh runs
	 * mode 0, which creates the adapter; afterwards it runs mode 1, which reuses it, so mode 1
	 * only runs once orderProfitAdapter exists.
	 */
	private int isFirstInitOrderView;
	
	private final static String TAG = "profitsTest";

	//订单收益相关数据
	private RefreshListView ordersPorfitsListView;
	private List<ExpressOrderProceedsMapper> orderProfitList = new ArrayList<ExpressOrderProceedsMapper>();
	private  OrderProfitListAdapter orderProfitAdapter;
	/**
	 * Page size for every order request, with page indexes starting at 0. onLoadingMore derives
	 * the next page from it, e.g. 14 loaded rows / 7 = page 2.
	 */
	private int defaultSize = 7;
	/**
	 * Server-reported row count for the current range. Modes 0 and 1 set it, and mode 2 reads it
	 * to decide when to stop loading more.
	 */
	private int totalNum;
	
	//邀请收益
	private TextView inviteProfitTotal;
	

	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_profit);
		
		
		
	}

	@Override
	public void initData() {
		context = this;
		uuid = SharedPreferencesUtil.getPrefString(context, "userid", "");
		currentPager = 0;
		totalNum = 0;
		isFirstInitOrderView = 0;
		
		//设置当前日期为程序运行默认日期
		calendar = Calendar.getInstance();
		// One Date seeds both ends, so the initial range is a single month and passes the
		// start-after-end check in the search branch.
		Date date = new Date();
		startDate = date;
		endDate  = date;
		
		profitsContainer = (ViewPager) findViewById(R.id.profitsContainer);
		startTime = (Button) findViewById(R.id.startTime);
		endTime = (Button) findViewById(R.id.endTime);
		
		// Uses the same yyyy-MM pattern the dialogs write and strToDate parses, so the button text
		// doubles as the request parameter.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
		startTime.setText(sdf.format(date));
		endTime.setText(sdf.format(date));
		
		orderProfitsTabButton = (Button) findViewById(R.id.orderProfitsTabButton);
		inviteProfitsTabButton = (Button) findViewById(R.id.inviteProfitsTabButton);
		orderProfitsTabButtonImage =(ImageView) findViewById(R.id.orderProfitsTabButtonImage);
		inviteProfitsTabButtonImage =(ImageView) findViewById(R.id.inviteProfitsTabButtonImage);
		
		LayoutInflater mLi = LayoutInflater.from(this);
		layout_orders_profits = mLi.inflate(R.layout.layout_orders_profits, null);
		layout_invite_profits = mLi.inflate(R.layout.layout_invite_profits, null);
		
		
		//view的加入顺序有注意
		views.add(layout_orders_profits);
		views.add(layout_invite_profits);
		// The list index is the page index: 0 is the order layout and 1 the invite layout.
		// onPageSelected and the tab buttons' setCurrentItem calls rely on this order.
		profitsContainer.setAdapter(new MyViewPagerAdapter(views,this));
		profitsContainer.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int index) {
				// The selected tab gets the rgb(59,177,73) indicator and text colour. The other
				// tab gets a white indicator and rgb(62,67,70) text; indexes other than 0 and 1
				// change nothing.
				switch (index) {
				//页面返回到订单收益界面
				case 0:
					currentPager = 0;
					orderProfitsTabButtonImage.setBackgroundColor(Color.rgb(59, 177, 73));
					inviteProfitsTabButtonImage.setBackgroundColor(Color.rgb(255, 255, 255));
					orderProfitsTabButton.setTextColor(Color.rgb(59, 177, 73));
					inviteProfitsTabButton.setTextColor(Color.rgb(62, 67, 70));
					break;
				
				//页面跳至邀请收益界面
				case 1:
					currentPager = 1; 
					orderProfitsTabButtonImage.setBackgroundColor(Color.rgb(255, 255, 255));
					inviteProfitsTabButtonImage.setBackgroundColor(Color.rgb(59, 177, 73));
					orderProfitsTabButton.setTextColor(Color.rgb(62, 67, 70));
					inviteProfitsTabButton.setTextColor(Color.rgb(59, 177, 73));
					break;

				default:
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
		 
		// Both lookups go through the inflated page layouts rather than the activity, because
		// these views live inside the ViewPager pages.
		inviteProfitTotal = (TextView) layout_invite_profits.findViewById(R.id.inviteProfitTotal);
		
		
		ordersPorfitsListView = (RefreshListView) layout_orders_profits.findViewById(R.id.ordersPorfitsListView);
		ordersPorfitsListView.setOnRefreshListener(new OnRefreshListener() {
			
			@Override
			public void onLoadingMore() {
			//加载更过时，startTime 和endTime的时间值没变化，因为月份比较特殊使用的是当前已选的日期，	
			//查询页码为已加载的页数，defaultSize默认为7
				try {
					// Mode 2 appends the reply to the list. Example: after two full pages, 14 / 7
					// = 2 is requested next.
					getOrderProfit(uuid, startTime.getText().toString().trim(), endTime.getText().toString().trim(), orderProfitList.size()/defaultSize, defaultSize, 2);
				} catch (InterruptedException e) {
				
					e.printStackTrace();
				}	
			}
			
			@Override
			public void onDownPullRefresh() {
			//下拉刷新时，startTime 和endTime的时间在列表第一次被初始化时取默认默认的当前日期，
			//查询页码为0，defaultSize默认为7	
				try {
					// Both branches request page 0. Mode 0 runs until a non-empty first load has
					// created the adapter, mode 1 afterwards.
					if (isFirstInitOrderView==0) {
						getOrderProfit(uuid, startTime.getText().toString().trim(), endTime.getText().toString().trim(), 0, defaultSize, 0);
					}else{
						getOrderProfit(uuid, startTime.getText().toString().trim(), endTime.getText().toString().trim(), 0, defaultSize, 1);
					}
					
				} catch (InterruptedException e) {
					
					e.printStackTrace();
				}
			}
		});
		
		
	}

	/**
	 * @param uuid
	 * @param startTime
	 * @param endTime
	 * @param pager
	 * @param size
	 * @param value
	 * @throws InterruptedException 
	 */
	private void getOrderProfit(String uuid,String startTime,String endTime,int pager,int size,final int value) throws InterruptedException {
		
		// value selects how the reply is applied: 0 replaces the list and adapter and reads the
		// total, 1 refills the existing list from page 0, and 2 appends a page. The reply is cast
		// to ExpressUserOrderProceedsResponse inside the SuccessListener.
		netWorkManager.request(new ExpressUserOrderProceedsRequest(uuid, startTime, endTime, pager, size),new EncryptParamsResponse.SuccessListener() {
			
			@Override
			public void onSuccess(EncryptResponse resp) {
				ExpressUserOrderProceedsResponse  response = (ExpressUserOrderProceedsResponse) resp;
				switch (value) {
				//value==0，表明是下拉刷新，和刚进入列表时查询
				case 0:
					//具体在这里拿到了总记录数
					totalNum = response.getData().getTotal();
					// An empty result shows a toast and leaves the list, the adapter and
					// isFirstInitOrderView as they were, so the next refresh is mode 0 again.
					if (totalNum==0) {
						/**
						 * 这里如果第一次拉到的数据为空，可能需要做处理
						 *
						 */
						ToastUtils.showBottomDurationToast(MyProfits_activity.this, "未查询到指定日期数据,请重新选择日期", Toast.LENGTH_LONG).show();
					}else{

						/**
						 * 数据处理
						 */
						orderProfitList = response.getData().getArray();

						// Mode 0 swaps in the reply's list object and a new adapter built over it.
						// Later modes change this same list object and then notify
						// orderProfitAdapter.
						orderProfitAdapter = new OrderProfitListAdapter(orderProfitList, MyProfits_activity.this);
						ordersPorfitsListView.setAdapter(orderProfitAdapter);

						// Turn off loading more once the rows fetched reach the total, e.g. 5 rows >=
						// total 5.
						if (orderProfitList.size()>=totalNum) {
							ordersPorfitsListView.setCanLoadingMore(false);
						}else{
							// 新的查询条件下还有未加载的记录，重新允许加载更多
							ordersPorfitsListView.setCanLoadingMore(true);
						}
						
						isFirstInitOrderView = isFirstInitOrderView+1;
					}
					// 尚无数据时的下拉刷新也走这里，同样结束刷新
					ordersPorfitsListView.hideHeaderView();
					break;
				//value==1
				case 1:
					/**
					 * 数据处理
					 */
					orderProfitList.clear();
					// Clears and refills rather than replacing the reference, so the list the
					// adapter was built with stays in use. Example: with 21 rows loaded, a refresh
					// returning 7 leaves 7 rows, and loading more is re-enabled when 7 < total.
					orderProfitList.addAll(response.getData().getArray());
					orderProfitAdapter.notifyDataSetChanged();
					ordersPorfitsListView.hideHeaderView();
					// 列表回到第一页，按新的总数决定能否加载更多
					totalNum = response.getData().getTotal();
					ordersPorfitsListView.setCanLoadingMore(orderProfitList.size()<totalNum);
					break;

				case 2:
					/**
					 * 数据处理
					 */
					List<ExpressOrderProceedsMapper> loadingMoreList = new ArrayList<ExpressOrderProceedsMapper>();
					loadingMoreList = response.getData().getArray();
					
					// An empty batch leaves the list as it is, hides the footer and stops loading
					// more.
					if (loadingMoreList.size()!=0) {
						orderProfitList.addAll(loadingMoreList);
						orderProfitAdapter.notifyDataSetChanged();
						ordersPorfitsListView.hideFooterView();
						
						// Compares against the totalNum from the last mode 0 or 1 reply, e.g.
						// 7+7+6 = 20 >= 20 stops further loads.
						if (orderProfitList.size()>=totalNum) {
							ordersPorfitsListView.setCanLoadingMore(false);
						}
					}else{
						/**
						 * 当加载到数据为空时，收起底部并设置ordersPorfitsListView.setCanLoadingMore(false);
						 */
						ordersPorfitsListView.hideFooterView();
						ordersPorfitsListView.setCanLoadingMore(false);
					}

					break;
				}
							
			}
		});
	}
	/**
	 * @param uuid
	 * @param startTime
	 * @param endTime
	 * @throws InterruptedException 
	 */
	private void getInvitePofit(String uuid,String startTime,String endTime) throws InterruptedException{
		netWorkManager.request(new ExpressUserInviteProceedsRequest(uuid, startTime, endTime),new EncryptParamsResponse.SuccessListener() {
			
			@Override
			public void onSuccess(EncryptResponse resp) {
				ExpressUserInviteProceedsResponse response = (ExpressUserInviteProceedsResponse)resp;
				
				// The reply code picks the branch: 1 shows the total with a ￥ prefix, 2 shows the
				// server's own message, and any other code gives a generic failure toast.
				switch (Integer.valueOf(response.getCode())) {
				case 1:
					double totalAmount = response.getData().getTotalAmount();
					if (!TextUtils.isEmpty(totalAmount+"")) {
						inviteProfitTotal.setText("￥"+totalAmount);
					}else {
						ToastUtils.showBottomDurationToast(MyProfits_activity.this, "未查询到指定日期数据,请重新选择日期", Toast.LENGTH_LONG).show();
					}
					
					break;
				case 2:
					ToastUtils.showBottomDurationToast(context, response.getMsg(), Toast.LENGTH_LONG).show();
					break;

				default:
					ToastUtils.showBottomDurationToast(context, "查询邀请收益失败", Toast.LENGTH_LONG).show();
					break;
				}
				
			}
		});
	}
	/**
	 * @param v
	 */
	public void onClick(View v) {
		// Dispatches on the clicked view's id; ids not listed are ignored.
		switch (v.getId()) {
		case R.id.myInviteFriends:
			startActivity(new Intent(MyProfits_activity.this, MyInviteFriends_activity.class));
			break;

		case R.id.orderProfitsTabButton:
			profitsContainer.setCurrentItem(0);
			break;
			
		case R.id.inviteProfitsTabButton:
			profitsContainer.setCurrentItem(1);
			break;
			
		case R.id.startTime:

			// The shared calendar is reset to the stored start month first so the dialog opens on
			// it. The end-month branch does the same with endDate.
			calendar.setTime(startDate); 
			new MonPickerDialog(this, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year,
						int monthOfYear, int dayOfMonth) {
					// The day is set to 1 first, so a stored 29th-31st cannot roll a shorter
					// month over into the next one. Calendar.MONTH and the picker's monthOfYear
					// are both zero-based, so no offset is needed.
					calendar.set(Calendar.DAY_OF_MONTH, 1);
					calendar.set(Calendar.YEAR, year);
					calendar.set(Calendar.MONTH, monthOfYear);
					startTime.setText(DateUtil.clanderTodatetime(calendar, "yyyy-MM"));
					// startDate is re-parsed from the button text it just wrote, keeping it in
					// step with what the button shows.
					startDate = DateUtil.strToDate("yyyy-MM", startTime.getText().toString());
					
				}
			}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH)).show();
			break;

		case R.id.endTime:

			calendar.setTime(endDate);    // 赋值
			new MonPickerDialog(this, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year,
						int monthOfYear, int dayOfMonth) {
					calendar.set(Calendar.DAY_OF_MONTH, 1);
					calendar.set(Calendar.YEAR, year);
					calendar.set(Calendar.MONTH, monthOfYear);
					endTime.setText(DateUtil.clanderTodatetime(calendar, "yyyy-MM"));
					endDate = DateUtil.strToDate("yyyy-MM", endTime.getText().toString());
				
				}
			}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH)).show();
			break;
		case R.id.searchButton:
			
			// Compares millisecond values; equal start and end pass, so a single month can be
			// searched.
			if (startDate.getTime()>endDate.getTime()) {
				ToastUtils.showBottomDurationToast(context, "请重新选择时间", Toast.LENGTH_LONG).show();
			}else{
				// On tab 0, requests page 0 in mode 0, which rebuilds the list and adapter for the
				// new range; on tab 1, requests the invite total.
				switch (currentPager) {
				case 0:
					//默认从第一页开始查询
					try {
						getOrderProfit(uuid, startTime.getText().toString().trim(), endTime.getText().toString().trim(), 0, defaultSize,0);
					} catch (InterruptedException e) {
				
						e.printStackTrace();
					}
					break;

				case 1:
					try {
						Log.d(TAG, "startTime text is "+startTime.getText().toString().trim()+" endTime text is "+endTime.getText().toString().trim());
						getInvitePofit(uuid, startTime.getText().toString().trim(), endTime.getText().toString().trim());
					} catch (InterruptedException e) {
					
						e.printStackTrace();
					}
					
					break;
				}
				
			}			
				
			break;
			
		case R.id.icon_back_layout:
			MyProfits_activity.this.finish();
			break;
		}

	}



}
