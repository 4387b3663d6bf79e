/*
 * Drives the forgot-password screen, opened from the login screen's link, against the server
 * replacement. One test resets a password with the code the server issued and then logs in with
 * it. The other checks that the local input checks and the server refusals each give their own
 * toast and leave the stored password as it was.
 */
package com.garvotra.activities.login_register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garvotra.TestServer;
import com.garvotra.activities.order.MainBussiness_activity;
import com.garvotra.zexpress.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import zserver.ZServer;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordJobsTest {

	private static final String MOBILE = "13800000000";
	private ZServer server;
	private ForgetPassword_activity screen;

	@Before
	public void setUp() {
		server = TestServer.start();
		// Starting from the login screen checks that its forget-password link opens this screen
		// with the intent it really sends.
		Login_activity login = LoginJobsTest.openLogin();
		login.findViewById(R.id.isForgetPassword).performClick();
		Intent next = shadowOf(login).getNextStartedActivity();
		screen = Robolectric.buildActivity(ForgetPassword_activity.class, next).setup().get();
	}

	private void fill(String phone, String code, String password, String repeat) {
		((EditText) screen.findViewById(R.id.phoneNumEditText)).setText(phone);
		field(R.id.confirmNumContent).setText(code);
		field(R.id.newPasswordContent).setText(password);
		field(R.id.repeatNewPasswordContent).setText(repeat);
	}

	private EditText field(int container) {
		// The code and password fields are shared layouts, so each container's inner mainEditText
		// is found through it.
		return (EditText) screen.findViewById(container).findViewById(R.id.mainEditText);
	}

	private String click(int id) {
		// Clearing the last toast makes the wait below end only on the toast that this click
		// produces.
		ShadowToast.reset();
		screen.findViewById(id).performClick();
		TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void resetPasswordWithSmsCodeThenLogIn() {
		fill(MOBILE, "", "", "");
		assertEquals("获取验证码成功，请查收短信", click(R.id.getConfirmNumButton));
		Button codeButton = (Button) screen.findViewById(R.id.getConfirmNumButton);
		// After a code is sent, the button is disabled and counts down.
		assertFalse(codeButton.isEnabled());
		assertTrue(codeButton.getText().toString(), codeButton.getText().toString().endsWith("秒后重新获取"));

		// The code is read from the server's record of what it sent.
		fill(MOBILE, server.smsCode(MOBILE), "654321", "654321");
		screen.findViewById(R.id.commitButton).performClick();
		// The wait ends once a dialog with a message view is showing.
		TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.txt_msg) != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("请返回登录界面重新登录", ((TextView) dialog.findViewById(R.id.txt_msg)).getText().toString());
		dialog.findViewById(R.id.btn_pos).performClick();
		assertTrue(screen.isFinishing());
		// The server, not only the screen, must now hold the new password.
		assertEquals("654321", server.courier(MOBILE).get("password"));

		Intent main = LoginJobsTest.login(LoginJobsTest.openLogin(), MOBILE, "654321", false);
		assertEquals(MainBussiness_activity.class.getName(), main.getComponent().getClassName());
	}

	@Test
	public void resetChecksAndServerRefusals() {
		// Ten digits, one short of a mobile number.
		fill("1380000000", "", "", "");
		assertEquals("手机号长度不符", click(R.id.getConfirmNumButton));
		fill("13812345678", "", "", "");
		assertEquals("该手机号未注册", click(R.id.getConfirmNumButton));
		fill(MOBILE, "", "654321", "654321");
		// Each case fills the other fields validly, so the toast names the one field left empty.
		assertEquals("验证码不能为空", click(R.id.commitButton));
		fill(MOBILE, "123456", "", "654321");
		assertEquals("新密码不能为空", click(R.id.commitButton));
		fill(MOBILE, "123456", "654321", "");
		assertEquals("旧密码不能为空", click(R.id.commitButton));
		fill(MOBILE, "000000", "654321", "654321");
		assertEquals("验证码错误", click(R.id.commitButton));
		// None of the refusals, including the wrong code, changed the seeded password.
		assertEquals("123456", server.courier(MOBILE).get("password"));
	}
}
