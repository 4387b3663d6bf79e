/*
 * Counts down on a button: each tick disables it and shows the whole seconds left, and the finish
 * restores the text captured at construction and enables it again.
 */
package com.garvotra.util;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 获取验证码按钮的倒计时：计时中按钮不可点并显示剩余秒数，结束后恢复原文字
 */
public class TimeCount extends CountDownTimer {

	private Button button;
	private CharSequence label;

	public TimeCount(long millisInFuture, long countDownInterval, Button button) {
		super(millisInFuture, countDownInterval);
		this.button = button;
		// Captured here, so the constructor must run while the button still shows its normal text.
		this.label = button.getText();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		button.setEnabled(false);
		// Integer division truncates, so 59999 ms left shows 59.
		button.setText(millisUntilFinished / 1000 + "秒后重新获取");
	}

	@Override
	public void onFinish() {
		button.setText(label);
		button.setEnabled(true);
	}
}
