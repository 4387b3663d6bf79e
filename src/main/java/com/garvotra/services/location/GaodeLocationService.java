/*
 * Runs a started Android service that keeps an AMap location client polling at high accuracy and,
 * for each successful fix, sends the user's position to the server through the shared network
 * manager. onCreate starts polling, onLocationChanged receives every fix because this service is
 * the listener, and onDestroy stops and frees the client, so the client lives exactly as long as
 * the service.
 */
package com.garvotra.services.location;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.garvotra.base.BaseActivity;
import com.garvotra.bean.network.expressuser.ExpressUserUploadPositionRequest;
import com.garvotra.util.SharedPreferencesUtil;
import com.garvotra.util.http.networks.request.EncryptParamsResponse;
import com.garvotra.util.http.networks.response.EncryptResponse;

/**
 * 接单服务开启期间，持续定位并上传快递员位置
 */
public class GaodeLocationService extends Service implements AMapLocationListener {

	private static final String TAG = "GaodeLocationService";

	private AMapLocationClient locationClient;

	@Override
	public void onCreate() {
		super.onCreate();
		locationClient = new AMapLocationClient(getApplicationContext());
		AMapLocationClientOption option = new AMapLocationClientOption();
		option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		// Interval in milliseconds: one fix every 30 seconds while the service runs.
		option.setInterval(30000);
		// The listener and option are set before startLocation so the first fix already arrives
		// here with these settings.
		locationClient.setLocationListener(this);
		locationClient.setLocationOption(option);
		locationClient.startLocation();
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		// A nonzero error code means there are no usable coordinates; the fix is logged and
		// nothing is sent.
		if (location.getErrorCode() != 0) {
			Log.d(TAG, "定位失败," + location.getErrorInfo());
			return;
		}
		String uuid = SharedPreferencesUtil.getPrefString(this, "userid", "");
		// The stored int becomes a string; with nothing saved it is "0".
		String shipComId = SharedPreferencesUtil.getPrefInt(this, "shipComId", 0) + "";
		try {
			// No loading dialog is used, since a service has no screen; the reply code is only
			// logged.
			BaseActivity.netWorkManager.requestWithoutDialog(new ExpressUserUploadPositionRequest(uuid, shipComId,
					location.getLongitude(), location.getLatitude()), new EncryptParamsResponse.SuccessListener() {
				@Override
				public void onSuccess(EncryptResponse resp) {
					Log.d(TAG, "上传用户位置 code=" + resp.getCode());
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		// Stopping before onDestroy ends polling, so no fix reaches this listener after the client
		// is released.
		locationClient.stopLocation();
		locationClient.onDestroy();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null makes the service start-only; it cannot be bound.
		return null;
	}
}
