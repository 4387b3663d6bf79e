/*
 * Drives the login screen against the server replacement. A good login saves the courier's profile
 * and opens the main screen, and a remembered login skips the login screen until the user logs
 * out. A second courier logging in on the same device gets their own main screen and orders, and
 * bad input or a wrong password gives a toast. login is the shared step, also used by the
 * forget-password tests.
 */
package com.garvotra.activities.login_register;

import static com.garvotra.TestServer.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.garvotra.TestServer;
import com.garvotra.activities.mine.Setting_activity;
import com.garvotra.activities.order.MainBussiness_activity;
import com.garvotra.bean.mappers.OrderSentMapper;
import com.garvotra.zexpress.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import zserver.ZServer;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

	private ZServer server;

	@Before
	public void setUp() {
		server = TestServer.start();
	}

	static Login_activity openLogin() {
		return Robolectric.buildActivity(Login_activity.class,
				new Intent(RuntimeEnvironment.getApplication(), Login_activity.class)).setup().get();
	}

	/** Types mobile and password, clicks 登录 and returns the started screen's intent, or null. */
	static Intent login(Login_activity login, String mobile, String password, boolean remember) {
		((EditText) login.findViewById(R.id.account_editText)).setText(mobile);
		((EditText) login.findViewById(R.id.password_editText)).setText(password);
		((CheckBox) login.findViewById(R.id.isRemermberPassword)).setChecked(remember);
		// Cleared so the wait can tell a new toast from one left by an earlier attempt.
		ShadowToast.reset();
		login.findViewById(R.id.loginButton).performClick();
		// The screen either finishes after starting the next one or shows a toast, and whichever
		// comes first ends the wait.
		TestServer.waitFor(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
		// Null when the login failed and started nothing.
		return shadowOf(login).getNextStartedActivity();
	}

	static String toastAfterLogin(Login_activity login, String mobile, String password) {
		assertNull(login(login, mobile, password, false));
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void loginSavesProfileAndOpensMain() {
		Login_activity login = openLogin();
		Intent next = login(login, "13800000000", "123456", false);
		assertEquals(MainBussiness_activity.class.getName(), next.getComponent().getClassName());
		assertTrue(login.isFinishing());
		SharedPreferences p = prefs();
		// These values come from the server's seed record for this mobile.
		assertEquals("zx1000", p.getString("userid", null));
		assertEquals("张师傅", p.getString("userName", null));
		assertEquals("13800000000", p.getString("mobile", null));
		assertEquals(1, p.getInt("isAccept", -1));
		assertEquals(1, p.getInt("shipComId", -1));
		// The unchecked remember box is saved as NO.
		assertEquals("NO", p.getString("isMemory", null));
		assertEquals(1, p.getInt("usedCountTimes", 0));
	}

	@Test
	public void rememberedLoginSkipsLoginUntilLogOut() {
		login(openLogin(), "13800000000", "123456", true);
		assertEquals("YES", prefs().getString("isMemory", null));

		// next start of the app goes straight to the main screen
		Login_activity again = openLogin();
		assertEquals(MainBussiness_activity.class.getName(),
				shadowOf(again).getNextStartedActivity().getComponent().getClassName());

		// log out from the settings screen: the login screen opens with the box checked and empty fields
		Setting_activity setting = Robolectric.buildActivity(Setting_activity.class).setup().get();
		setting.findViewById(R.id.exitLogin).performClick();
		Intent toLogin = shadowOf(setting).getNextStartedActivity();
		Login_activity afterExit = Robolectric.buildActivity(Login_activity.class, toLogin).setup().get();
		// Having just logged out, the screen must stay here instead of jumping to the main screen
		// again.
		assertNull(shadowOf(afterExit).getNextStartedActivity());
		// The remember box keeps its saved state while both fields are cleared.
		assertTrue(((CheckBox) afterExit.findViewById(R.id.isRemermberPassword)).isChecked());
		assertEquals("", ((EditText) afterExit.findViewById(R.id.account_editText)).getText().toString());
		assertEquals("", ((EditText) afterExit.findViewById(R.id.password_editText)).getText().toString());
	}

	@Test
	public void nextCourierOnThePhoneGetsTheirOwnMainScreen() {
		// A second courier added to the server for this test; the returned id is kept to check who
		// owns the accepted order.
		String other = server.addCourier("13700000007", "123456", "王师傅", true);
		ActivityController<MainBussiness_activity> first = TestServer.launch(
				login(openLogin(), "13800000000", "123456", false), MainBussiness_activity.class, null);
		// 设置 → 退出登录 covers the first courier's main screen and closes nothing
		first.get().findViewById(R.id.settingContent).performClick();
		// Covered by the settings screen, the main screen is paused and stopped as a device would
		// do it.
		first.pause().stop();
		Setting_activity setting = TestServer.next(first.get(), Setting_activity.class);
		setting.findViewById(R.id.exitLogin).performClick();
		Login_activity login = TestServer.next(setting, Login_activity.class);
		// Passing first lets the launch bring back the stopped main screen when the manifest makes
		// it singleTask and it is still open. The name check below then shows it took the new
		// courier.
		MainBussiness_activity main = TestServer.launch(login(login, "13700000007", "123456", false),
				MainBussiness_activity.class, first).get();
		assertEquals("王师傅", TestServer.text(main, R.id.currentUserName));
		// the pushed order accepted is recorded for the courier who logged in
		main.findViewById(R.id.serviceSettingButton).performClick();
		ListView pushed = main.findViewById(R.id.pushOrderListView);
		// Pushed orders arrive from the server, so the test waits until the list has a row.
		TestServer.waitFor(() -> pushed.getAdapter() != null && pushed.getAdapter().getCount() > 0);
		String orderNo = ((OrderSentMapper) pushed.getAdapter().getItem(0)).getOrderno();
		// The row view is built from the adapter directly, so its accept button can be clicked
		// without laying out the list.
		pushed.getAdapter().getView(0, null, pushed).findViewById(R.id.acceptOrderButton).performClick();
		// Passes once the server has given the order to the second courier rather than the first.
		TestServer.waitFor(() -> other.equals(server.orderCourier(orderNo)));
	}

	@Test
	public void loginInputChecksAndServerRefusal() {
		Login_activity login = openLogin();
		// The checks run in order: empty mobile, its length, its format, then an empty password,
		// and only after those the server's answer.
		assertEquals("手机号不能为空", toastAfterLogin(login, "", "123456"));
		assertEquals("手机号长度不符", toastAfterLogin(login, "1380000", "123456"));
		assertEquals("手机号码格式有误", toastAfterLogin(login, "23800000000", "123456"));
		assertEquals("密码不能为空", toastAfterLogin(login, "13800000000", ""));
		assertEquals("密码错误", toastAfterLogin(login, "13800000000", "wrong1"));
	}
}
