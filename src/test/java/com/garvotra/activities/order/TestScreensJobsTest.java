/*
 * Drives three screens under Robolectric against a local test server: the waiting-for-review
 * screen's text, the API test bench reached from the login screen, and the fragment test screen
 * that swaps between the order list and the dealt fragment. setUp starts the server before each
 * test and keeps it, so assertions can read what the bench uploaded. The bench tests go through
 * loginScreen and then testBench. The bench is therefore started by the login screen's logo click,
 * and the login activity's own finish can be checked.
 */
package com.garvotra.activities.order;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Fragment;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.garvotra.TestServer;
import com.garvotra.activities.login_register.Login_activity;
import com.garvotra.activities.order.fragment.OrderDealt_fragment;
import com.garvotra.activities.order.fragment.PushOrderList_fragment;
import com.garvotra.adapters.ListItemClickHelp;
import com.garvotra.push.PushUtils;
import com.garvotra.zexpress.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import zserver.ZServer;

/** Jobs 47-49: EnterWait, the API test bench and the fragment test screen. */
@RunWith(RobolectricTestRunner.class)
public class TestScreensJobsTest {

	/**
	 * Kept so tests can query what the app sent, such as the push channel stored for a courier
	 * account.
	 */
	private ZServer server;

	@Before
	public void setUp() {
		server = TestServer.start();
	}

	/** The login screen, with the preferences a login of the demo courier wrote. */
	private Login_activity loginScreen() {
		// Runs before the activity is built so the screen finds those preferences during setup.
		TestServer.logIn("13800000000");
		return Robolectric.buildActivity(Login_activity.class).setup().get();
	}

	private TestApiTemp_activity testBench(Login_activity login) {
		// The logo click is the bench's entry point; next turns the activity that click started
		// into a running bench.
		login.findViewById(R.id.login_logo).performClick();
		return TestServer.next(login, TestApiTemp_activity.class);
	}

	@Test
	public void enterWaitOpens() {
		EnterWait_activity screen = Robolectric.buildActivity(EnterWait_activity.class,
				new Intent(RuntimeEnvironment.getApplication(), EnterWait_activity.class)).setup().get();
		// innerText of the decor view gathers the text of the whole layout, so the check holds
		// wherever the message sits.
		assertTrue(shadowOf(screen.getWindow().getDecorView()).innerText().contains("资料审核中，请耐心等待"));
	}

	@Test
	public void apiTestBenchButtons() {
		Login_activity login = loginScreen();
		TestApiTemp_activity bench = testBench(login);

		// The push service's bind result, as the main screen asks for it, is what the bench uploads.
		PushManager.startWork(bench, 0, PushUtils.getMetaValue(bench, "api_key"));
		// Idling lets the push service's bind broadcast go out before the broadcasts are searched.
		TestServer.idleFor(50);
		// get() throws if no broadcast with this action was sent, so the test fails here when
		// binding never reported.
		Intent bound = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.filter(i -> "PUSH ABOUT".equals(i.getAction())).findFirst().get();
		bench.findViewById(R.id.testUploadPush).performClick();
		TestServer.toast("绑定百度成功");
		// The server's channel record for account zx1000 must hold appid, channelId and userId in
		// that order, each taken from the bind broadcast.
		assertArrayEquals(new String[] { bound.getStringExtra("appid"), bound.getStringExtra("channelId"),
				bound.getStringExtra("userId") }, server.channel("zx1000"));

		bench.findViewById(R.id.testTimeCount).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		TestServer.idleFor(50);
		// The clock jumps 121 seconds, with idles on either side so the countdown's pending
		// messages run; after that the dialog must have closed by itself.
		org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(121));
		TestServer.idleFor(50);
		assertFalse(dialog.isShowing());

		bench.findViewById(R.id.testRuleGet).performClick();
		TestServer.toast("请求成功");

		bench.findViewById(R.id.testVersionUpdate).performClick();
		NotificationManager nm = (NotificationManager) bench.getSystemService(Context.NOTIFICATION_SERVICE);
		// No newer version: once the reply is in, no update notification shows.
		Dialog loading = ShadowDialog.getLatestDialog();
		// Waiting on the loading dialog instead of a fixed delay means the notification count is
		// read only after the version reply was handled.
		TestServer.waitFor(() -> !loading.isShowing());
		assertEquals(0, shadowOf(nm).size());

		// The ID-number button finishes the login screen behind the bench while the bench itself
		// stays open.
		bench.findViewById(R.id.IdNumTestButton).performClick();
		assertTrue(login.isFinishing());
		assertFalse(bench.isFinishing());
	}

	@Test
	public void apiTestBenchDownloadsANewVersion() {
		// Publishing a version before the bench opens makes the update check find a newer release;
		// the four bytes are the whole download.
		server.publishVersion("V2.0", new byte[] { 1, 2, 3, 4 });
		TestApiTemp_activity bench = testBench(loginScreen());
		bench.findViewById(R.id.testVersionUpdate).performClick();
		TextView progress = (TextView) bench.findViewById(R.id.showProgress);
		// A label starting with current: shows the download has reported progress.
		TestServer.waitFor(() -> progress.getText().toString().startsWith("current:"));
		NotificationManager nm = (NotificationManager) bench.getSystemService(Context.NOTIFICATION_SERVICE);
		// The file is no APK of this app, so no installer starts and the notification is removed.
		TestServer.waitFor(() -> shadowOf(nm).size() == 0);
		// null means the bench started no activity at all, installer or otherwise.
		assertEquals(null, shadowOf(bench).getNextStartedActivity());
	}

	@Test
	public void fragmentScreenListDealtAndBack() {
		TestFragment_activity screen = Robolectric.buildActivity(TestFragment_activity.class,
				new Intent(RuntimeEnvironment.getApplication(), TestFragment_activity.class)).setup().get();
		// The list fragment must already be in the container right after setup, with no rows.
		Fragment list = screen.getFragmentManager().findFragmentById(R.id.fragmentContainer);
		assertTrue(list instanceof PushOrderList_fragment);
		ListView rows = (ListView) list.getView().findViewById(R.id.pushOrderListView);
		assertEquals(0, rows.getCount());

		// The row buttons' callbacks, as PushOrdersListAdapter calls them: accept, then refuse.
		((ListItemClickHelp) list).onClick(rows, null, 0, 1);
		assertEquals("position is 0 这是接收订单的按钮", ShadowToast.getTextOfLatestToast());
		((ListItemClickHelp) list).onClick(rows, null, 0, 0);
		assertEquals("position is 0 这是拒收订单的按钮", ShadowToast.getTextOfLatestToast());
		// After both callbacks and an idle, the dealt fragment has replaced the list in the
		// container.
		TestServer.idleFor(50);
		assertTrue(screen.getFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof OrderDealt_fragment);

		// The first back press returns to the list without finishing the screen.
		screen.onBackPressed();
		TestServer.idleFor(50);
		assertTrue(screen.getFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof PushOrderList_fragment);
		assertFalse(screen.isFinishing());
		// A second press, with the list showing again, finishes the activity.
		screen.onBackPressed();
		TestServer.idleFor(50);
		// The dealt fragment has had its press; the default (FragmentActivity) closes the screen.
		assertTrue(screen.isFinishing());
	}
}
