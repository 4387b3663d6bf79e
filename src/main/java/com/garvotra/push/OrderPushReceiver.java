/*
 * Turns push service callbacks into app broadcasts restricted to PushUtils.PERMISSION. A
 * successful bind saves the ids and announces them. A JSON message of a known type is rebroadcast
 * with its order number.
 */
package com.garvotra.push;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.garvotra.util.SharedPreferencesUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 百度推送接收器：绑定结果存入偏好appid、channelId、userId并转为"PUSH ABOUT"广播；消息
 * {"type":"newOrder"}、{"type":"orderCanceled","orderNo":..}、{"type":"payFinished","orderNo":..}
 * 转为同名广播；广播只发给持有PushUtils.PERMISSION的接收者
 */
public class OrderPushReceiver extends PushMessageReceiver {

	private static final String TAG = "OrderPushReceiver";

	@Override
	public void onBind(Context context, int errorCode, String appid, String userId, String channelId,
			String requestId) {
		Log.d(TAG, "onBind errorCode=" + errorCode + " appid=" + appid + " userId=" + userId
				+ " channelId=" + channelId);
		// Only a zero error code counts as bound; on failure nothing is saved or sent, so earlier
		// stored ids stay.
		if (errorCode == 0) {
			SharedPreferencesUtil.setPrefString(context, "appid", appid);
			SharedPreferencesUtil.setPrefString(context, "channelId", channelId);
			SharedPreferencesUtil.setPrefString(context, "userId", userId);
			Intent intent = new Intent("PUSH ABOUT");
			intent.putExtra("appid", appid);
			intent.putExtra("userId", userId);
			intent.putExtra("channelId", channelId);
			context.sendBroadcast(intent, PushUtils.PERMISSION);
		}
	}

	@Override
	public void onMessage(Context context, String message, String customContentString) {
		Log.d(TAG, "onMessage " + message);
		try {
			// A message that is not JSON throws here, is logged, and produces no broadcast.
			JSONObject json = new JSONObject(message);
			String type = json.optString("type");
			// Any other type, or a missing type (which optString reads as ""), is dropped
			// silently.
			if ("newOrder".equals(type) || "orderCanceled".equals(type) || "payFinished".equals(type)) {
				Intent intent = new Intent(type);
				// optString gives "" when the key is absent, so a newOrder broadcast usually
				// carries an empty orderNo.
				intent.putExtra("orderNo", json.optString("orderNo"));
				context.sendBroadcast(intent, PushUtils.PERMISSION);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
