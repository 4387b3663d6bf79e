/*
 * Shows the collection points of a community passed in through intent extras, loaded from the
 * server by community code. A tapped row is handled according to the "selectPointFrom" preference.
 * With 100 it saves the address and point to preferences, closes the province, city, area and
 * community selection screens, and opens registration. With 200 it asks for confirmation in a
 * dialog, submits the change, saves the preferences on success, requests closing the service and
 * opens the account screen. onWindowFocusChanged shows a hint toast once per activity instance.
 */
package com.garvotra.activities.pub;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvotra.activities.login_register.Register_activity;
import com.garvotra.activities.mine.MyInfoAccountAndCollectPoint_activity;
import com.garvotra.adapters.PointSelectedListAdapter;
import com.garvotra.base.BaseActivity;
import com.garvotra.base.ZExpressApplication;
import com.garvotra.bean.mappers.ExpressDeliveryInfoMapper;
import com.garvotra.bean.network.expressuser.ExpressUserCloseServiceRequest;
import com.garvotra.bean.network.expressuser.ExpressUserDeliveryInfoRequest;
import com.garvotra.bean.network.expressuser.ExpressUserDeliveryInfoResponse;
import com.garvotra.bean.network.expressuser.ExpressUserEditUserSingleInfoRequest;
import com.garvotra.bean.network.expressuser.ExpressUserEditUserSingleInfoResponse;
import com.garvotra.util.SharedPreferencesUtil;
import com.garvotra.util.ToastUtils;
import com.garvotra.util.http.networks.request.EncryptParamsResponse;
import com.garvotra.util.http.networks.response.EncryptResponse;
import com.garvotra.widgets.AlertDialog;
import com.garvotra.zexpress.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @类说明:这个类的功能是选择代收点
 */
public class SelectPoint_activity extends BaseActivity {
	// 字符串标识
	private static final String TAG = "SelectPoint";
	/** 适配器 **/
	private PointSelectedListAdapter adapter;
	/** 放代收点的列表 **/
	private List<ExpressDeliveryInfoMapper> array = new ArrayList<ExpressDeliveryInfoMapper>();
	/** 当前选择的代收点 **/
	private String currentPoint;
	/** 用户id号 **/
	private String uuid;
	/** 顶部地址栏 **/
	private TextView addressTextView;
	/** 提示显示信息 **/
	private TextView showNoMsgTextView;
	/** 选择代收点列表 **/
	private ListView selectPointListView;
	/** 当前界面的四个状态值 **/
	private String currentProvince, currentCity, currentArea, currentCommunity;
	/** 提示语是否已弹出 **/
	private int viewFinishedValue = 0;
	// 当前代收点id
	private int currentPointId, shipComId;
	// 小区编号
	private String currentCommunityCode;
	// 提示框
	private AlertDialog alertDialog;

	/**
	 * 初始化界面
	 */
	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_select_point);
	}

	/**
	 * 获取相关的数据并绘制页面
	 */
	@Override
	public void initData() {
		// uuid and shipComId come from preferences with defaults "" and 0, and are later sent by
		// commitDeliveryInfo and closesService.
		uuid = SharedPreferencesUtil.getPrefString(this, "userid", "");
		shipComId = SharedPreferencesUtil.getPrefInt(this, "shipComId", 0);
		addressTextView = (TextView) findViewById(R.id.addressTextView);
		Intent intent = getIntent();
		// getExtras() returns null when the intent has no extras, which would throw here, so
		// callers must pass all five address keys.
		currentProvince = intent.getExtras().getString("currentProvince");
		currentCity = intent.getExtras().getString("currentCity");
		currentArea = intent.getExtras().getString("currentArea");
		currentCommunity = intent.getExtras().getString("currentCommunity");
		currentCommunityCode = intent.getExtras().getString(
				"currentCommunityCode");
		/** 填充地址栏 **/
		addressTextView.setText(currentProvince + " " + currentCity + " "
				+ currentArea + " " + currentCommunity);
		/** 绑定界面控件 **/
		showNoMsgTextView = (TextView) findViewById(R.id.showNoMsgTextView);
		// The adapter field is still null at this point, so the list starts without data until
		// filledData builds and sets a real adapter.
		selectPointListView = (ListView) findViewById(R.id.selectPointListView);
		/** 先给展示列表找到匹配的数据适配器 **/
		selectPointListView.setAdapter(adapter);
		/** 列表条目的点击事件 **/
		selectPointListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				/** 提交当前选择的信息到活动栈中的下一个活动,在此之前保证无关的activity已经destroy **/
				currentPoint = array.get(position).getDeliveryName();
				// position indexes the array field, the same list that filledData handed to the
				// adapter.
				currentPointId = array.get(position).getDeliveryId();
				Log.d(TAG, "currentPoint is " + currentPoint
						+ " currentPointId is" + currentPointId);
				/** 保存选择的值到Pref **/
				Intent intent = new Intent();
				// The value defaults to 0, and any value other than 100 or 200 makes a tap only
				// update currentPoint and currentPointId.
				int where = SharedPreferencesUtil.getPrefInt(SelectPoint_activity.this, "selectPointFrom", 0);
				switch (where) {
				/** 从注册页面进来 **/
				case 100:
					intent.setClass(SelectPoint_activity.this,
							Register_activity.class);
					SharedPreferencesUtil.setPrefString(SelectPoint_activity.this,
							"currentProvince", currentProvince);
					SharedPreferencesUtil.setPrefString(SelectPoint_activity.this,
							"currentCity", currentCity);
					SharedPreferencesUtil.setPrefString(SelectPoint_activity.this,
							"currentArea", currentArea);
					SharedPreferencesUtil.setPrefString(SelectPoint_activity.this,
							"currentCommunity", currentCommunity);
					SharedPreferencesUtil.setPrefString(SelectPoint_activity.this,
							"currentPoint", currentPoint);
					SharedPreferencesUtil.setPrefInt(SelectPoint_activity.this,
							"currentPointId", currentPointId);
					// isSelectedPoint is set to 1 only on the registration path; the edit path in
					// commitDeliveryInfo does not set it.
					SharedPreferencesUtil.setPrefInt(SelectPoint_activity.this,
							"isSelectedPoint", 1);
					// The selection screens are closed by name so that registration opens without
					// them left on the back stack.
					ZExpressApplication
							.destoryActivity("SelectCommunity_activity");
					ZExpressApplication
							.destoryActivity("SelectCity_activity");
					ZExpressApplication
							.destoryActivity("SelectArea_activity");
					ZExpressApplication
							.destoryActivity("SelectProvince_activity");
					finish();
					startActivity(intent);
					break;
				/** 从个人中心过来 **/
				case 200:
					alertDialog = new AlertDialog(SelectPoint_activity.this);
					alertDialog
							.builder()
							.setCancelable(true)
							.setMsg("修改代收点后，后台将重新审核账户，您将不能接单。")
							.setPositiveButton("确定",
									new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											try {
												// The edit request sends field type 3 with the
												// chosen point id as text; preferences change only
												// after the server answers with code 1.
												commitDeliveryInfo(
														uuid,
														3,
														String.valueOf(currentPointId));
											} catch (InterruptedException e) {
												e.printStackTrace();
											}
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
			}
		});
		/** 获取代收点 **/
		try {
			getPoint(currentCommunityCode);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * 绘制完成后的回调
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// viewFinishedValue goes from 0 to 1 after the first toast, so later focus changes show
		// nothing.
		if (hasFocus && (viewFinishedValue == 0)) {
			/** 提示语 **/
			ToastUtils
					.showBottomDurationToast(SelectPoint_activity.this,
							"请选择您准备加盟的快递公司代收点",
							Toast.LENGTH_LONG).show();
			/** 弹窗完毕 **/
			viewFinishedValue = 1;
		}
	}

	/**
	 * 提交更改代收点信息给服务器,一旦更改成功，把最新的地址信息存到sharedPref
	 * 
	 * @param uuid
	 * @param typeInfo
	 * @param content
	 * @throws InterruptedException
	 */
	protected void commitDeliveryInfo(String uuid, int typeInfo, String content)
			throws InterruptedException {
		netWorkManager.request(new ExpressUserEditUserSingleInfoRequest(uuid,
				typeInfo, content), new EncryptParamsResponse.SuccessListener() {
			@Override
			public void onSuccess(EncryptResponse resp) {
				ExpressUserEditUserSingleInfoResponse response = (ExpressUserEditUserSingleInfoResponse) resp;
				// Code 1 saves the same address and point keys as the registration path, 2 shows
				// the server message, and any other code shows a network error toast.
				switch (Integer.valueOf(response.getCode())) {
				case 1:// 更改成功
					ToastUtils.showBottomDurationToast(
							SelectPoint_activity.this, "代收点修改成功",
							Toast.LENGTH_LONG).show();
					SharedPreferencesUtil.setPrefString(SelectPoint_activity.this,
							"currentProvince", currentProvince);
					SharedPreferencesUtil.setPrefString(SelectPoint_activity.this,
							"currentCity", currentCity);
					SharedPreferencesUtil.setPrefString(SelectPoint_activity.this,
							"currentArea", currentArea);
					SharedPreferencesUtil.setPrefString(SelectPoint_activity.this,
							"currentCommunity", currentCommunity);
					SharedPreferencesUtil.setPrefString(SelectPoint_activity.this,
							"currentPoint", currentPoint);
					SharedPreferencesUtil.setPrefInt(SelectPoint_activity.this,
							"currentPointId", currentPointId);

					/** 关闭原服务，调到原界面 **/
					try {
						// The close-service request is sent before this screen and the selection
						// screens are finished and the account screen is started.
						closesService(uuid, String.valueOf(shipComId));
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					ZExpressApplication
							.destoryActivity("SelectCommunity_activity");
					ZExpressApplication
							.destoryActivity("SelectCity_activity");
					ZExpressApplication
							.destoryActivity("SelectArea_activity");
					ZExpressApplication
							.destoryActivity("SelectProvince_activity");
					finish();
					startActivity(new Intent(SelectPoint_activity.this,
							MyInfoAccountAndCollectPoint_activity.class));
					break;
				case 2:// 失败
					ToastUtils.showBottomDurationToast(
							SelectPoint_activity.this, response.getMsg(),
							Toast.LENGTH_LONG).show();
					break;
				default:
					ToastUtils.showBottomDurationToast(
							SelectPoint_activity.this, "提交失败，请检查网络状况",
							Toast.LENGTH_LONG).show();
					break;
				}
			}
		});
	}

	/***
	 * 填入/更新适配器中的相关数据
	 */
	public void filledData() {
		// A new adapter is built over the current array on each call, replacing the old one, and
		// the message view is hidden.
		adapter = new PointSelectedListAdapter(this, array);
		showNoMsgTextView.setVisibility(View.GONE);
		selectPointListView.setVisibility(View.VISIBLE);
		/** 添加上新的数据 **/
		selectPointListView.setAdapter(adapter);
	}

	/**
	 * 点击响应事件
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.icon_back_layout:
			finish();
			break;
		}
	}

	/**
	 * 根据小区编号获取代收点列表
	 * 
	 * @param communityCode
	 * @throws InterruptedException
	 */
	public void getPoint(String communityCode) throws InterruptedException {
		// With code 1 and an empty array, filledData is not called, so the list and message view
		// keep their current state.
		netWorkManager.request(new ExpressUserDeliveryInfoRequest(communityCode), new EncryptParamsResponse.SuccessListener() {
			/** 主要处理http返回的数据 **/
				@Override
				public void onSuccess(EncryptResponse resp) {
					ExpressUserDeliveryInfoResponse response = (ExpressUserDeliveryInfoResponse) resp;
					switch (Integer.valueOf(response.getCode())) {
					case 1:
						{
							//当code=1的时候
							Log.d(TAG, "case 1 branch");
							// 获取服务器返回来的数据，并放在list中绘制
							array = response.getData().getExpressDeliveryInfos();
							if (array.size() != 0) {
								filledData();
							}
							break;
						}
					case 2:
						ToastUtils.showBottomDurationToast(SelectPoint_activity.this,
								response.getMsg(), Toast.LENGTH_SHORT).show();
						break;
					default:
						ToastUtils.showBottomDurationToast(SelectPoint_activity.this,
								"获取小区列表有误", Toast.LENGTH_SHORT).show();
						break;
					}
				}
			}, new EncryptParamsResponse.ErrorListener() {
				/**http异常便处理**/
				@Override
				public void onError(EncryptResponse resp, Exception error) {
					// On an HTTP error only the message text changes; its visibility is not set
					// here.
					showNoMsgTextView.setText("当前小区无代收点，请返回重新选择");
				}
			},new EncryptParamsResponse.FinishedListener() {
				@Override
				public void onFinished(EncryptResponse resp) {
				}
			});
	}

	/**
	 * 关闭相关的服务
	 * 
	 * @param uuid
	 * @param shipComId
	 * @throws InterruptedException
	 */
	private void closesService(String uuid, String shipComId)
			throws InterruptedException {
		// The request runs without a dialog, and codes other than 1 or 2 produce no toast.
		netWorkManager.requestWithoutDialog(
				new ExpressUserCloseServiceRequest(uuid, shipComId),
				new EncryptParamsResponse.SuccessListener() {
					@Override
					public void onSuccess(EncryptResponse resp) {
						switch (Integer.valueOf(resp.getCode())) {
						case 1:// 关闭成功
							ToastUtils.showBottomDurationToast(
									SelectPoint_activity.this,
									"服务关闭",
									Toast.LENGTH_LONG).show();
							break;
						case 2:// 失败
							ToastUtils.showBottomDurationToast(
									SelectPoint_activity.this, resp.getMsg(),
									Toast.LENGTH_LONG).show();
							break;
						}
					}
				});
	}
}
