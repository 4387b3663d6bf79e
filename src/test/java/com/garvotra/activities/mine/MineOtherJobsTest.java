/*
 * Drives the courier's message, invitation-sharing and settings screens under Robolectric against
 * the ZServer that setUp gets from TestServer.start. Most tests log in through TestServer, then
 * either build a screen directly with open() or reach it through the click that starts it. They
 * press buttons and poll with TestServer.waitFor until the asynchronous server replies reach the
 * views or toasts. List checks go through rows(), which counts only the data rows of a
 * RefreshListView. Server state such as messages, couriers, feedback and the stored password is
 * seeded or read back through the ZServer handle to confirm what a screen sent.
 */
package com.garvotra.activities.mine;

import static com.garvotra.TestServer.next;
import static com.garvotra.TestServer.pullDown;
import static com.garvotra.TestServer.scrollToEnd;
import static com.garvotra.TestServer.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garvotra.TestServer;
import com.garvotra.activities.login_register.Login_activity;
import com.garvotra.activities.order.MainBussiness_activity;
import com.garvotra.services.location.GaodeLocationService;
import com.garvotra.widgets.RefreshListView;
import com.garvotra.zexpress.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import zserver.ZServer;

/** Jobs 41-45: messages, sharing the invitation, settings (password, feedback, log out). */
@RunWith(RobolectricTestRunner.class)
public class MineOtherJobsTest {

	/**
	 * Phone number of the demo courier; logged in with password 123456, it acts as user id zx1000
	 * for the message and feedback checks.
	 */
	private static final String MOBILE = "13800000000";
	private ZServer server;

	@Before
	public void setUp() {
		// Every test starts with this server handle, which it uses both to seed data and to read
		// back what the screens sent.
		server = TestServer.start();
	}

	/**
	 * Checks that the intent really names cls before building, creating, starting and resuming the
	 * activity with it, so a wrongly aimed intent fails here instead of quietly opening another
	 * screen.
	 */
	private static <T extends Activity> T open(Class<T> cls, Intent intent) {
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/**
	 * Form rows are container layouts that each hold their own mainEditText, so the lookup goes
	 * through the container id; mainEditText alone would find only the first row's field.
	 */
	private static void type(Activity a, int container, String text) {
		((EditText) a.findViewById(container).findViewById(R.id.mainEditText)).setText(text);
	}

	/**
	 * Counts data rows only: a list without an adapter yet counts 0, and the refresh header and
	 * load-more footer views are taken off getCount. For example, a count of 12 with one header
	 * and one footer gives 12 - 1 - 1 = 10.
	 */
	private static int rows(ListView list) {
		return list.getAdapter() == null ? 0 : list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void readOrderAndSystemMessagesWithRefreshAndLoadMore() {
		// Eleven order messages (type 1) on top of the two the server already holds for zx1000
		// make 13, so the first page shows 10 and loading more adds 3.
		for (int k = 1; k <= 11; k++) {
			server.addMessage("zx1000", 1, "订单消息" + k);
		}
		// Through login and the main screen's drawer, as the courier opens it.
		Login_activity login = Robolectric.buildActivity(Login_activity.class).setup().get();
		((EditText) login.findViewById(R.id.account_editText)).setText(MOBILE);
		((EditText) login.findViewById(R.id.password_editText)).setText("123456");
		login.findViewById(R.id.loginButton).performClick();
		// Login answers asynchronously, so the main screen is started only once the server has
		// replied.
		TestServer.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		MainBussiness_activity main = next(login, MainBussiness_activity.class);
		main.findViewById(R.id.msgInfoContent).performClick();
		MyMessage_activity screen = next(main, MyMessage_activity.class);

		RefreshListView orders = (RefreshListView) screen.findViewById(R.id.orderMsgsListView);
		RefreshListView system = (RefreshListView) screen.findViewById(R.id.sysMsgsListView);
		// The first page of the order list holds 10 rows, while the system tab already shows its
		// single seeded message.
		TestServer.waitFor(() -> rows(orders) == 10 && rows(system) == 1);
		// Position 0 is the refresh header, so position 1 holds the newest message; the last one
		// added, number 11, comes first.
		assertEquals("订单消息11", ((com.garvotra.bean.mappers.ExpressMessageMapper) orders.getItemAtPosition(1)).getContent());

		// Scrolling to the end of the order list loads the last 3 of 13.
		scrollToEnd(orders);
		TestServer.waitFor(() -> rows(orders) == 13);

		// System tab, then a new system message and a pull-down refresh shows it on top.
		screen.findViewById(R.id.sysMsgsTabButton).performClick();
		// The system list sits on page 1 of the ViewPager, so the tab click must move the pager
		// there.
		assertEquals(1, ((android.support.v4.view.ViewPager) screen.findViewById(R.id.messagesContainer)).getCurrentItem());
		server.addMessage("zx1000", 2, "系统维护通知");
		system.setSelection(0);
		pullDown(system);
		// The one seeded system message plus the new one give 2 rows, with the new one at position
		// 1, right after the header.
		TestServer.waitFor(() -> rows(system) == 2);
		assertEquals("系统维护通知",
				((com.garvotra.bean.mappers.ExpressMessageMapper) system.getItemAtPosition(1)).getContent());
	}

	@Test
	public void pullDownOnAnEmptyMessageListEndsAndPullsAgain() {
		// A fresh courier with no messages; the user id the server generates is kept so a message
		// can be added for it later.
		String userid = server.addCourier("13700000007", "123456", "王师傅", true);
		TestServer.logIn("13700000007");
		// Resumes the screen the user came from, which owns the shared network manager that the
		// message screen sends through.
		TestServer.previousScreen();
		MyMessage_activity screen = open(MyMessage_activity.class,
				new Intent(RuntimeEnvironment.getApplication(), MyMessage_activity.class));
		RefreshListView orders = (RefreshListView) screen.findViewById(R.id.orderMsgsListView);
		// tvState is RefreshListView's private status label; it is read by reflection so the test
		// can follow the refresh state.
		TextView state = (TextView) ReflectionHelpers.getField(orders, "tvState");
		pullDown(orders);
		// The label switches to the refreshing text at once, before any reply arrives.
		assertEquals("正在刷新中...", state.getText().toString());
		// Once the empty reply comes back, the label returns to its pull-to-refresh text, which
		// shows the refresh really ended instead of hanging.
		TestServer.waitFor(() -> state.getText().toString().equals("下拉刷新"));
		server.addMessage(userid, 1, "订单消息");
		pullDown(orders);
		// A second pull, made after the first one finished, fetches again and now finds the single
		// message.
		TestServer.waitFor(() -> rows(orders) == 1);
	}

	@Test
	public void shareInvitationToWeChatMomentsQqAndWeibo() {
		TestServer.logIn(MOBILE);
		// Registers the share client packages with the shadow package manager so the screen finds
		// them installed.
		for (String pkg : new String[] { "com.tencent.mm", "com.tencent.mobileqq", "com.sina.weibo" }) {
			PackageInfo info = new PackageInfo();
			info.packageName = pkg;
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		}
		MyRecommend_activity screen = open(MyRecommend_activity.class,
				new Intent(RuntimeEnvironment.getApplication(), MyRecommend_activity.class));
		// Runs parallel to buttons: the first two buttons send to the same client package, and the
		// third and fourth to the other two.
		String[] pkgs = { "com.tencent.mm", "com.tencent.mm", "com.tencent.mobileqq", "com.sina.weibo" };
		int[] buttons = { R.id.weixinShare, R.id.pengyouShare, R.id.qqShare, R.id.weiboShare };
		for (int k = 0; k < buttons.length; k++) {
			screen.findViewById(buttons[k]).performClick();
			// Each click starts one ACTION_SEND intent aimed at a package, whose text carries the
			// share code and the recommend page path.
			Intent sent = shadowOf(screen).getNextStartedActivity();
			assertEquals(Intent.ACTION_SEND, sent.getAction());
			assertEquals(pkgs[k], sent.getPackage());
			assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT), sent.getStringExtra(Intent.EXTRA_TEXT)
					.contains("分享码是：") && sent.getStringExtra(Intent.EXTRA_TEXT).contains("/share/recommend.html"));
		}
		// After all four clicks the latest toast is still the one from the third share, so the
		// last click shows none.
		assertEquals("QQ分享成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareWithoutTheClientsInstalled() {
		TestServer.logIn(MOBILE);
		MyRecommend_activity screen = open(MyRecommend_activity.class,
				new Intent(RuntimeEnvironment.getApplication(), MyRecommend_activity.class));
		// With no client packages installed, each click shows a toast instead of starting an
		// intent.
		screen.findViewById(R.id.weixinShare).performClick();
		assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
		screen.findViewById(R.id.pengyouShare).performClick();
		// The second button's toast only raises the count to 2; its text is not checked.
		assertEquals(2, ShadowToast.shownToastCount());
		screen.findViewById(R.id.qqShare).performClick();
		assertEquals("QQ分享出错", ShadowToast.getTextOfLatestToast());
		screen.findViewById(R.id.weiboShare).performClick();
		assertEquals("您还未安装该分享客户端", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void changePasswordThenLogInWithIt() {
		TestServer.logIn(MOBILE);
		Setting_activity settings = open(Setting_activity.class,
				new Intent(RuntimeEnvironment.getApplication(), Setting_activity.class));
		settings.findViewById(R.id.changePasswordContent).performClick();
		ChangePassword_activity screen = next(settings, ChangePassword_activity.class);
		type(screen, R.id.oldPasswordContent, "123456");
		type(screen, R.id.newPasswordContent, "654321");
		type(screen, R.id.repeatNewPasswordContent, "654321");
		screen.findViewById(R.id.commitChange).performClick();
		// Waits for the server's success toast before checking that the screen closed.
		toast("密码修改成功");
		assertTrue(screen.isFinishing());

		// A fresh login that reaches the main screen with the new password proves the server
		// stored it.
		Login_activity login = Robolectric.buildActivity(Login_activity.class).setup().get();
		((EditText) login.findViewById(R.id.account_editText)).setText(MOBILE);
		((EditText) login.findViewById(R.id.password_editText)).setText("654321");
		login.findViewById(R.id.loginButton).performClick();
		TestServer.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		assertEquals(MainBussiness_activity.class.getName(),
				shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void changePasswordChecksAndRefusals() {
		TestServer.logIn(MOBILE);
		ChangePassword_activity screen = open(ChangePassword_activity.class,
				new Intent(RuntimeEnvironment.getApplication(), ChangePassword_activity.class));
		// Each case lists old, new, repeat and the expected toast, with one field left empty at a
		// time.
		String[][] cases = { { "", "1", "1", "旧密码不能为空" }, { "1", "", "1", "新密码不能为空" },
				{ "1", "1", "", "重复密码不能为空" } };
		for (String[] c : cases) {
			type(screen, R.id.oldPasswordContent, c[0]);
			type(screen, R.id.newPasswordContent, c[1]);
			type(screen, R.id.repeatNewPasswordContent, c[2]);
			screen.findViewById(R.id.commitChange).performClick();
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
		}
		// The screen does not compare new and repeat; the server refuses a mismatch or a wrong old one.
		type(screen, R.id.oldPasswordContent, "123456");
		type(screen, R.id.newPasswordContent, "654321");
		type(screen, R.id.repeatNewPasswordContent, "654322");
		screen.findViewById(R.id.commitChange).performClick();
		// The mismatch is refused only by the server, whose reply text becomes the toast.
		toast("两次输入的密码不一致");
		// Only old and repeat change here, so new and repeat match again and the wrong old
		// password is what the server refuses.
		type(screen, R.id.oldPasswordContent, "000000");
		type(screen, R.id.repeatNewPasswordContent, "654321");
		screen.findViewById(R.id.commitChange).performClick();
		toast("原密码错误");
		// Neither refused submission closes the screen, and the stored password stays 123456.
		assertFalse(screen.isFinishing());
		assertEquals("123456", server.courier(MOBILE).get("password"));
	}

	@Test
	public void sendFeedback() {
		TestServer.logIn(MOBILE);
		Setting_activity settings = open(Setting_activity.class,
				new Intent(RuntimeEnvironment.getApplication(), Setting_activity.class));
		settings.findViewById(R.id.adviceCommitContent).performClick();
		AdviceCommit_activity screen = next(settings, AdviceCommit_activity.class);
		EditText content = (EditText) screen.findViewById(R.id.adviceContent);
		// Text made only of spaces is refused locally with a toast.
		content.setText("   ");
		screen.findViewById(R.id.adviceCommitButton).performClick();
		assertEquals("请填写意见内容", ShadowToast.getTextOfLatestToast());

		// Surrounding spaces are trimmed before sending: the server stores the text without them.
		content.setText("  推送声音太小 ");
		screen.findViewById(R.id.adviceCommitButton).performClick();
		toast("提交成功，感谢您对我们的建议");
		assertTrue(screen.isFinishing());
		// The feedback the server holds for zx1000 is exactly this one trimmed entry.
		assertEquals(java.util.Collections.singletonList("推送声音太小"), server.feedback("zx1000"));
	}

	@Test
	public void logOutBackToLogin() {
		TestServer.logIn(MOBILE);
		Setting_activity settings = open(Setting_activity.class,
				new Intent(RuntimeEnvironment.getApplication(), Setting_activity.class));
		settings.findViewById(R.id.exitLogin).performClick();
		// Logging out stops the location service, writes EXIT to isMemory in the zExpress
		// preferences and opens the login screen.
		assertEquals(GaodeLocationService.class.getName(),
				shadowOf(settings).getNextStoppedService().getComponent().getClassName());
		assertEquals("EXIT", settings.getSharedPreferences("zExpress", Context.MODE_PRIVATE).getString("isMemory", ""));
		Login_activity login = next(settings, Login_activity.class);
		// The login screen keeps the remember-password box ticked, leaves the account field empty
		// and starts nothing further on its own.
		assertTrue(((CheckBox) login.findViewById(R.id.isRemermberPassword)).isChecked());
		assertEquals("", ((EditText) login.findViewById(R.id.account_editText)).getText().toString());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void pullDownAfterLoadingMoreThenLoadMoreAgain() {
		// 11 order messages and 11 system messages: two pages each.
		for (int k = 0; k < 10; k++) {
			if (k < 9) {
				server.addMessage("zx1000", 1, "订单消息" + k);
			}
			server.addMessage("zx1000", 2, "系统消息" + k);
		}
		TestServer.logIn(MOBILE);
		TestServer.previousScreen();
		MyMessage_activity screen = open(MyMessage_activity.class,
				new Intent(RuntimeEnvironment.getApplication(), MyMessage_activity.class));
		int[][] tabs = { { R.id.orderMsgsTabButton, R.id.orderMsgsListView },
				{ R.id.sysMsgsTabButton, R.id.sysMsgsListView } };
		for (int[] tab : tabs) {
			screen.findViewById(tab[0]).performClick();
			RefreshListView list = (RefreshListView) screen.findViewById(tab[1]);
			TestServer.waitFor(() -> rows(list) == 10);
			scrollToEnd(list);
			TestServer.waitFor(() -> rows(list) == 11);
			// The pull-down shows the first page again; the next load-more brings the second page.
			list.setSelection(0);
			// Runs pending main-looper work so the list has settled at its top before the pull
			// gesture.
			shadowOf(android.os.Looper.getMainLooper()).idle();
			pullDown(list);
			// A refresh replaces both loaded pages with the first page alone.
			TestServer.waitFor(() -> rows(list) == 10);
			scrollToEnd(list);
			// The next load-more must fetch the second page again, bringing the count back to 11.
			TestServer.waitFor(() -> rows(list) == 11);
		}
	}

	@Test
	public void pullDownOnAnEmptySystemMessageListEnds() {
		server.addCourier("13700000007", "123456", "王师傅", true);
		TestServer.logIn("13700000007");
		TestServer.previousScreen();
		MyMessage_activity screen = open(MyMessage_activity.class,
				new Intent(RuntimeEnvironment.getApplication(), MyMessage_activity.class));
		// Switches to the system tab first so the pull acts on the list on screen.
		screen.findViewById(R.id.sysMsgsTabButton).performClick();
		RefreshListView system = (RefreshListView) screen.findViewById(R.id.sysMsgsListView);
		TextView state = (TextView) ReflectionHelpers.getField(system, "tvState");
		pullDown(system);
		assertEquals("正在刷新中...", state.getText().toString());
		// The empty reply must end the refresh here too, returning the label to its pull text.
		TestServer.waitFor(() -> state.getText().toString().equals("下拉刷新"));
	}
}
