/*
 * Shows the user's express orders in four swipeable tabs: all, awaiting receipt, finished and
 * same-city. Each tab is a RefreshListView on its own ViewPager page. initData builds the pages
 * and loads the first tab. The other three tabs are loaded the first time onPageSelected reaches
 * them. Each tab has a get...OrdersList method whose mode argument (0 first load, 1
 * pull-to-refresh, 2 load more) decides how a response updates that tab's list, adapter, total and
 * page counter, and the refresh listeners read the same fields. Row widgets report back through
 * onClick with an action code that opens a detail screen or the dialer, or fetches order detail to
 * prefill a new order.
 */
package com.garvotra.activities.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.garvotra.activities.order.OrderCreatedFromMain_activity;
import com.garvotra.activities.order.OrderDetailFinished_activity;
import com.garvotra.activities.order.OrderDetailWait_activity;
import com.garvotra.adapters.AllOrdersListAdapter;
import com.garvotra.adapters.CityOrdersListAdapter;
import com.garvotra.adapters.FinishedOrdersListAdapter;
import com.garvotra.adapters.ListItemClickHelp;
import com.garvotra.adapters.MyViewPagerAdapter;
import com.garvotra.adapters.WaitOrdersListAdapter;
import com.garvotra.base.BaseActivity;
import com.garvotra.bean.mappers.ExpressOrderDetailMapper;
import com.garvotra.bean.mappers.ExpressOrderMapper;
import com.garvotra.bean.network.order.ExpressOrderGetOrderListRequest;
import com.garvotra.bean.network.order.ExpressOrderGetOrderListResponse;
import com.garvotra.bean.network.order.ExpressOrderOrderDetailRequest;
import com.garvotra.bean.network.order.ExpressOrderOrderDetailResponse;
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
 * Acts as the ListItemClickHelp for every tab's adapter, so a single onClick receives row actions
 * from all four lists and tells them apart by the which code.
 */
public class MyOrders_activity extends BaseActivity implements ListItemClickHelp{

	/**
	 * Page length sent with every list request and used in the has-more check: after n pages are
	 * held, loading more stays on only while n * 7 is below the reported total.
	 */
	private int defaultSize = 7;
	/**
	 * User id read from preferences in initData, with an empty string when none is stored; it is
	 * the first argument of every list and detail request.
	 */
	private String uuid;
	private Button allOrdersTabButton;
	private Button waitOrdersTabButton;
	private Button finishedOrdersTabButton;
	private Button cityOrdersTabButton;
	private ImageView allOrdersTabButtonImage;
	private ImageView waitOrdersTabButtonImage;
	private ImageView finishedOrdersTabButtonImage;
	private ImageView cityOrdersTabButtonImage;
	private ViewPager ordersContainer;
	/**
	 * Page views in ViewPager order; an index here is the tab position that onPageSelected and the
	 * tab buttons use.
	 */
	private ArrayList<View> views = new ArrayList<View>();
	private View layout_all_orders;
	private View layout_wait_orders;
	private View layout_finished_orders;
	private View layout_city_orders;
	
	// 全部订单页面
	private RefreshListView allOrdersListView;
	private AllOrdersListAdapter allOrdersListAdapter;
	/**
	 * Total reported by the first successful load or the latest pull-to-refresh of this tab. A
	 * nonzero value also means the adapter has been built, so pull-to-refresh picks mode 1 only
	 * when an adapter exists.
	 */
	private int view0TotalNum;
	/**
	 * Number of pages already appended to this tab's list. It is passed as the page argument of
	 * the next load-more request and is only advanced by a non-empty response; a pull-to-refresh
	 * sets it back to the one page it shows.
	 */
	private int currentView0LoadingPager;
	/**
	 * Incremented only by a first load that reports a nonzero total; initData checks it before
	 * loading this tab.
	 */
	private int isFirstInitView0;
	/**
	 * Starts empty and is replaced by the response array on a successful first load; the adapter
	 * is built on that same object, so later refreshes and load-mores edit it in place.
	 */
	private List<ExpressOrderMapper> allOrdersList;
	/**
	 * Kept for the network callbacks, whose toasts need a Context.
	 */
	private Context context;
	
	// 待收货页面
	private RefreshListView waitOrdersListView;
	private WaitOrdersListAdapter waitOrdersListAdapter;
	/**
	 * Wait-tab counterpart of view0TotalNum, updated by the same rules in getWaitOrdersList.
	 */
	private int view1TotalNum;
	/**
	 * Wait-tab counterpart of currentView0LoadingPager.
	 */
	private int currentView1LoadingPager;
	private List<ExpressOrderMapper> waitOrdersList;
	/**
	 * Checked by onPageSelected. It stays 0 when the first load reports no orders, so returning to
	 * the tab runs initWaitOrdersView again, which repeats the request and attaches a new refresh
	 * listener.
	 */
	private int isFirstInitView1;
	private static final String TAG = "myOrdersTest";
	
	// 已完成页面
	private RefreshListView finishedOrdersListView;
	private FinishedOrdersListAdapter finishedOrdersListAdapter;
	/**
	 * Finished-tab total and page counter, kept by the same rules as the all-orders tab.
	 */
	private int view2TotalNum;
	private int currentView2LoadingPager;
	private int isFirstInitView2;
	private List<ExpressOrderMapper> finishedOrdersList;
	// 同城订单页面
	private RefreshListView cityOrdersListView;
	private CityOrdersListAdapter cityOrdersListAdapter;
	/**
	 * Same-city tab total and page counter, kept by the same rules as the all-orders tab.
	 */
	private int view3TotalNum;
	private int currentView3LoadingPager;
	private int isFirstInitView3;
	private List<ExpressOrderMapper> cityOrdersList;
	
	/**
	 * Detail of the last order fetched by getOrderDetailWait; it is read only to fill the
	 * new-order intent.
	 */
	private ExpressOrderDetailMapper mapper;

	@Override
	public void initView(Bundle savedInstanceState) {
		
		// Only sets the layout; the views are looked up in initData, which depends on this layout
		// being in place.
		setContentView(R.layout.activity_my_orders);
	}

	@Override
	public void initData() {
		// Assigned before any request so the callbacks' toasts have a Context.
		context = this;
		uuid = SharedPreferencesUtil.getPrefString(context, "userid", "");
		// Each tab list starts empty and keeps that state until a first load returns orders.
		allOrdersList = new ArrayList<ExpressOrderMapper>();
		waitOrdersList = new ArrayList<ExpressOrderMapper>();
		finishedOrdersList = new ArrayList<ExpressOrderMapper>();
		cityOrdersList = new ArrayList<ExpressOrderMapper>();
		ordersContainer = (ViewPager) findViewById(R.id.ordersContainer);
		isFirstInitView0 = 0;
		isFirstInitView1 = 0;
		isFirstInitView2 = 0;
		isFirstInitView3 = 0;
		// Page counters start at zero; a first load with orders moves each one to 1.
		currentView0LoadingPager = 0;
		currentView1LoadingPager = 0;
		currentView2LoadingPager = 0;
		currentView3LoadingPager = 0;
		allOrdersTabButton = (Button) findViewById(R.id.allOrdersTabButton);
		waitOrdersTabButton = (Button) findViewById(R.id.waitOrdersTabButton);
		finishedOrdersTabButton = (Button) findViewById(R.id.finishedOrdersTabButton);
		cityOrdersTabButton = (Button) findViewById(R.id.cityOrdersTabButton);
		allOrdersTabButtonImage = (ImageView) findViewById(R.id.allOrdersTabButtonImage);
		waitOrdersTabButtonImage = (ImageView) findViewById(R.id.waitOrdersTabButtonImage);
		finishedOrdersTabButtonImage = (ImageView) findViewById(R.id.finishedOrdersTabButtonImage);
		cityOrdersTabButtonImage = (ImageView) findViewById(R.id.cityOrdersTabButtonImage);
		// The pages are inflated here without a parent and kept in fields, so each init method can
		// find its list view inside its own page.
		LayoutInflater mLi = LayoutInflater.from(this);  
		layout_all_orders = mLi.inflate(R.layout.layout_all_orders, null); 
		layout_wait_orders = mLi.inflate(R.layout.layout_wait_orders, null); 
		layout_finished_orders = mLi.inflate(R.layout.layout_finished_orders, null); 
		layout_city_orders = mLi.inflate(R.layout.layout_city_orders, null); 
		views.add(layout_all_orders);
		views.add(layout_wait_orders);
		views.add(layout_finished_orders);
		views.add(layout_city_orders);
		// The adapter receives the views in the order they were added, so positions 0 to 3 match
		// the tab buttons.
		ordersContainer.setAdapter(new MyViewPagerAdapter(views, this));
		ordersContainer.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// Each case highlights its own tab's indicator and text with one accent color and
				// resets the others. For tabs 1 to 3 it also runs the tab's init on first visit;
				// tab 0 is loaded from initData instead.
				switch (position) {
				case 0:
					allOrdersTabButtonImage.setBackgroundColor(Color.rgb(59, 177, 73));
					waitOrdersTabButtonImage.setBackgroundColor(Color.rgb(255, 255, 255));
					finishedOrdersTabButtonImage.setBackgroundColor(Color.rgb(255, 255, 255));
					cityOrdersTabButtonImage.setBackgroundColor(Color.rgb(255, 255, 255));
					allOrdersTabButton.setTextColor(Color.rgb(59, 177, 73));
					waitOrdersTabButton.setTextColor(Color.rgb(62, 67, 70));
					finishedOrdersTabButton.setTextColor(Color.rgb(62, 67, 70));
					cityOrdersTabButton.setTextColor(Color.rgb(62, 67, 70));
					break;
				case 1:
					allOrdersTabButtonImage.setBackgroundColor(Color.rgb(255, 255, 255));
					waitOrdersTabButtonImage.setBackgroundColor(Color.rgb(59, 177, 73));
					finishedOrdersTabButtonImage.setBackgroundColor(Color.rgb(255, 255, 255));
					cityOrdersTabButtonImage.setBackgroundColor(Color.rgb(255, 255, 255));
					allOrdersTabButton.setTextColor(Color.rgb(62, 67, 70));
					waitOrdersTabButton.setTextColor(Color.rgb(59, 177, 73));
					finishedOrdersTabButton.setTextColor(Color.rgb(62, 67, 70));
					cityOrdersTabButton.setTextColor(Color.rgb(62, 67, 70));
					// Lazy load: the wait list is fetched only when this tab is shown, and again
					// on later visits as long as no first load has returned orders.
					if (isFirstInitView1 == 0 ) {
						initWaitOrdersView();
					}
					break;
				case 2:
					allOrdersTabButtonImage.setBackgroundColor(Color.rgb(255, 255, 255));
					waitOrdersTabButtonImage.setBackgroundColor(Color.rgb(255, 255, 255));
					finishedOrdersTabButtonImage.setBackgroundColor(Color.rgb(59, 177, 73));
					cityOrdersTabButtonImage.setBackgroundColor(Color.rgb(255, 255, 255));
					allOrdersTabButton.setTextColor(Color.rgb(62, 67, 70));
					waitOrdersTabButton.setTextColor(Color.rgb(62, 67, 70));
					finishedOrdersTabButton.setTextColor(Color.rgb(59, 177, 73));
					cityOrdersTabButton.setTextColor(Color.rgb(62, 67, 70));
					// Same lazy rule for the finished tab, keyed on isFirstInitView2.
					if (isFirstInitView2 == 0) {
						initFinishedOrdersView();
					}
					break;
				case 3:
					allOrdersTabButtonImage.setBackgroundColor(Color.rgb(255, 255, 255));
					waitOrdersTabButtonImage.setBackgroundColor(Color.rgb(255, 255, 255));
					finishedOrdersTabButtonImage.setBackgroundColor(Color.rgb(255, 255, 255));
					cityOrdersTabButtonImage.setBackgroundColor(Color.rgb(59, 177, 73));
					allOrdersTabButton.setTextColor(Color.rgb(62, 67, 70));
					waitOrdersTabButton.setTextColor(Color.rgb(62, 67, 70));
					finishedOrdersTabButton.setTextColor(Color.rgb(62, 67, 70));
					cityOrdersTabButton.setTextColor(Color.rgb(59, 177, 73));
					// Same lazy rule for the same-city tab, keyed on isFirstInitView3.
					if (isFirstInitView3 == 0) {
						initCityOrdersView();
					}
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

		// The initial page is shown without a page-change event, so the first tab's list is loaded
		// directly here.
		if (isFirstInitView0 == 0) {
			initAllOrdersView();
		}
	}
	
	/**
	 * The list view is assigned before the first request because every callback of that request
	 * hides the header and footer on this field. The refresh listener is attached afterwards and
	 * drives modes 1 and 2.
	 */
	private void initCityOrdersView() {
		cityOrdersListView = (RefreshListView) layout_city_orders.findViewById(R.id.cityOrdersListView);
		try {
			getCityOrdersList(uuid, 0, defaultSize, 0);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		cityOrdersListView.setOnRefreshListener(new OnRefreshListener() {
			
			@Override
			public void onLoadingMore() {
				try {
					// Load more asks for the page index equal to the pages already held, so after
					// one page it requests index 1.
					getCityOrdersList(uuid, currentView3LoadingPager, defaultSize, 2);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onDownPullRefresh() {
				try {
					// A nonzero total means a first load built the adapter, so the refresh can
					// reuse it in mode 1; with a zero total it retries as a first load, which
					// builds the adapter.
					if (view3TotalNum != 0) {
						getCityOrdersList(uuid, 0, defaultSize, 1);
					} else {
						getCityOrdersList(uuid, 0, defaultSize, 0);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
			}
		});
		
	}
	/**
	 * Same setup as initCityOrdersView for the finished tab: find the list view, run a mode-0
	 * load, then attach the refresh listener.
	 */
	private void initFinishedOrdersView() {
		finishedOrdersListView = (RefreshListView) layout_finished_orders.findViewById(R.id.finishedOrdersListView);
		try {
			getFinishedOrdersList(uuid, 0, defaultSize,0);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		finishedOrdersListView.setOnRefreshListener(new OnRefreshListener() {
			
			@Override
			public void onLoadingMore() {
				try {
					// Requests the next page index, which is the count of finished-order pages
					// already appended.
					getFinishedOrdersList(uuid, currentView2LoadingPager, defaultSize, 2);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
			}

			@Override
			public void onDownPullRefresh() {
				try {
					// Mode 1 needs the adapter that only a first load with orders creates, hence
					// the total check.
					if (view2TotalNum != 0) {
						getFinishedOrdersList(uuid, 0,  defaultSize, 1);
					} else {
						getFinishedOrdersList(uuid, 0,  defaultSize, 0);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
			}
		});
		
	}
	/**
	 * Same setup for the wait tab; the list view must be assigned before the request because the
	 * callbacks use it.
	 */
	private void initWaitOrdersView() {
		waitOrdersListView = (RefreshListView) layout_wait_orders.findViewById(R.id.waitOrdersListView);
		try {
			getWaitOrdersList(uuid, 0, defaultSize,0);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		waitOrdersListView.setOnRefreshListener(new OnRefreshListener() {
			
			@Override
			public void onLoadingMore() {
				try {
					// Asks for the page index equal to the pages held; an empty reply leaves the
					// counter unchanged, so a repeat asks for the same index.
					getWaitOrdersList(uuid, currentView1LoadingPager, defaultSize, 2);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
			}
			
			@Override
			public void onDownPullRefresh() {
				try {
					if (view1TotalNum != 0) {
						getWaitOrdersList(uuid, 0, defaultSize, 1);
					} else {
						getWaitOrdersList(uuid, 0, defaultSize, 0);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
			}
		});
	}
	
	/**
	 * Called once from initData. It binds the all-orders list view, loads page 0 in mode 0 and
	 * installs the refresh and load-more handlers.
	 */
	private void initAllOrdersView() {
		allOrdersListView = (RefreshListView) layout_all_orders.findViewById(R.id.allOrdersListView);
		try {
			getAllOrdersList(uuid, 0, defaultSize,0);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		allOrdersListView.setOnRefreshListener(new OnRefreshListener() {
			
			@Override
			public void onLoadingMore() {
				try {
					getAllOrdersList(uuid, currentView0LoadingPager, defaultSize, 2);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onDownPullRefresh() {
				try {
					// Chooses refresh mode 1 only when view0TotalNum shows the adapter exists;
					// otherwise mode 0 builds it.
					if (view0TotalNum != 0) {
						getAllOrdersList(uuid, 0,  defaultSize, 1);
					} else {
						getAllOrdersList(uuid, 0,  defaultSize, 0);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * 获取全部订单列表 value=0首次获取  value=1下拉刷新 value=2加载更多
	 */
	private void getAllOrdersList(String uuid, int pagesize, 
			int size, final int value) throws InterruptedException {
		
		// The second constructor argument picks the order set: 0 here, 1 for wait, 2 finished and
		// 3 same-city. The pagesize parameter carries the page index and size carries the page
		// length.
		netWorkManager.request(new ExpressOrderGetOrderListRequest(uuid, 0,pagesize, size), new EncryptParamsResponse.SuccessListener() {
			
			@Override
			public void onSuccess(EncryptResponse resp) {
				ExpressOrderGetOrderListResponse response = (ExpressOrderGetOrderListResponse) resp;
				// Code 1 is handled by mode. Code 2 hides both indicators and shows the server's
				// message, and any other code shows a fixed failure toast.
				switch (Integer.valueOf(resp.getCode())) {
				case 1:
					switch (value) {
					case 0:
						// Example with total 15: the counter goes from 0 to 1, and 1 * 7 = 7 is
						// below 15, so loading more stays enabled. With total 0 nothing is built,
						// no adapter is set and isFirstInitView0 stays 0.
						view0TotalNum = response.getData().getTotal();
						if (view0TotalNum != 0) {
							currentView0LoadingPager++;
							allOrdersList = response.getData().getArray();
							allOrdersListAdapter = new AllOrdersListAdapter(
									allOrdersList, MyOrders_activity.this, MyOrders_activity.this, MyOrders_activity.this, MyOrders_activity.this, MyOrders_activity.this);
							allOrdersListView.setAdapter(allOrdersListAdapter);
							// Turns loading more off when one page already covers the total; for
							// example, with total 5, 1 * 7 = 7 >= 5.
							if (currentView0LoadingPager * defaultSize >= view0TotalNum) {
								allOrdersListView.setCanLoadingMore(false);
							}
							isFirstInitView0++;
						}
						break;
					case 1:
						// 刷新时保留适配器持有的列表，只替换其内容
						allOrdersList.clear();
						allOrdersList.addAll(response.getData().getArray());
						allOrdersListAdapter.notifyDataSetChanged();
						allOrdersListView.hideHeaderView();
						// 列表回到第一页：重取总数，页数回到1（总数为0时归0，下次刷新走模式0），
						// 再按新总数决定能否加载更多
						view0TotalNum = response.getData().getTotal();
						currentView0LoadingPager = view0TotalNum != 0 ? 1 : 0;
						// Example: a refresh reporting total 20 sets the counter to 1, and 7 < 20
						// re-enables loading more even if earlier pages had switched it off.
						allOrdersListView.setCanLoadingMore(currentView0LoadingPager * defaultSize < view0TotalNum);
						break;

					case 2:
						// The fresh ArrayList is replaced at once by the response array; only the
						// returned page is appended to the shared list.
						List<ExpressOrderMapper> allLoadingMoreList = new ArrayList<ExpressOrderMapper>();
						allLoadingMoreList = response.getData().getArray();
						// An empty page changes nothing. The counter is not advanced, so the next
						// load more requests the same page index again.
						if (allLoadingMoreList.size() != 0) {
							allOrdersList.addAll(allLoadingMoreList);
							allOrdersListAdapter.notifyDataSetChanged();
							allOrdersListView.hideFooterView();
							// Continuing total 15: the second page gives counter 2 and 14 < 15
							// keeps loading on, and the third gives 3 and 21 >= 15 turns it off.
							currentView0LoadingPager++;
							Log.d(TAG, "currentView0LoadingPager is "+currentView0LoadingPager);
							if (currentView0LoadingPager * defaultSize >= view0TotalNum) {
								allOrdersListView.setCanLoadingMore(false);
							}
						}
						break;
					}
					
					break;
				case 2:
					allOrdersListView.hideFooterView();
					allOrdersListView.hideHeaderView();
					ToastUtils.showBottomDurationToast(context, resp.getMsg(), Toast.LENGTH_LONG).show();
					break;
				default:
					allOrdersListView.hideFooterView();
					allOrdersListView.hideHeaderView();
					ToastUtils.showBottomDurationToast(context, "获取全部订单列表失败", Toast.LENGTH_LONG).show();
					break;
				}
			}
			
		}, new EncryptParamsResponse.ErrorListener() {
			
			@Override
			public void onError(EncryptResponse resp, Exception e) {
				// On a failed request only the loading indicators are cleared; the list, total and
				// counter keep their previous values.
				allOrdersListView.hideFooterView();
				allOrdersListView.hideHeaderView();
			}
		}, new EncryptParamsResponse.FinishedListener() {
			
			@Override
			public void onFinished(EncryptResponse resp) {
				// Hides both indicators again. This matters for mode 0 and for an empty load-more
				// page, whose onSuccess paths do not hide them.
				allOrdersListView.hideFooterView();
				allOrdersListView.hideHeaderView();
			}
		});
		
	}
	
	/**
	 * 获取待收货的订单列表 value=0首次请求 value=1下拉刷新 value=2加载更多
	 */
	private void getWaitOrdersList(String uuid, int pagesize, int size, final int value) throws InterruptedException {
		// Same flow as getAllOrdersList, with order-set selector 1 and the wait-tab fields.
		netWorkManager.request(new ExpressOrderGetOrderListRequest(uuid, 1, pagesize, size), new EncryptParamsResponse.SuccessListener() {
			
			@Override
			public void onSuccess(EncryptResponse resp) {
				ExpressOrderGetOrderListResponse response = (ExpressOrderGetOrderListResponse) resp;
				switch (Integer.valueOf(response.getCode())) {
				case 1:
					switch (value) {
					case 0:
						// As in the other tabs, a zero total leaves the adapter unset and
						// isFirstInitView1 at 0, so the next visit to the tab loads it again.
						view1TotalNum = response.getData().getTotal();
						if (view1TotalNum != 0) {
							currentView1LoadingPager++;
							waitOrdersList = response.getData().getArray();
							waitOrdersListAdapter = new WaitOrdersListAdapter(
									waitOrdersList, MyOrders_activity.this, MyOrders_activity.this, MyOrders_activity.this, MyOrders_activity.this);
							waitOrdersListView.setAdapter(waitOrdersListAdapter);
							// Example: with total 7, 1 * 7 = 7 >= 7, so one page is complete and
							// loading more is disabled right away.
							if (currentView1LoadingPager * defaultSize >= view1TotalNum) {
								waitOrdersListView.setCanLoadingMore(false);
							}
							isFirstInitView1++;
						}
						break;
					case 1:
						// 刷新时保留适配器持有的列表，只替换其内容
						waitOrdersList.clear();
						waitOrdersList.addAll(response.getData().getArray());
						waitOrdersListAdapter.notifyDataSetChanged();
						waitOrdersListView.hideHeaderView();
						// 列表回到第一页：重取总数，页数回到1（总数为0时归0，下次刷新走模式0），
						// 再按新总数决定能否加载更多
						view1TotalNum = response.getData().getTotal();
						currentView1LoadingPager = view1TotalNum != 0 ? 1 : 0;
						waitOrdersListView.setCanLoadingMore(currentView1LoadingPager * defaultSize < view1TotalNum);
						break;
					case 2:
						List<ExpressOrderMapper> waitLoadingMoreList = new ArrayList<ExpressOrderMapper>();
						waitLoadingMoreList = response.getData().getArray();
						if (waitLoadingMoreList.size() != 0) {
							waitOrdersList.addAll(waitLoadingMoreList);
							waitOrdersListAdapter.notifyDataSetChanged();
							waitOrdersListView.hideFooterView();
							currentView1LoadingPager++;
							// The has-more check uses the total from the first load or the latest
							// refresh; load-more responses do not update it.
							if (currentView1LoadingPager * defaultSize >= view1TotalNum) {
								waitOrdersListView.setCanLoadingMore(false);
							}							
						}
						break;
					}
					
					break;
				case 2:
					waitOrdersListView.hideFooterView();
					waitOrdersListView.hideHeaderView();
					ToastUtils.showBottomDurationToast(context, resp.getMsg(), Toast.LENGTH_LONG).show();
					break;
				default:
					waitOrdersListView.hideFooterView();
					waitOrdersListView.hideHeaderView();
					ToastUtils.showBottomDurationToast(context, "获取全部订单列表失败", Toast.LENGTH_LONG).show();
					break;
				}
			}
		}, new EncryptParamsResponse.ErrorListener() {
			
			@Override
			public void onError(EncryptResponse resp, Exception e) {
				// Only the indicators are reset here; no toast is shown on a transport failure.
				waitOrdersListView.hideFooterView();
				waitOrdersListView.hideHeaderView();
			}
		}, new EncryptParamsResponse.FinishedListener() {
			
			@Override
			public void onFinished(EncryptResponse resp) {
				waitOrdersListView.hideFooterView();
				waitOrdersListView.hideHeaderView();
			}
		});
	}
	
	/**
	 * 获取已完成订单列表 value=0首次请求  value=1下拉刷新 value=2加载更多
	 */
	private void getFinishedOrdersList(String uuid, int pagesize, int size, final int value) throws InterruptedException {
		// Same flow with selector 2; the finished adapter receives this activity in two places,
		// not four.
		netWorkManager.request(new ExpressOrderGetOrderListRequest(uuid, 2, pagesize, size), new EncryptParamsResponse.SuccessListener() {
			
			@Override
			public void onSuccess(EncryptResponse resp) {
				ExpressOrderGetOrderListResponse response = (ExpressOrderGetOrderListResponse) resp;
				switch (Integer.valueOf(response.getCode())) {
				case 1:
					switch (value) {
					case 0:
						view2TotalNum = response.getData().getTotal();
						if (view2TotalNum != 0) {
							currentView2LoadingPager++;
							finishedOrdersList = response.getData().getArray();
							finishedOrdersListAdapter = new FinishedOrdersListAdapter(finishedOrdersList, MyOrders_activity.this, MyOrders_activity.this);
							finishedOrdersListView.setAdapter(finishedOrdersListAdapter);
							if (currentView2LoadingPager * defaultSize >= view2TotalNum) {
								finishedOrdersListView.setCanLoadingMore(false);
							}
							isFirstInitView2++;
						}
						break;
					case 1:
						// 刷新时保留适配器持有的列表，只替换其内容
						finishedOrdersList.clear();
						finishedOrdersList.addAll(response.getData().getArray());
						finishedOrdersListAdapter.notifyDataSetChanged();
						finishedOrdersListView.hideHeaderView();
						// 列表回到第一页：重取总数，页数回到1（总数为0时归0，下次刷新走模式0），
						// 再按新总数决定能否加载更多
						view2TotalNum = response.getData().getTotal();
						currentView2LoadingPager = view2TotalNum != 0 ? 1 : 0;
						finishedOrdersListView.setCanLoadingMore(currentView2LoadingPager * defaultSize < view2TotalNum);
						break;
					case 2:
						List<ExpressOrderMapper> finishedLoadingMoreList = new ArrayList<ExpressOrderMapper>();
						finishedLoadingMoreList = response.getData().getArray();
						if (finishedLoadingMoreList.size() != 0) {
							// The counter is advanced before appending here, but the has-more
							// check follows either way, so the order does not change the result.
							currentView2LoadingPager++;
							finishedOrdersList.addAll(finishedLoadingMoreList);
							finishedOrdersListAdapter.notifyDataSetChanged();
							finishedOrdersListView.hideFooterView();
							if (currentView2LoadingPager * defaultSize >= view2TotalNum) {
								finishedOrdersListView.setCanLoadingMore(false);
							}
						}
						break;
					}
					
					break;
				case 2:
					finishedOrdersListView.hideFooterView();
					finishedOrdersListView.hideHeaderView();
					ToastUtils.showBottomDurationToast(context, resp.getMsg(), Toast.LENGTH_LONG).show();
					break;
				default:
					finishedOrdersListView.hideFooterView();
					finishedOrdersListView.hideHeaderView();
					ToastUtils.showBottomDurationToast(context, "获取已完成订单列表失败", Toast.LENGTH_LONG).show();
					break;
				}
			}
		}, new EncryptParamsResponse.ErrorListener() {
			
			@Override
			public void onError(EncryptResponse resp, Exception e) {
				// Leaves the finished list untouched on error and only closes the pull and
				// load-more indicators.
				finishedOrdersListView.hideFooterView();
				finishedOrdersListView.hideHeaderView();
			}
		}, new EncryptParamsResponse.FinishedListener() {
			
			@Override
			public void onFinished(EncryptResponse resp) {
				// Hides both indicators for the cases onSuccess does not cover, such as a first
				// load or an empty page.
				finishedOrdersListView.hideFooterView();
				finishedOrdersListView.hideHeaderView();
				
			}
		});
	}
	
	/**
	 * 获取同城订单列表 value=0首次请求 value=1下拉刷新 value=2加载更多
	 */
	private void getCityOrdersList(String uuid, int pagesize, int size, final int value) throws InterruptedException {
		// Same flow with selector 3 for same-city orders.
		netWorkManager.request(new ExpressOrderGetOrderListRequest(uuid, 3, pagesize, size), new EncryptParamsResponse.SuccessListener() {
			
			@Override
			public void onSuccess(EncryptResponse resp) {
				ExpressOrderGetOrderListResponse response = (ExpressOrderGetOrderListResponse) resp;
				switch (Integer.valueOf(resp.getCode())) {
				case 1:
					switch (value) {
					case 0:
						// The same-city adapter is built only when the total is nonzero; until
						// then isFirstInitView3 stays 0 and the tab reloads on each visit.
						view3TotalNum = response.getData().getTotal();
						if (view3TotalNum != 0) {
							currentView3LoadingPager++;
							cityOrdersList = response.getData().getArray();
							cityOrdersListAdapter = new CityOrdersListAdapter(cityOrdersList, MyOrders_activity.this, MyOrders_activity.this, MyOrders_activity.this, MyOrders_activity.this);
							cityOrdersListView.setAdapter(cityOrdersListAdapter);
							if (currentView3LoadingPager * defaultSize >= view3TotalNum) {
								cityOrdersListView.setCanLoadingMore(false);
							}
							isFirstInitView3++;
						}
						break;
					case 1:
						// 刷新时保留适配器持有的列表，只替换其内容
						cityOrdersList.clear();
						cityOrdersList.addAll(response.getData().getArray());
						cityOrdersListAdapter.notifyDataSetChanged();
						cityOrdersListView.hideHeaderView();
						// 列表回到第一页：重取总数，页数回到1（总数为0时归0，下次刷新走模式0），
						// 再按新总数决定能否加载更多
						view3TotalNum = response.getData().getTotal();
						currentView3LoadingPager = view3TotalNum != 0 ? 1 : 0;
						cityOrdersListView.setCanLoadingMore(currentView3LoadingPager * defaultSize < view3TotalNum);
						break;
					case 2:
						List<ExpressOrderMapper> cityLoadingMoreList;
						cityLoadingMoreList = new ArrayList<ExpressOrderMapper>();
						// The empty ArrayList made on the line above is discarded; the returned
						// page array is what gets checked and appended.
						cityLoadingMoreList = response.getData().getArray();
						if (cityLoadingMoreList.size() != 0) {
							currentView3LoadingPager++;
							cityOrdersList.addAll(cityLoadingMoreList);
							cityOrdersListAdapter.notifyDataSetChanged();
							cityOrdersListView.hideFooterView();
							if (currentView3LoadingPager * defaultSize >= view3TotalNum) {
								cityOrdersListView.setCanLoadingMore(false);
							}
						}
						break;
					}
					
					break;
				case 2:
					cityOrdersListView.hideFooterView();
					cityOrdersListView.hideHeaderView();
					ToastUtils.showBottomDurationToast(context, resp.getMsg(), Toast.LENGTH_LONG).show();
					break;
				default:
					cityOrdersListView.hideFooterView();
					cityOrdersListView.hideHeaderView();
					ToastUtils.showBottomDurationToast(context, "获取同城订单列表失败", Toast.LENGTH_LONG).show();
					break;
				}
			}
		}, new EncryptParamsResponse.ErrorListener() {
			
			@Override
			public void onError(EncryptResponse resp, Exception e) {
				// Failure keeps the current same-city rows and counter; only the indicators are
				// cleared.
				cityOrdersListView.hideFooterView();
				cityOrdersListView.hideHeaderView();
			}
		}, new EncryptParamsResponse.FinishedListener() {
			
			@Override
			public void onFinished(EncryptResponse resp) {
				cityOrdersListView.hideFooterView();
				cityOrdersListView.hideHeaderView();
			}
		});
	}

	/**
	 * Action codes 0 to 3 come from all-orders rows, 4 to 6 from wait rows, 7 from finished rows
	 * and 8 to 10 from same-city rows. position indexes the matching tab list, which stays the
	 * adapter's own list because refresh and load more edit it in place.
	 */
	@Override
	public void onClick(View itemView, View widgetView, int position, int which) {
		Intent intent = new Intent();
		switch (which) {
		// 全部订单 查看详情
		case 0:
			intent.setClass(this, OrderDetailWait_activity.class);
			// The order number is the only extra passed to the detail screen.
			intent.putExtra("orderNo", allOrdersList.get(position).getOrderNo());
			startActivity(intent);
			break;
		// 全部订单 联系收件人
		case 1:
			// ACTION_DIAL opens the dialer with the number filled in and does not place the call.
			Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+allOrdersList.get(position).getReceMobile()));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
			startActivity(dialIntent);
			break;
		// 全部订单 以该订单信息创建新订单
		case 2:
			try {
				// A new order needs the full detail, so it is fetched first and the create screen
				// opens from the response callback.
				getOrderDetailWait(uuid, allOrdersList.get(position).getOrderNo(), 0);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			break;
		// 全部订单 查看已完成订单详情
		case 3:
			intent.setClass(this, OrderDetailFinished_activity.class);
			intent.putExtra("orderNo", allOrdersList.get(position).getOrderNo());
			startActivity(intent);
			break;
		// 待收货 查看详情
		case 4:
			intent.setClass(this, OrderDetailWait_activity.class);
			intent.putExtra("orderNo", waitOrdersList.get(position).getOrderNo());
			startActivity(intent);
			break;
		// 待收货 联系收件人
		case 5:
			Intent dialIntent2 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+waitOrdersList.get(position).getReceMobile()));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
			startActivity(dialIntent2);
			break;
		// 待收货 以该订单信息创建新订单
		case 6:
			try {
				getOrderDetailWait(uuid, waitOrdersList.get(position).getOrderNo(), 0);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			break;
		// 已完成 查看详情
		case 7:
			intent.setClass(this, OrderDetailFinished_activity.class);
			intent.putExtra("orderNo", finishedOrdersList.get(position).getOrderNo());
			startActivity(intent);
			break;
		// 同城订单 查看详情
		case 8:
			// Same-city rows choose a detail screen by status: 1 opens the waiting view, 5 the
			// finished view, and any other status does nothing.
			switch (cityOrdersList.get(position).getOrderStatus()) {
			case 1:
				intent.setClass(this, OrderDetailWait_activity.class);
				intent.putExtra("orderNo", cityOrdersList.get(position).getOrderNo());
				startActivity(intent);
				break;
			case 5:
				intent.setClass(this, OrderDetailFinished_activity.class);
				intent.putExtra("orderNo", cityOrdersList.get(position).getOrderNo());
				startActivity(intent);
				break;
			}
			break;
		// 同城订单 联系收件人
		case 9:
			Intent dialIntent3 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+cityOrdersList.get(position).getReceMobile()));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
			startActivity(dialIntent3);
			break;
		// 同城订单 以该订单信息创建新订单
		case 10:
			// The toast appears before the detail request, so it shows even if the request later
			// fails.
			ToastUtils.showBottomDurationToast(this, "进入创建订单页面", Toast.LENGTH_LONG).show();
			try {
				getOrderDetailWait(uuid, cityOrdersList.get(position).getOrderNo(), 0);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			break;

		default:
			break;
		}
		
	}
	
	/**
	 * Fetches one order's detail and, on code 1, opens OrderCreatedFromMain_activity with fields
	 * copied from it. Mode 0 adds payType and mode 1 leaves it out, and every caller here passes
	 * 0. Only a success listener is supplied, so nothing is shown on a transport error.
	 */
	private void getOrderDetailWait(String uuid, String orderNo, final int value) throws InterruptedException {
		netWorkManager.request(new ExpressOrderOrderDetailRequest(uuid, orderNo), new EncryptParamsResponse.SuccessListener() {
			
			@Override
			public void onSuccess(EncryptResponse resp) {
				Intent intent;
				ExpressOrderOrderDetailResponse response = (ExpressOrderOrderDetailResponse) resp;
				switch (Integer.valueOf(response.getCode())) {
				case 1:
					switch (value) {
					case 0:
						// The response is stored in mapper first, and its fields are then copied
						// into the intent extras.
						mapper = response.getData();
						intent = new Intent(MyOrders_activity.this, OrderCreatedFromMain_activity.class);
						intent.putExtra("orderNo", mapper.getOrderNo());
						intent.putExtra("isCity", mapper.getIsCity());
						intent.putExtra("shipComId", mapper.getShipComId());
						intent.putExtra("shipName", mapper.getShipName());
						intent.putExtra("userId", mapper.getUserId());
						intent.putExtra("sendDistrictcode", mapper.getSendDistrictcode());
						intent.putExtra("acceptDistrictcode", mapper.getAcceptDistrictcode());
						intent.putExtra("payType", mapper.getPayType());
						startActivity(intent);
						break;
					case 1:
						mapper = response.getData();
						intent = new Intent(MyOrders_activity.this, OrderCreatedFromMain_activity.class);
						intent.putExtra("orderNo", mapper.getOrderNo());
						intent.putExtra("isCity", mapper.getIsCity());
						intent.putExtra("shipComId", mapper.getShipComId());
						intent.putExtra("shipName", mapper.getShipName());
						intent.putExtra("userId", mapper.getUserId());
						intent.putExtra("sendDistrictcode", mapper.getSendDistrictcode());
						intent.putExtra("acceptDistrictcode", mapper.getAcceptDistrictcode());
						startActivity(intent);
						break;
					}
					
					break;
				case 2:
					// Code 2 shows the server's message, and any other code falls back to a fixed
					// toast; neither opens the create screen.
					ToastUtils.showBottomDurationToast(MyOrders_activity.this, response.getMsg(), Toast.LENGTH_LONG).show();
					break;
				default:
					ToastUtils.showBottomDurationToast(MyOrders_activity.this, "获取订单详情失败", Toast.LENGTH_LONG).show();
					break;
				}
			}
		});
	}

	/**
	 * Tab buttons only move the pager, and the page-change listener then highlights the tab and
	 * loads it lazily, so clicking and swiping share one path. The back layout closes the screen.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.allOrdersTabButton:
			ordersContainer.setCurrentItem(0);
			break;
		case R.id.waitOrdersTabButton:
			ordersContainer.setCurrentItem(1);

			break;
		case R.id.finishedOrdersTabButton:
			ordersContainer.setCurrentItem(2);
			break;
		case R.id.cityOrdersTabButton:
			ordersContainer.setCurrentItem(3);
			break;
		case R.id.icon_back_layout:
			finish();
			break;

		default:
			break;
		}
		
	}
	

}
