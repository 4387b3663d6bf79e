/*
 * Shows the login screen and, on start, either jumps straight to the main business screen or
 * clears the fields, depending on the stored "isMemory" preference. A valid phone number and
 * password are sent as a login request. On success the returned user data, the remember-password
 * choice and a usage counter are written to shared preferences before the main screen opens and
 * this one finishes. The first time the window gains focus it asks the server whether a newer
 * version exists; if so it posts a progress notification, downloads the package, checks that its
 * package name and signature match the installed app and hands it to the system installer. The
 * notification fields are shared between showNotification and the download callbacks, so
 * showNotification must run first.
 */
package com.garvotra.activities.login_register;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.garvotra.activities.order.MainBussiness_activity;
import com.garvotra.activities.order.TestApiTemp_activity;
import com.garvotra.base.BaseActivity;
import com.garvotra.base.ZExpressApplication;
import com.garvotra.bean.mappers.ExpressUserLoginMapper;
import com.garvotra.bean.mappers.SysVersionMapper;
import com.garvotra.bean.network.expressuser.ExpressUserLoginRequest;
import com.garvotra.bean.network.expressuser.ExpressUserLoginResponse;
import com.garvotra.bean.network.pub.PubQueryVersionRequest;
import com.garvotra.bean.network.pub.PubQueryVersionResponse;
import com.garvotra.util.MobileUtil;
import com.garvotra.util.SDCardUtils;
import com.garvotra.util.SharedPreferencesUtil;
import com.garvotra.util.ToastUtils;
import com.garvotra.util.VersionUtil;
import com.garvotra.util.http.networks.request.EncryptParamsResponse;
import com.garvotra.util.http.networks.response.EncryptResponse;
import com.garvotra.zexpress.R;

import java.io.File;
import java.util.Arrays;

/**
 * 登录页面，包含登录、忘记密码、注册按钮
 * 
 */

public class Login_activity extends BaseActivity {

	private EditText account_editText;
	private EditText password_editText;		//获取两个输入框内容
	private CheckBox isRemermberPassword;	//判断是否记住密码
	/**
	 * Counts entries into the main screen. It is persisted under "usedCountTimes" and incremented
	 * both on auto-entry in initData and after each successful login.
	 */
	private int usedCount;

	private final static String TAG = "LoginTest";
	
	/**
	 * Assigned only in showNotification, yet used by the download callbacks, so showNotification
	 * must be called before downloadApk.
	 */
	private NotificationManager notificationManager;
	private Notification notification;
	private Intent notificationIntent;
	private CharSequence contentTitle = "程序更新中";
	/**
	 * Only the first notification uses this text; onLoading builds its own progress text.
	 */
	private CharSequence contentText = "更新进度:0/0";
	private PendingIntent contentItent;
	/**
	 * Set to 1 once the version query is issued, so later focus changes do not query again; stays
	 * 0 if queryVersion throws, so the next focus gain retries.
	 */
	private int viewFinishedValue = 0; 

	@Override
	public void initData() {
		// 初始化数据
		usedCount = SharedPreferencesUtil.getPrefInt(this, "usedCountTimes", 0);

		account_editText = (EditText) findViewById(R.id.account_editText);
		password_editText = (EditText) findViewById(R.id.password_editText);
		isRemermberPassword = (CheckBox) findViewById(R.id.isRemermberPassword);

		// "YES" means the last login chose to remember the password. "EXIT" keeps the check box
		// ticked but clears the fields, and any other value, including the default "NO", also
		// clears them.
		if (SharedPreferencesUtil.getPrefString(this, "isMemory", "NO").equals(
				"YES")) {// 记住密码
			usedCount = usedCount + 1;
			SharedPreferencesUtil.setPrefInt(Login_activity.this,
					"usedCountTimes", usedCount);
			// This screen is not finished here, so it stays underneath the main screen.
			startActivity(new Intent(Login_activity.this,
					MainBussiness_activity.class)); // 直接跳到主业务界面
		} else if (SharedPreferencesUtil.getPrefString(this, "isMemory", "NO")
				.equals("EXIT")) {// 记住密码但已经退出
			isRemermberPassword.setChecked(true);
			account_editText.setText("");
			password_editText.setText("");
		} else {// 未记住密码
			account_editText.setText("");
			password_editText.setText("");

		}
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Focus changes can happen many times, for example when a dialog closes; the flag limits
		// the query to the first successful call.
		if(hasFocus == true && viewFinishedValue == 0) {
			try {
				// Example: a version name of 1.0.3 is sent as "V1.0.3" with app type 2.
				queryVersion("V" +  VersionUtil.getVersionName(this), 2);
				viewFinishedValue = 1;
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_login);
		
		Log.d(TAG, "in initView function");
		
		notificationIntent = new Intent(this, MainBussiness_activity.class);
		
		// Uses request code 0 and flags 0; every notification posted by this screen reuses this
		// PendingIntent, so tapping one opens MainBussiness_activity.
		contentItent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Log.d(TAG, "This is login_activity onResume");
	}

	/**
	 * 监听事件
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.login_logo:
			startActivity(new Intent(Login_activity.this,
					TestApiTemp_activity.class));
			break;
		case R.id.isForgetPassword:
			Intent intent = new Intent(Login_activity.this,
					ForgetPassword_activity.class);
			startActivity(intent);
			break;
		case R.id.loginButton:
			String mobile = account_editText.getText().toString();
			String password = password_editText.getText().toString();
			if (checkBeforeLogin(mobile, password)) {
				try {
					LoginCommit(mobile, password);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			break;
		case R.id.registerEnterance:
			Intent intent1 = new Intent(Login_activity.this,
					Register_activity.class);
			startActivity(intent1);
			break;
		}
	}

	/**
	 * 登录前条件检查
	 * 
	 * @param mobile
	 * @param password
	 * @return
	 */
	private boolean checkBeforeLogin(String mobile, String password) {
		// Same phone rules as the forgot-password screen, plus a non-empty password; the first
		// failing check shows its toast and returns false.
		if (TextUtils.isEmpty(mobile)) {
			ToastUtils.showBottomDurationToast(Login_activity.this, "手机号不能为空",
					Toast.LENGTH_SHORT).show();
			return false;
		} else if (mobile.length() != 11) {
			ToastUtils.showBottomDurationToast(Login_activity.this, "手机号长度不符",
					Toast.LENGTH_SHORT).show();
			return false;
		} else if ((mobile.length() == 11 && !MobileUtil
				.isMobileNumber(mobile))) {
			ToastUtils.showBottomDurationToast(Login_activity.this, "手机号码格式有误",
					Toast.LENGTH_SHORT).show();
			return false;
		} else if (TextUtils.isEmpty(password)) {
			ToastUtils.showBottomDurationToast(Login_activity.this, "密码不能为空",
					Toast.LENGTH_SHORT).show();
			return false;
		}

		else {
			return true;
		}
	}

	private void LoginCommit(String mobile, String password)
			throws InterruptedException {
		netWorkManager.request(new ExpressUserLoginRequest(mobile, password),
				new EncryptParamsResponse.SuccessListener() {

					@Override
					public void onSuccess(EncryptResponse resp) {
						// The cast relies on the network layer delivering an
						// ExpressUserLoginResponse for this request; the null check below only
						// logs.
						ExpressUserLoginResponse response = (ExpressUserLoginResponse) resp;
						if(response != null) {
							Log.d(TAG, "response is not null");
						}else {
							Log.d(TAG, "response is null");
						}

						// The code is parsed with Integer.valueOf, so it must be numeric text.
						switch (Integer.valueOf(resp.getCode())) {
						case 1:
							Log.d(TAG, "branch1");
							ExpressUserLoginMapper mapper = response.getData();
							// Runs before the user data is saved, so any "mobile" value it writes
							// from the input field is then overwritten by mapper.getMobile().
							checkRemember(); // 检查是否需要记住密码
							SharedPreferencesUtil.setPrefString(
									Login_activity.this, "userid",
									mapper.getUserid());
							SharedPreferencesUtil.setPrefString(
									Login_activity.this, "userName",
									mapper.getUserName());
							SharedPreferencesUtil.setPrefString(
									Login_activity.this, "mobile",
									mapper.getMobile());
							SharedPreferencesUtil.setPrefString(
									Login_activity.this, "photo",
									mapper.getPhoto());
							SharedPreferencesUtil.setPrefString(
									Login_activity.this, "cardId",
									mapper.getCardId());
							SharedPreferencesUtil.setPrefInt(
									Login_activity.this, "serviceCount",
									mapper.getServiceCount());
							SharedPreferencesUtil.setPrefInt(
									Login_activity.this, "isAccept",
									mapper.getIsAccept());
							SharedPreferencesUtil.setPrefInt(
									Login_activity.this, "shipComId",
									mapper.getShipComId());
							SharedPreferencesUtil.setPrefString(
									Login_activity.this, "serialCode",
									mapper.getSerialCode());
							Log.d(TAG, "userid is "
									+ response.getData().getUserid()
									+ "; userName is "
									+ response.getData().getUserName()+"; mobile is "+ response.getData().getMobile()+"; photo is "+response.getData().getPhoto()+"; serviceCount is "+response.getData().getServiceCount()+"; isAccept is "+response.getData().getIsAccept());
							// The counter was loaded in initData, so this adds one to the stored
							// value; for example, a stored 4 becomes 5.
							usedCount = usedCount + 1;
							SharedPreferencesUtil.setPrefInt(
									Login_activity.this, "usedCountTimes",
									usedCount);
							startActivity(new Intent(Login_activity.this,
									MainBussiness_activity.class));
							// Finishing removes the login screen, so pressing back on the main
							// screen does not return here.
							finish();
							break;
						case 2:
							Log.d(TAG, "branch2");
							ToastUtils.showBottomDurationToast(
									Login_activity.this, resp.getMsg(), Toast.LENGTH_SHORT)
									.show();
							break;
						default:
							Log.d(TAG, "branch default");
							ToastUtils.showBottomDurationToast(
									Login_activity.this, "登录失败，请重试", Toast.LENGTH_SHORT).show();
							break;

						}
					}

					/**
					 * 检查是否需要记住密码
					 */
					private void checkRemember() {
						// Saves the typed number and password together with "isMemory" = "YES",
						// which makes the next initData skip this screen.
						if (isRemermberPassword.isChecked()) {// 如果需要记住密码
							// 将手机号和密码都存入sharePerference
							SharedPreferencesUtil.setPrefString(
									Login_activity.this, "mobile",
									account_editText.getText().toString());
							SharedPreferencesUtil.setPrefString(
									Login_activity.this, "password",
									password_editText.getText().toString());
							SharedPreferencesUtil.setPrefString(
									Login_activity.this, "isMemory", "YES");

						} else {// 不需要记住密码
							SharedPreferencesUtil.setPrefString(
									Login_activity.this, "isMemory", "NO");
						}

					}
				});
	}

	/**
	 * 监听返回--是否退出程序
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the key-down of Back is consumed, and it exits the whole application; every other
		// event, including the Back key-up, goes to the default handling.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				ZExpressApplication.instance.exit();
				return true;
			}

		}
		return super.dispatchKeyEvent(event);
	}

	public void queryVersion(String versionno, int apptype) throws InterruptedException {
		Log.d(TAG, "This is queryVersion begun");
		netWorkManager.request(
				new PubQueryVersionRequest(versionno, apptype),
				new EncryptParamsResponse.SuccessListener() {

					@Override
					public void onSuccess(EncryptResponse resp) {
						PubQueryVersionResponse response = (PubQueryVersionResponse) resp;

						// With code 1 an update starts only when isnewversion is the string "1".
						// Code 2 shows the server message in a long toast, and any other code is
						// treated as already up to date and only logged.
						switch (Integer.valueOf(response.getCode())) {
						case 1:
							Log.d(TAG, "This is queryVersion code 1 branch");
							SysVersionMapper mapper = response.getData();
							if (mapper.getIsnewversion().equals("1")) {// 有可用新版本
								try {
									// Order matters: showNotification sets notificationManager,
									// which the callbacks of downloadApk use.
									showNotification();
									downloadApk(mapper.getApkurl());
								} catch (InterruptedException e) {
									e.printStackTrace();
								}

							}
							break;
						case 2:
							Log.d(TAG, "This is queryVersion code 2 branch");
							ToastUtils.showBottomDurationToast(
									Login_activity.this, resp.getMsg(), Toast.LENGTH_LONG)
									.show();
							break;
						default:
							Log.d(TAG, "已更新至最新版本");
							break;
						}

					}
				});
	}

	/**
	 * 下载文件
	 * 
	 * @param apkUrl
	 */
	public void downloadApk(String apkUrl) throws InterruptedException {
		HttpUtils http = new HttpUtils();
		// installApk rebuilds the same path, so the two expressions must stay identical.
		final String targetPath = SDCardUtils.getSDCardPath()
				+ "zExpress.apk";
		http.download(apkUrl, targetPath, new RequestCallBack<File>() {

			@Override
			public void onLoading(long total, long current,
					boolean isUploading) {
				super.onLoading(total, current, isUploading);
				Log.d(TAG, "current:" + current + "/" + total);
				// Each progress callback rebuilds the notification with the current byte counts
				// and posts it under id 0, replacing the previous one; for example, current 512 of
				// total 2048 shows 更新进度:512/2048.
				notification = new Notification.Builder(Login_activity.this).setSmallIcon(com.android.volley.R.drawable.ic_launcher).setContentTitle(contentTitle).setContentText("更新进度:" + current + "/" + total).setContentIntent(contentItent).build();
				notificationManager.notify(0, notification);
			}

			@Override
			public void onSuccess(ResponseInfo<File> arg0) {
				Log.d(TAG, "下载成功");
				// Installation goes ahead only if the file is actually present at the target path.
				File testFile = new File(targetPath);
				if (testFile.exists()) {
					Log.d(TAG, "下载文件存在");
					notification = new Notification.Builder(Login_activity.this).setSmallIcon(com.android.volley.R.drawable.ic_launcher).setContentTitle(contentTitle).setContentText("下载完成").setContentIntent(contentItent).build();
					// Removes the progress notification before the installer is launched.
					notificationManager.cancel(0);
					try {
						installApk();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Log.d(TAG, "下载失败");
				// Cancels id 0, the same id used by showNotification and onLoading.
				notificationManager.cancel(0);
				ToastUtils.showBottomDurationToast(Login_activity.this, "更新下载失败", Toast.LENGTH_LONG).show();
			}
		});

	}
	
	public void installApk() throws InterruptedException {
		
		final String targetPath = SDCardUtils.getSDCardPath()
				+ "zExpress.apk";
		
		// A package whose signature or package name differs from this app's is deleted and never
		// offered for installation.
		if (!isSignedLikeThisApp(targetPath)) {
			Log.d(TAG, "安装包签名不符");
			new File(targetPath).delete();
			return;
		}
		
		Intent intent = new Intent(Intent.ACTION_VIEW); 
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.parse("file://" + targetPath),
				"application/vnd.android.package-archive");
		startActivity(intent);
		// Ends this app's process right after handing the package to the installer, so nothing
		// further in this method or its callers runs.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	/**
	 * Returns false when the file cannot be parsed as a package, has no signatures, or has a
	 * different package name. Otherwise the installed app's signature array must equal the
	 * archive's element by element, with the same count and order.
	 */
	private boolean isSignedLikeThisApp(String apkPath) {
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null
				|| archive.signatures.length == 0
				|| !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			return Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	
	public void showNotification(){
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// The ticker and the initial text 更新进度:0/0 show before any byte arrives; DEFAULT_LIGHTS is
		// the only default applied.
		notification = new Notification.Builder(this).setSmallIcon(com.android.volley.R.drawable.ic_launcher).setTicker("卓越快递员").setContentTitle(contentTitle).setContentText(contentText).setContentIntent(contentItent).build();
		notification.defaults = Notification.DEFAULT_LIGHTS;
		
		// Id 0 is shared with onLoading and both cancel calls, so all of them act on this one
		// notification.
		notificationManager.notify(0, notification);
	}

}
