/*
 * Builds toasts that use a custom layout and sit near the bottom of the screen, either returned
 * for the caller to show or shown at once.
 */
package com.garvotra.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.garvotra.zexpress.R;

/**
 * 屏幕底部显示的自定义样式Toast
 */
public class ToastUtils {

	/**
	 * 生成底部Toast，由调用者show()
	 * @param duration Toast.LENGTH_SHORT(0) 或 Toast.LENGTH_LONG(1)
	 */
	public static Toast showBottomDurationToast(Context context, String text, int duration) {
		Toast toast = Toast.makeText(context, text, duration);
		// No parent is given, so the view is inflated without layout params from a container.
		View view = LayoutInflater.from(context).inflate(R.layout.toast_beautiful, null);
		((TextView) view.findViewById(R.id.toast_beautiful_tv)).setText(text);
		// The custom view replaces the default one, which is why the text is also set on it above.
		toast.setView(view);
		// Centred horizontally, 150 px above the bottom edge.
		toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 150);
		return toast;
	}

	/**
	 * 直接显示一个短时底部Toast
	 */
	public static void showBottomToast(Context context, String text) {
		showBottomDurationToast(context, text, Toast.LENGTH_SHORT).show();
	}
}
