// Stand-in for Baidu push (com.baidu.android.pushservice), which no registry here serves.
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 推送接收器基类：把PushManager发来的绑定结果和消息分发给onBind/onMessage
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Only bind results and pass-through messages are dispatched; Baidu's receiver also has
		// callbacks for unbinding, tags and notification clicks.
		if (PushManager.ACTION_BIND.equals(intent.getAction())) {
			onBind(context, intent.getIntExtra("errorCode", 0), intent.getStringExtra("appid"),
					intent.getStringExtra("userId"), intent.getStringExtra("channelId"),
					intent.getStringExtra("requestId"));
		} else if (PushManager.ACTION_MESSAGE.equals(intent.getAction())) {
			onMessage(context, intent.getStringExtra("message"), intent.getStringExtra("customContentString"));
		}
	}

	/**
	 * 绑定结果，errorCode为0表示成功
	 */
	public abstract void onBind(Context context, int errorCode, String appid, String userId,
			String channelId, String requestId);

	/**
	 * 透传消息
	 */
	public abstract void onMessage(Context context, String message, String customContentString);
}
