/*
 * Shows the remaining time as minutes and seconds in a text view and dismisses the given dialog
 * when the countdown ends.
 */
package com.garvotra.util;

import android.app.Dialog;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 等待支付的倒计时：文本显示剩余时间(分:秒)，结束时关闭对话框
 */
public class TimeCountOnText extends CountDownTimer {

	private TextView textView;
	private Dialog dialog;

	public TimeCountOnText(long millisInFuture, long countDownInterval, TextView textView, Dialog dialog) {
		super(millisInFuture, countDownInterval);
		this.textView = textView;
		this.dialog = dialog;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		long seconds = millisUntilFinished / 1000;
		// E.g. 125000 ms left gives 125 s and "02:05"; 100 minutes or more print three minute
		// digits.
		textView.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
	}

	@Override
	public void onFinish() {
		// Only the dialog is closed; the text keeps its last tick.
		dialog.dismiss();
	}
}
