/*
 * Sends single requests to the courier server API from layout click handlers and button listeners,
 * using the inherited netWorkManager, and reports each result as a toast. Each success listener
 * switches on the response code: 1 means success, 2 shows the server's message, and other codes
 * vary by handler. The version check chains into an update flow: queryVersion calls
 * showNotification and then downloadApk. The download's progress callbacks repost the
 * notification, and its success cancels the notification and calls installApk, which checks the
 * archive's package name and signatures before opening the installer and ending the process.
 * Fields set in initData (uuid, views, pending intent) are read by the later handlers, so initData
 * must run first.
 */
package com.garvotra.activities.order;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.garvotra.adapters.ListItemClickHelp;
import com.garvotra.adapters.PushOrdersListAdapter;
import com.garvotra.base.BaseActivity;
import com.garvotra.base.ZExpressApplication;
import com.garvotra.bean.mappers.OrderSentMapper;
import com.garvotra.bean.mappers.SysVersionMapper;
import com.garvotra.bean.network.expressuser.ExpressUserAppraisalRequest;
import com.garvotra.bean.network.expressuser.ExpressUserCloseServiceRequest;
import com.garvotra.bean.network.expressuser.ExpressUserUploadPositionRequest;
import com.garvotra.bean.network.expressuser.ExpressUserUploadPositionResponse;
import com.garvotra.bean.network.order.ExpressOrderAcceptOrderListRequest;
import com.garvotra.bean.network.order.ExpressOrderAcceptOrderListResponse;
import com.garvotra.bean.network.order.ExpressOrderAcceptOrderRequest;
import com.garvotra.bean.network.order.ExpressOrderRefuseOrderRequest;
import com.garvotra.bean.network.pub.PubGetRuleRequest;
import com.garvotra.bean.network.pub.PubGetRuleResponse;
import com.garvotra.bean.network.pub.PubQueryVersionRequest;
import com.garvotra.bean.network.pub.PubQueryVersionResponse;
import com.garvotra.bean.network.pub.PubUploadChannelIdRequest;
import com.garvotra.services.download.DownloadManager;
import com.garvotra.util.SDCardUtils;
import com.garvotra.util.SharedPreferencesUtil;
import com.garvotra.util.TimeCountOnText;
import com.garvotra.util.ToastUtils;
import com.garvotra.util.VersionUtil;
import com.garvotra.util.http.networks.request.EncryptParamsResponse;
import com.garvotra.util.http.networks.response.EncryptResponse;
import com.garvotra.widgets.AlertDialog;
import com.garvotra.zexpress.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 测试接口的Activity
 * 
 */
public class TestApiTemp_activity extends BaseActivity implements
		ListItemClickHelp {
	
	/**
	 * Rebuilt on every download progress callback and posted under notification id 0, the same id
	 * that showNotification posts and the download success cancels.
	 */
	private Notification notification; // 状态栏通知
	/**
	 * Title used by every notification built here, both the first one and each progress update.
	 */
	private CharSequence contentTitle = "程序更新中";
	/**
	 * Initial progress text, used only by showNotification; the download callbacks build their own
	 * current/total text.
	 */
	private CharSequence contentText = "更新进度:" + "0" + "/" + "0";
	private Intent notificationIntent;
	private PendingIntent contentItent;
	/**
	 * Assigned only in showNotification, so the download callbacks depend on that call having run
	 * before downloadApk.
	 */
	private NotificationManager notificationManager; // 状态管理类

	private static final String TAG = "TestTemp"; // 定义log日志标记
	/**
	 * Stored user id, read in initData with an empty-string default and sent as the uuid of the
	 * push-binding request.
	 */
	private String uuid;
	private AlertDialog alertDialog;// 进度条提示弹窗
	private int shipComId;
	private ListView pushOrderListView;
	/**
	 * Replaced by the list from a successful pending-pickup response; the adapter is built only
	 * when that list is non-empty.
	 */
	private List<OrderSentMapper> sendList = new ArrayList<OrderSentMapper>();
	private PushOrdersListAdapter adapter;
	private Button IdNumTestButton;// 测试功能按钮
	private EditText IdNumEditText;// 测试功能变量
	private TextView countText;
	/**
	 * Shows the raw byte counts reported by download progress, written as current/total.
	 */
	private TextView showProgress; // 显示下载文件的进度
	private DownloadManager downloadManager;
	private ProgressDialog progressDialog;

	private LinearLayout lLayout_bg;
	private TextView txt_timeCount;

	/**
	 * Only sets the layout; initData later looks up views in it, so the view ids used there must
	 * exist in this layout.
	 */
	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_test_temp);
	}

	/**
	 * Reads the stored user id (empty if absent) and shipping company id (0 if absent), binds
	 * views, and prepares the pending intent that reopens this activity from the update
	 * notification.
	 */
	@Override
	public void initData() {
		this.uuid = SharedPreferencesUtil.getPrefString(TestApiTemp_activity.this, "userid", "");
		shipComId = SharedPreferencesUtil.getPrefInt(TestApiTemp_activity.this, "shipComId", 0);
		pushOrderListView = (ListView) this.findViewById(R.id.pushOrderListView);
		countText = (TextView) this.findViewById(R.id.countText);
		alertDialog = new AlertDialog(this);
		showProgress = (TextView) this.findViewById(R.id.showProgress);
		// 实例化状态栏通知
		notificationIntent = new Intent(this, TestApiTemp_activity.class);
		// Request code 0 and flags 0; this one PendingIntent is attached to every notification
		// built during an update.
		contentItent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
		
		IdNumEditText = (EditText) this.findViewById(R.id.IdNumEditText);
		IdNumTestButton = (Button) this.findViewById(R.id.IdNumTestButton);
		IdNumTestButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The button only passes this activity name as a string to the application class
				// and sends no request.
				ZExpressApplication.destoryActivity("Login_activity");   //测试清理Activity栈
			}
		});
	}

	/**
	 * Layout click handler that sends the push-binding upload with the stored uuid and push ids;
	 * the checked InterruptedException is only printed.
	 */
	public void onClick(View view) {
		try {
			// The push receiver saved the bind result; an empty string is sent if it is missing.
			uploadPushAbout(uuid, 	SharedPreferencesUtil.getPrefString(TestApiTemp_activity.this, "appid", ""),
					SharedPreferencesUtil.getPrefString(TestApiTemp_activity.this, "channelId", ""),
					SharedPreferencesUtil.getPrefString(TestApiTemp_activity.this, "userId", ""));
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	 //查看倒计时
	public void showTimeDialog(View view) {
		
		// Uses the AlertDialogStyle theme and is made non-cancelable below, so the back key cannot
		// dismiss it; the countdown object receives both the text view and this dialog.
		final Dialog dialog = new Dialog(TestApiTemp_activity.this,R.style.AlertDialogStyle);
		View dialogContent = LayoutInflater.from(TestApiTemp_activity.this).inflate(R.layout.dialog_time_count, null);
		txt_timeCount = (TextView) dialogContent.findViewById(R.id.txt_timeCount);
		lLayout_bg = (LinearLayout) dialogContent.findViewById(R.id.lLayout_bg);
		// 获取手机屏幕像素，设置对话框平铺屏幕
		WindowManager m = (WindowManager) getSystemService(WINDOW_SERVICE);
		// Width is 90% of the default display width, e.g. a 1080 px display gives (int) 972.0 =
		// 972 px; the height wraps its content.
		lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams((int) (m.getDefaultDisplay().getWidth() * 0.9), FrameLayout.LayoutParams.WRAP_CONTENT));
		
		dialog.setContentView(dialogContent);
		dialog.setCancelable(false);
		dialog.show();
		// 倒计时
	    TimeCountOnText timeCountOnText = new TimeCountOnText(120*1000, 1000, txt_timeCount, dialog);
	    timeCountOnText.start();
	}
	
	/**
	 * 上传百度推送相关的参数 uuid、terminalType、appId、channelId、userId 并且与服务器绑定
	 */
	@SuppressWarnings("deprecation")
	private void uploadPushAbout(String uuid, String appid, String channelid,
			String userid) throws InterruptedException {

		
		// 上传相关的百度参数到服务器
		netWorkManager.request(new PubUploadChannelIdRequest(uuid,
				2, appid, channelid, userid),
				new EncryptParamsResponse.SuccessListener() {

					// Code 1 confirms the binding, code 2 shows the server message, and any other
					// code is ignored with no toast; Integer.valueOf throws NumberFormatException
					// if the code string is not numeric.
					@Override
					public void onSuccess(EncryptResponse response) {
						switch (Integer.valueOf(response.getCode())) {
						case 1:		// 请求成功
							ToastUtils.showBottomDurationToast(TestApiTemp_activity.this, "绑定百度成功", Toast.LENGTH_LONG).show();
							break;
						case 2:	// 请求异常
							ToastUtils.showBottomDurationToast(TestApiTemp_activity.this, response.getMsg(), Toast.LENGTH_LONG).show();
							break;
						default:
							break;
						}
					}
				});

	}
	
	/**
	 * 上传快递员位置到服务器
	 * @throws InterruptedException 
	 */
	public void uploadLoc(String uuid, String shipComId, double longitude, double latitude) throws InterruptedException {
		
		// 上传快递员位置到服务器
		netWorkManager.requestWithoutDialog(new ExpressUserUploadPositionRequest(uuid, shipComId, longitude, latitude),
				new EncryptParamsResponse.SuccessListener() {

					// Unlike the binding upload, any code other than 1 or 2 shows a generic
					// failure toast; the cast to the position response type is done before the
					// code is read.
					@Override
					public void onSuccess(EncryptResponse response) {
						ExpressUserUploadPositionResponse resp = (ExpressUserUploadPositionResponse) response;
						switch (Integer.valueOf(resp.getCode())) {
						case 1:		// 请求成功
							ToastUtils.showBottomDurationToast(TestApiTemp_activity.this, "上传用户位置成功", Toast.LENGTH_LONG).show();
							break;
						case 2:	// 请求异常
							ToastUtils.showBottomDurationToast(TestApiTemp_activity.this, resp.getMsg(), Toast.LENGTH_LONG).show();
							break;
						default:
							ToastUtils.showBottomDurationToast(TestApiTemp_activity.this, "上传用户位置失败", Toast.LENGTH_LONG).show();
							break;
						}
					}
				});
	}
	
	/**
	 * 上传快递员接单
	 * @throws InterruptedException 
	 */
	public void acceptOrder(String uuid, String orderno) throws InterruptedException {
		// 上传快递员接单到服务器
		netWorkManager.request(new ExpressOrderAcceptOrderRequest(uuid, orderno),
				new EncryptParamsResponse.SuccessListener() {

					// Same three-way handling as the position upload: 1 gives a success toast, 2
					// shows the server message, anything else a generic failure toast.
					@Override
					public void onSuccess(EncryptResponse response) {
						switch (Integer.valueOf(response.getCode())) {
						case 1:		// 请求成功
							ToastUtils.showBottomDurationToast(TestApiTemp_activity.this, "接单成功", Toast.LENGTH_LONG).show();
							break;
						case 2:	// 请求异常
							ToastUtils.showBottomDurationToast(TestApiTemp_activity.this, response.getMsg(), Toast.LENGTH_LONG).show();
							break;
						default:
							ToastUtils.showBottomDurationToast(TestApiTemp_activity.this, "接单失败", Toast.LENGTH_LONG).show();
							break;
						}
					}
				});
	}
	
	/**
	 * 上传快递员拒单
	 * @throws InterruptedException 
	 */
	public void refuseOrder(String fMobile, String OrderNo, String refuseReason) throws InterruptedException {
		// 上传快递员拒单到服务器
		netWorkManager.request(new ExpressOrderRefuseOrderRequest(fMobile, OrderNo, refuseReason),
				new EncryptParamsResponse.SuccessListener() {

					// The request is built from fMobile, the order number and the refusal reason;
					// the response follows the same 1, 2 or other pattern.
					@Override
					public void onSuccess(EncryptResponse response) {
						switch (Integer.valueOf(response.getCode())) {
						case 1:		// 请求成功
							ToastUtils.showBottomDurationToast(TestApiTemp_activity.this, "拒单成功", Toast.LENGTH_LONG).show();
							break;
						case 2:	// 请求异常
							ToastUtils.showBottomDurationToast(TestApiTemp_activity.this, response.getMsg(), Toast.LENGTH_LONG).show();
							break;
						default:
							ToastUtils.showBottomDurationToast(TestApiTemp_activity.this, "拒单失败", Toast.LENGTH_LONG).show();
							break;
						}
					}
				});
	}
	
	/**
	 * 关闭服务
	 * @throws InterruptedException 
	 */
	private void closeService(String uuid, String shipComId) throws InterruptedException {

		
		// 上传关闭服务请求到服务器
		netWorkManager.request(new ExpressUserCloseServiceRequest(uuid, shipComId),
				new EncryptParamsResponse.SuccessListener() {

					// Only the toast reports the outcome; nothing else in this activity changes
					// when the service is closed.
					@Override
					public void onSuccess(EncryptResponse response) {
						switch (Integer.valueOf(response.getCode())) {
						case 1:		// 请求成功
							ToastUtils.showBottomDurationToast(TestApiTemp_activity.this, "关闭服务成功", Toast.LENGTH_LONG).show();
							break;
						case 2:	// 请求异常
							ToastUtils.showBottomDurationToast(TestApiTemp_activity.this, response.getMsg(), Toast.LENGTH_LONG).show();
							break;
						default:
							ToastUtils.showBottomDurationToast(TestApiTemp_activity.this, "关闭服务失败", Toast.LENGTH_LONG).show();
							break;
						}
					}
				});

	}
	
	/**
	 * 订单估价
	 * @throws InterruptedException 
	 */
	private void OrderAppraisal(String gUserid, String eUserid, String recDistrictCode, String SentDistrictCode,
			int shipComId, double weight, int citylimite, int payType) throws InterruptedException {

		
		// 订单估价
		netWorkManager.request(new ExpressUserAppraisalRequest(gUserid, eUserid, recDistrictCode, SentDistrictCode, 
				shipComId, weight, citylimite, payType),
				new EncryptParamsResponse.SuccessListener() {

					// Only a success toast is shown; the estimate itself is not read from the
					// response here.
					@Override
					public void onSuccess(EncryptResponse response) {
						switch (Integer.valueOf(response.getCode())) {
						case 1:		// 请求成功
							ToastUtils.showBottomDurationToast(TestApiTemp_activity.this, "费用估算成功", Toast.LENGTH_LONG).show();
							break;
						case 2:	// 请求异常
							ToastUtils.showBottomDurationToast(TestApiTemp_activity.this, response.getMsg(), Toast.LENGTH_LONG).show();
							break;
						default:
							ToastUtils.showBottomDurationToast(TestApiTemp_activity.this, "费用估算失败", Toast.LENGTH_LONG).show();
							break;
						}
					}
				});

	}
	
	/**
	 * 获取待取件接口测试
	 * @param uuid
	 * @throws InterruptedException
	 */
	private void getSendList(String uuid) throws InterruptedException {
		netWorkManager.request(new ExpressOrderAcceptOrderListRequest(uuid),
				new EncryptParamsResponse.SuccessListener() {

					@Override
					public void onSuccess(EncryptResponse response) {
						// The cast and the log line run before the code check, so getData() is
						// read for every response, including code 2.
						ExpressOrderAcceptOrderListResponse resp = (ExpressOrderAcceptOrderListResponse) response;
						Log.d(TAG, resp.getData().getOrderSentMapperL().toString());
						switch (Integer.valueOf(response.getCode())) {
						case 1:		// 请求成功
							// On code 1 the field takes the server list; a null or empty list
							// leaves any earlier adapter in place, so the ListView keeps its
							// previous rows.
							sendList = resp.getData().getOrderSentMapperL();
							if (null != sendList && sendList.size() != 0) {
								// The activity is passed three times to the adapter constructor;
								// it implements ListItemClickHelp, whose four-argument onClick at
								// the end of this class is empty.
								adapter = new PushOrdersListAdapter(
										sendList, TestApiTemp_activity.this, TestApiTemp_activity.this, TestApiTemp_activity.this);

								pushOrderListView.setAdapter(adapter);
							}
							break;
						case 2:	// 请求异常
							ToastUtils.showBottomDurationToast(TestApiTemp_activity.this, response.getMsg(), Toast.LENGTH_LONG).show();
							break;
						default:
							break;
						}
					}
		});
		
	}
	
	/**
	 * 获取规则接口测试
	 */
	public void showRules(View view) {
		// Passes rule type 2 straight through to PubGetRuleRequest; the InterruptedException is
		// only printed.
		try {
			getRules(2);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取规则
	 * @throws InterruptedException 
	 */
	private void getRules(int ruletype) throws InterruptedException {
		
		netWorkManager.request(new PubGetRuleRequest(ruletype),
				new EncryptParamsResponse.SuccessListener() {

					@Override
					public void onSuccess(EncryptResponse response) {
						// The rules in the response are not read; code 2 shows a fixed failure
						// toast rather than the server message, and other codes show nothing.
						PubGetRuleResponse resp = (PubGetRuleResponse) response;
						switch (Integer.valueOf(resp.getCode())) {
						case 1:		// 请求成功
							ToastUtils.showBottomDurationToast(TestApiTemp_activity.this, "请求成功", Toast.LENGTH_LONG).show();
							break;
						case 2:	// 请求异常
							ToastUtils.showBottomDurationToast(TestApiTemp_activity.this, "获取规则失败", Toast.LENGTH_LONG).show();
							break;
						default:
							break;
						}
					}
		});
		
	}
	
	
	
	/** 
	 * 版本更新功能测试
	 */
	public void versinUpdate(View view) {
		//获取程序版本号
		try {
			// The installed version code is sent as a string together with app type 2; the broad
			// Exception catch also covers failures from VersionUtil.getVersionCode.
			String versionCode = String.valueOf(VersionUtil.getVersionCode(this));
			queryVersion(versionCode, 2);
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 查询版本信息更新
	 * @throws InterruptedException 
	 */
	public void queryVersion(String versionno, int apptype) throws InterruptedException {
		
		netWorkManager.request(new PubQueryVersionRequest(versionno, apptype),
				new EncryptParamsResponse.SuccessListener() {

					@SuppressWarnings("deprecation")
					@Override
					public void onSuccess(EncryptResponse response) {
						PubQueryVersionResponse resp = (PubQueryVersionResponse) response;
						switch (Integer.valueOf(resp.getCode())) {
						case 1:		// 请求成功
							SysVersionMapper versions = resp.getData();
							// Only the string "1" shows the notification and starts a download.
							if (versions.getIsnewversion().equals("1")) {  // 有新版本
								// Must come before downloadApk, because it creates the
								// notificationManager that the progress callback posts through.
								showNotification();
								//下载安装包
								try {
									downloadApk(versions.getApkurl());
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
							break;
						case 2:	// 请求异常
							ToastUtils.showBottomDurationToast(TestApiTemp_activity.this, "查询版本失败", Toast.LENGTH_LONG).show();
							break;
						default:
							break;
						}
					}
		});
		
	}
	
	
	// 下载应用的APK
	public void downloadApk(String url) throws InterruptedException {
		// The target is a fixed file name under the SD card path, and installApk rebuilds the same
		// path, so the two strings must stay in step.
		final HttpUtils http = new HttpUtils();
		final String targetPath = SDCardUtils.getSDCardPath() +"zExpress.apk";
		http.download(url, 
				      targetPath,  
				      new RequestCallBack<File>() {
				    	  
				    	  @Override
				    	  public void onLoading(long total, long current, boolean isUploading) {
				    		  super.onLoading(total, current, isUploading);
				    		  Log.d(TAG, "current:" + current + "/" + total);
				    		  showProgress.setText("current:" + current + "/" + total);
				    		  
				    		  //更新通知信息
				    		  TestApiTemp_activity.this.notification = new Notification.Builder(TestApiTemp_activity.this).setSmallIcon(R.drawable.icon).setContentTitle(contentTitle).setContentText("更新进度:" + current + "/" + total).setContentIntent(contentItent).build();
				    		  // 通知状态更新
				    		  notificationManager.notify(0, notification);
				    	  }
						 
				         @Override
				         public void onSuccess(ResponseInfo<File> responseInfo) {
				        	 Log.d(TAG, "下载成功");
				        	 File testFile = new File(targetPath);
				        	 // Installation starts only if the file exists at the target path;
				        	 // otherwise the progress notification stays and nothing is installed.
				        	 if (testFile.exists()) {
				        		 Log.d(TAG, "下载文件存在");
				        		 notification = new Notification.Builder(TestApiTemp_activity.this).setSmallIcon(R.drawable.icon).setContentTitle(contentTitle).setContentText("下载完成").setContentIntent(contentItent).build();
				        		 // 取消状态栏通知
				        		 notificationManager.cancel(0);
				        		 //安装app
				        		 try {
									installApk();
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
				        	 }	         
				         }
					 
				       @Override
				       public void onFailure(HttpException error, String msg) {
				    	   // Failure is only logged; the progress notification stays posted and no
				    	   // retry is made.
				    	   Log.d(TAG, "下载失败");
				       }
			    });
	}
	
	/**
	 * 安装应用
	 * @throws InterruptedException 
	 */
	public void installApk() throws InterruptedException {
		// Rebuilds the download path and returns without installing unless hasAppSignature accepts
		// the archive at that path.
		String targetPath = SDCardUtils.getSDCardPath() +"zExpress.apk";
		if (!hasAppSignature(targetPath)) {
			Log.d(TAG, "安装包签名不一致");
			return;
		}
		
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.parse("file://" + targetPath),  
	                    "application/vnd.android.package-archive");  
		// The process is killed right after startActivity returns, so this app ends while the
		// installer takes over.
		startActivity(intent);
		// 结束当前进程
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * 检查安装包的包名与签名是否与当前应用一致
	 */
	private boolean hasAppSignature(String apkPath) {
		// Returns false if the archive cannot be parsed, carries no signatures, or names a
		// different package. Otherwise it compares its signatures with those of the installed
		// package using Arrays.equals, which requires the same length, order and equal elements.
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || archive.signatures.length == 0
				|| !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			// If the installed package cannot be found, the result is false, so installation is
			// blocked.
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	
	/**
	 * 显示状态栏
	 */
	public void showNotification() {
		
		// 实例化状态管理器
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// 实例化状态栏通知
		notification = new Notification.Builder(this).setSmallIcon(R.drawable.icon).setTicker("卓越快递员").setContentTitle(contentTitle).setContentText(contentText).setContentIntent(contentItent).build();
		// 设置默认led 闪光
		notification.defaults = Notification.DEFAULT_LIGHTS;
		//设置标题与文本
		CharSequence contentTitle = "程序更新中";
		CharSequence contentText = "更新进度:" + "0" + "/" + "0";
		// 通知状态更新
		notificationManager.notify(0, notification);
	}

	/**
	 * Empty ListItemClickHelp callback, so item-level clicks reported by the pending-pickup
	 * adapter do nothing here.
	 */
	@Override
	public void onClick(View v, View item, int position, int which) {
	}
	
}
