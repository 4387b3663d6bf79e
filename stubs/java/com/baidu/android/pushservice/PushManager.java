// Stand-in for Baidu push (com.baidu.android.pushservice), which no registry here serves.
// No push service is rebuilt: binding and message delivery are broadcasts to the app's own
// PushMessageReceiver, which the manifest registers for ACTION_BIND and ACTION_MESSAGE.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.SparseArray;

public class PushManager {

	public static final String ACTION_BIND = "com.baidu.android.pushservice.action.BIND_RESULT";
	public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.PUSH_MESSAGE";

	private static final SparseArray<CustomPushNotificationBuilder> builders = new SparseArray<CustomPushNotificationBuilder>();

	/**
	 * 绑定推送通道：由apiKey和设备得出appid/userId/channelId，交给本应用的推送接收器
	 */
	public static void startWork(Context context, int loginType, String apiKey) {
		// Unlike Baidu's SDK, which registers with its push service and reports ids later, this
		// binds at once: loginType is ignored and the ids are hashes of apiKey and device.
		String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)
				+ context.getPackageName();
		Intent intent = new Intent(ACTION_BIND);
		intent.setPackage(context.getPackageName());
		// 没有apiKey时绑定失败（errorCode非0）
		intent.putExtra("errorCode", TextUtils.isEmpty(apiKey) ? 1 : 0);
		intent.putExtra("appid", id(apiKey));
		intent.putExtra("userId", id(apiKey + device));
		intent.putExtra("channelId", id(device));
		intent.putExtra("requestId", String.valueOf(System.currentTimeMillis()));
		context.sendBroadcast(intent);
	}

	public static void setNotificationBuilder(Context context, int notificationBuilderId,
			CustomPushNotificationBuilder notificationBuilder) {
		builders.put(notificationBuilderId, notificationBuilder);
	}

	/**
	 * 推送服务一侧：把一条透传消息送到本应用的推送接收器
	 */
	public static void deliver(Context context, String message) {
		Intent intent = new Intent(ACTION_MESSAGE);
		intent.setPackage(context.getPackageName());
		intent.putExtra("message", message);
		context.sendBroadcast(intent);
	}

	private static String id(String text) {
		return String.valueOf(Math.abs((long) String.valueOf(text).hashCode()));
	}
}
