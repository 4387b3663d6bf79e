/*
 * Checks that TimeCount, given 180000 ms in total and 1000 ms steps, disables the button and shows
 * the whole seconds left. Once the time is up, it re-enables the button with its original text,
 * driven by the paused main looper.
 */
package com.garvotra.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The SMS-code button countdown, on Robolectric's main looper clock.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeCountTest {

	@Test
	public void buttonIsDisabledWithSecondsLeftThenGetsItsLabelBack() {
		Button button = new Button(RuntimeEnvironment.getApplication());
		button.setText("获取验证码");
		new TimeCount(180000L, 1000L, button).start();

		// idle runs the first tick at once, so the label reads 180 seconds before any time passes.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(button.isEnabled());
		assertEquals("180秒后重新获取", button.getText().toString());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(button.isEnabled());
		assertEquals("179秒后重新获取", button.getText().toString());

		// 180 seconds have now passed in total, which ends the countdown and restores the label
		// set before start.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(179));
		assertTrue(button.isEnabled());
		assertEquals("获取验证码", button.getText().toString());
	}
}
