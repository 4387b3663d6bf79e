/*
 * Opens the waiting, finished and same-city order detail screens of the demo courier with an
 * orderNo extra, against a test server, and checks the fields they show, the dial intent, the back
 * button, and the case where the server refuses the order. open builds a screen and waits until
 * its order number field shows the requested number, which marks the detail as loaded. setUp must
 * run its steps before any screen is built, since each screen uses the login and network state it
 * leaves.
 */
package com.garvotra.activities.order;

import static com.garvotra.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.RatingBar;

import com.garvotra.TestServer;
import com.garvotra.zexpress.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Jobs 21-23: the waiting, finished and same-city order details of the demo courier. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class OrderDetailJobsTest {

	/**
	 * Application context used to build the screens' intents.
	 */
	private Context app;

	@Before
	public void setUp() {
		// These tests only read the server's fixed orders, so the server handle is not kept.
		TestServer.start();
		app = RuntimeEnvironment.getApplication();
		TestServer.logIn("13800000000");
		// The screen that started these (Main, My orders) left its network manager behind.
		TestServer.previousScreen();
	}

	@Test
	public void waitingOrderShowsItsDetailAndCallsTheSender() {
		Activity wait = open(OrderDetailWait_activity.class, "ZX000003");
		assertEquals("待支付", text(wait, R.id.orderStatus));
		assertEquals("书籍", text(wait, R.id.goodsName));
		assertEquals("2 kg以内", text(wait, R.id.goodsWeight));
		assertEquals("￥9.0", text(wait, R.id.goodsAppraisal));
		assertEquals("到付", text(wait, R.id.payType));
		assertEquals("北京市东城区和平里东街7号", text(wait, R.id.toAddress0));
		wait.findViewById(R.id.contactButton).performClick();
		Intent dial = shadowOf(wait).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13700000005", dial.getDataString());
	}

	@Test
	public void finishedOrderShowsItsRating() {
		Activity done = open(OrderDetailFinished_activity.class, "ZX000004");
		assertEquals("已完成", text(done, R.id.orderStatus));
		assertEquals("SF1000000004", text(done, R.id.shipNo));
		assertEquals(5f, ((RatingBar) done.findViewById(R.id.judgeRating)).getRating(), 0);
		assertEquals("上门很快，服务很好", text(done, R.id.judgeContent));
		done.findViewById(R.id.icon_back_layout).performClick();
		assertTrue(done.isFinishing());
	}

	@Test
	public void sameCityOrderShowsItsDetail() {
		Activity city = open(OrderDetailCity_activity.class, "ZX000005");
		assertEquals("SF1000000005", text(city, R.id.shipNo));
		assertEquals("何先生", text(city, R.id.receiverName));
		assertEquals("北京市朝阳区北苑家园12号", text(city, R.id.fromAddress0));
	}

	@Test
	public void anotherCouriersOrderIsRefused() {
		Activity wait = Robolectric.buildActivity(OrderDetailWait_activity.class,
				new Intent(app, OrderDetailWait_activity.class).putExtra("orderNo", "ZX000006")).setup().get();
		TestServer.toast("订单不存在");
		// No detail was loaded, so the order number field stays empty.
		assertEquals("", text(wait, R.id.orderNum));
		assertNull(shadowOf(wait).getNextStartedActivity());
	}

	private Activity open(Class<? extends Activity> screen, String orderNo) {
		Activity activity = Robolectric.buildActivity(screen, new Intent(app, screen).putExtra("orderNo", orderNo))
				.setup().get();
		// The order number shows only once the detail has arrived, so the field checks that follow
		// see loaded data.
		TestServer.waitFor(() -> orderNo.equals(text(activity, R.id.orderNum)));
		return activity;
	}

	@Test
	public void createAndCallDoNothingUntilTheDetailHasLoaded() {
		Activity wait = Robolectric.buildActivity(OrderDetailWait_activity.class,
				new Intent(app, OrderDetailWait_activity.class).putExtra("orderNo", "ZX000006")).setup().get();
		TestServer.toast("订单不存在");
		// Both buttons are clicked while no detail is loaded.
		wait.findViewById(R.id.createOrderButton).performClick();
		wait.findViewById(R.id.contactButton).performClick();
		// a refused load leaves nothing to pass on or to call
		assertNull(shadowOf(wait).getNextStartedActivity());
	}
}
