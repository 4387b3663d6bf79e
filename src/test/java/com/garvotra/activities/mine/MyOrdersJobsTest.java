/*
 * Covers the courier's order list screen and its four tabs under Robolectric against a ZServer.
 * setUp logs in the demo courier and resumes the previous screen so that BaseActivity's shared
 * network manager is live; accept() then uses it to have that courier accept orders newly placed
 * on the server. Each test opens MyOrders_activity and waits with list() until a tab's unwrapped
 * adapter reaches an expected count. It then drives the tab by scrolling, pulling down or press(),
 * which clicks a button inside a freshly built row and captures the intent the screen starts.
 * Pages hold 7 orders, so 9 orders show as 7 and then 9 after one load-more.
 */
package com.garvotra.activities.mine;

import static com.garvotra.TestServer.pullDown;
import static com.garvotra.TestServer.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.garvotra.TestServer;
import com.garvotra.activities.order.OrderCreatedFromMain_activity;
import com.garvotra.activities.order.OrderDetailFinished_activity;
import com.garvotra.activities.order.OrderDetailWait_activity;
import com.garvotra.base.BaseActivity;
import com.garvotra.bean.mappers.ExpressOrderMapper;
import com.garvotra.bean.network.order.ExpressOrderAcceptOrderRequest;
import com.garvotra.widgets.RefreshListView;
import com.garvotra.zexpress.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import zserver.ZServer;

/** Job 24: my orders in four tabs, refresh, load more, and each row's buttons. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MyOrdersJobsTest {

	private ZServer server;
	private Context app;
	/**
	 * The screen under test, set by open(); press() reads the intents it starts.
	 */
	private Activity orders;

	@Before
	public void setUp() {
		server = TestServer.start();
		app = RuntimeEnvironment.getApplication();
		TestServer.logIn("13800000000");
		// The drawer's screen (Main) left its network manager behind.
		TestServer.previousScreen();
	}

	@Test
	public void browseTabsAndOpenWhatEachRowButtonSays() {
		open();
		// All: ZX000003 waiting, ZX000004 and ZX000005 finished, newest first.
		RefreshListView all = list(R.id.allOrdersListView, 3);
		// Rows come from the unwrapped adapter, so index 0 is the newest order with no header
		// offset.
		assertOpens(OrderDetailWait_activity.class, "ZX000003", press(all, 0, R.id.waitOrderDetailButton));
		assertEquals("tel:13700000005", press(all, 0, R.id.waitOrderContactButton).getDataString());
		Intent create = press(all, 0, R.id.WaitOrderCreateButton);
		assertOpens(OrderCreatedFromMain_activity.class, "ZX000003", create);
		assertEquals("顺丰速运", create.getStringExtra("shipName"));
		// The create screen receives the order's shipping company name, a same-city flag of 1 and
		// the receiver's district code as extras.
		assertEquals(1, create.getExtras().getInt("isCity"));
		assertEquals("110101", create.getStringExtra("acceptDistrictcode"));
		assertOpens(OrderDetailFinished_activity.class, "ZX000004", press(all, 1, R.id.finisheOrderDetailButton));

		orders.findViewById(R.id.waitOrdersTabButton).performClick();
		RefreshListView wait = list(R.id.waitOrdersListView, 1);
		assertOpens(OrderDetailWait_activity.class, "ZX000003", press(wait, 0, R.id.waitOrderDetailButton));
		assertEquals("tel:13700000005", press(wait, 0, R.id.waitOrderContactButton).getDataString());
		assertOpens(OrderCreatedFromMain_activity.class, "ZX000003", press(wait, 0, R.id.WaitOrderCreateButton));

		orders.findViewById(R.id.finishedOrdersTabButton).performClick();
		RefreshListView finished = list(R.id.finishedOrdersListView, 2);
		assertOpens(OrderDetailFinished_activity.class, "ZX000005", press(finished, 1, R.id.finisheOrderDetailButton));

		// Same-city: ZX000003 (waiting) and ZX000005 (finished, without contact/create buttons).
		orders.findViewById(R.id.cityOrdersTabButton).performClick();
		RefreshListView city = list(R.id.cityOrdersListView, 2);
		assertOpens(OrderDetailWait_activity.class, "ZX000003", press(city, 0, R.id.cityOrderDetailButton));
		assertOpens(OrderDetailFinished_activity.class, "ZX000005", press(city, 1, R.id.cityOrderDetailButton));
		assertEquals("tel:13700000005", press(city, 0, R.id.cityOrderContactButton).getDataString());
		assertOpens(OrderCreatedFromMain_activity.class, "ZX000003", press(city, 0, R.id.cityOrderCreateOrderButton));
		// Pressing create on a same-city row also shows a toast.
		assertEquals("进入创建订单页面", ShadowToast.getTextOfLatestToast());
		// Finished same-city rows hide the contact button.
		assertEquals(View.GONE, row(city, 1).findViewById(R.id.cityOrderContactButton).getVisibility());
	}

	@Test
	public void loadMoreUntilAllShownThenPullToRefresh() {
		// 3 seeded orders plus 6 accepted make 9: a first page of 7, then the remaining 2.
		accept(6);
		open();
		RefreshListView all = list(R.id.allOrdersListView, 7);
		scrollToEnd(all);
		TestServer.waitFor(() -> adapter(all).getCount() == 9);
		// All 9 are shown: reaching the end again asks for nothing.
		scrollToEnd(all);
		// Waits 300 ms so that any extra request would have time to change the count before the
		// check.
		TestServer.idleFor(300);
		assertEquals(9, adapter(all).getCount());

		// A newly accepted order appears at the top after pulling down.
		String newest = accept(1);
		all.setSelection(0);
		// Scrolls back to the top and lays the list out before the pull-down gesture.
		layout();
		pullDown(all);
		// After the refresh the newest accepted order sits at position 0.
		TestServer.waitFor(() -> newest.equals(((ExpressOrderMapper) adapter(all).getItem(0)).getOrderNo()));
	}

	@Test
	public void serverRefusalShowsItsMessage() {
		// A courier the server does not know.
		TestServer.prefs().edit().putString("userid", "zx9999").commit();
		open();
		TestServer.toast("用户不存在，请重新登录");
		// After the refusal no adapter is set at all.
		assertNull(((RefreshListView) orders.findViewById(R.id.allOrdersListView)).getAdapter());
	}

	private void open() {
		orders = Robolectric.buildActivity(MyOrders_activity.class, new Intent(app, MyOrders_activity.class)).setup()
				.get();
	}

	/** Customers place n orders and the demo courier accepts them; returns the last orderNo. */
	private String accept(int n) {
		// Replies arrive through callbacks, so completions are counted and waited on rather than
		// assumed done when the loop ends.
		AtomicInteger done = new AtomicInteger();
		String orderNo = null;
		for (int k = 0; k < n; k++) {
			orderNo = server.placeOrder(1, 1);
			BaseActivity.netWorkManager.request(new ExpressOrderAcceptOrderRequest("zx1000", orderNo),
					resp -> done.incrementAndGet());
		}
		// Returns once all n accept replies have arrived; with n of 0 it returns null at once.
		TestServer.waitFor(() -> done.get() == n);
		return orderNo;
	}

	private RefreshListView list(int id, int count) {
		RefreshListView list = orders.findViewById(id);
		// A list has no adapter until its first reply, so the null check must come before the
		// count.
		TestServer.waitFor(() -> list.getAdapter() != null && adapter(list).getCount() == count);
		return list;
	}

	private static ListAdapter adapter(RefreshListView list) {
		// RefreshListView wraps its adapter in a HeaderViewListAdapter; unwrapping it gives data
		// positions and counts without the header and footer.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	private static View row(RefreshListView list, int position) {
		// Builds a new row view with no recycled view, so its buttons can be clicked even when the
		// row is off screen.
		return adapter(list).getView(position, null, list);
	}

	/** Presses a row's button and returns the screen it opens (after the server's reply, if any). */
	private Intent press(RefreshListView list, int position, int button) {
		row(list, position).findViewById(button).performClick();
		// A one-element array lets the lambda store the intent it found, because locals that a
		// lambda captures must be effectively final.
		Intent[] next = new Intent[1];
		// Polls until any intent is started, which also covers buttons that first wait for a
		// server reply.
		TestServer.waitFor(() -> (next[0] = shadowOf(orders).getNextStartedActivity()) != null);
		return next[0];
	}

	private static void assertOpens(Class<?> screen, String orderNo, Intent intent) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		assertEquals(orderNo, intent.getStringExtra("orderNo"));
	}

	private static void layout() {
		// Runs 50 ms of main-looper work so layout and posted tasks finish before a gesture.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	@Test
	public void pullDownAfterLoadingMoreThenLoadMoreAgainOnEveryTab() {
		// 14 more accepted same-city orders, 6 of them paid: all 17, waiting 9, finished 8, same-city 16.
		for (int k = 0; k < 14; k++) {
			String orderNo = accept(1);
			if (k < 6) {
				server.pay(orderNo);
			}
		}
		open();
		int[][] tabs = { { R.id.allOrdersTabButton, R.id.allOrdersListView, 14 },
				{ R.id.waitOrdersTabButton, R.id.waitOrdersListView, 9 },
				{ R.id.finishedOrdersTabButton, R.id.finishedOrdersListView, 8 },
				{ R.id.cityOrdersTabButton, R.id.cityOrdersListView, 14 } };
		for (int[] tab : tabs) {
			orders.findViewById(tab[0]).performClick();
			// Lets the tab switch finish its layout before the list is read.
			layout();
			RefreshListView list = list(tab[1], 7);
			scrollToEnd(list);
			TestServer.waitFor(() -> adapter(list).getCount() == tab[2]);
			// The pull-down shows the first page again; the next load-more brings the second page.
			list.setSelection(0);
			layout();
			pullDown(list);
			// The refresh drops the list back to its first page of 7.
			TestServer.waitFor(() -> adapter(list).getCount() == 7);
			scrollToEnd(list);
			TestServer.waitFor(() -> adapter(list).getCount() == tab[2]);
		}
	}
}
