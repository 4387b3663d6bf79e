package com.garvotra.activities.mine;

import static com.garvotra.TestServer.pullDown;
import static com.garvotra.TestServer.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garvotra.TestServer;
import com.garvotra.base.BaseActivity;
import com.garvotra.bean.mappers.ExpressOrderProceedsMapper;
import com.garvotra.bean.network.order.ExpressOrderAcceptOrderRequest;
import com.garvotra.widgets.RefreshListView;
import com.garvotra.zexpress.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;

import zserver.ZServer;

/** Jobs 25-26: my profits between two months, and the friends I invited. */
@RunWith(RobolectricTestRunner.class)
public class ProfitsJobsTest {

	private ZServer server;
	private MyProfits_activity screen;
	private RefreshListView list;

	@Before
	public void setUp() {
		server = TestServer.start();
		TestServer.logIn("13800000000");
		// Started from the drawer of the main screen with a plain intent; nothing loads on open.
		screen = Robolectric.buildActivity(MyProfits_activity.class,
				new Intent(RuntimeEnvironment.getApplication(), MyProfits_activity.class)).setup().get();
		list = screen.findViewById(R.id.ordersPorfitsListView);
	}

	private ListAdapter rows() {
		ListAdapter a = list.getAdapter();
		return a == null ? null : ((HeaderViewListAdapter) a).getWrappedAdapter();
	}

	private String shipNo(int row) {
		return ((ExpressOrderProceedsMapper) rows().getItem(row)).getShipNo();
	}

	private void search() {
		screen.findViewById(R.id.searchButton).performClick();
	}

	/** Picks year/month (month 0-based) in the MonPickerDialog opened by the start or end button. */
	private void pick(int button, int year, int month) {
		screen.findViewById(button).performClick();
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		d.updateDate(year, month, 1);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestServer.idleFor(0);
	}

	/** The demo courier accepts orderNo and the customer pays it. */
	private void acceptAndPay(String orderNo) {
		final boolean[] done = { false };
		BaseActivity.netWorkManager.request(new ExpressOrderAcceptOrderRequest("zx1000", orderNo), r -> done[0] = true);
		TestServer.waitFor(() -> done[0]);
		server.pay(orderNo);
	}

	@Test
	public void orderAndInviteProfitsThenInvitedFriends() {
		search();
		TestServer.waitFor(() -> rows() != null);
		assertEquals(2, rows().getCount());
		assertEquals("SF1000000004", shipNo(0));

		screen.findViewById(R.id.inviteProfitsTabButton).performClick();
		search();
		TextView total = screen.findViewById(R.id.inviteProfitTotal);
		TestServer.waitFor(() -> total.getText().length() > 0);
		assertEquals("￥1.0", total.getText().toString());

		screen.findViewById(R.id.myInviteFriends).performClick();
		Intent i = shadowOf(screen).getNextStartedActivity();
		MyInviteFriends_activity friends = Robolectric.buildActivity(MyInviteFriends_activity.class, i).setup().get();
		ListView fl = friends.findViewById(R.id.allInviteFriendsListView);
		TestServer.waitFor(() -> fl.getAdapter() != null);
		assertEquals(1, fl.getAdapter().getCount());
		assertEquals("1", ((TextView) friends.findViewById(R.id.totalNum)).getText().toString());
	}

	@Test
	public void monthRangeChecks() {
		Calendar now = Calendar.getInstance();
		pick(R.id.startTime, now.get(Calendar.YEAR) + 1, 0);
		search();
		assertEquals("请重新选择时间", ShadowToast.getTextOfLatestToast());

		pick(R.id.startTime, 2016, 0);
		pick(R.id.endTime, 2016, 1);
		assertEquals("2016-02", ((TextView) screen.findViewById(R.id.endTime)).getText().toString());
		search();
		TestServer.toast("未查询到指定日期数据,请重新选择日期");
	}

	@Test
	public void loadMoreAsksTheNextPage() {
		server.pay("ZX000003");
		for (int k = 0; k < 5; k++) {
			acceptAndPay(server.placeOrder(1, 1));
		}
		search();
		TestServer.waitFor(() -> rows() != null);
		assertEquals(7, rows().getCount());
		// The user scrolls to the end of the list.
		scrollToEnd(list);
		TestServer.waitFor(() -> rows().getCount() != 7);
		assertEquals(8, rows().getCount());
	}

	@Test
	public void pullToRefreshAndSearchAgainShowNewOrders() {
		search();
		TestServer.waitFor(() -> rows() != null);
		server.pay("ZX000003");
		pullDown(list);
		TestServer.waitFor(() -> rows().getCount() != 2);
		assertEquals(3, rows().getCount());

		// A second search on the order tab, after one more order is paid, lists it too.
		acceptAndPay("ZX000001");
		search();
		TestServer.waitFor(() -> rows().getCount() != 3);
		assertEquals(4, rows().getCount());
	}

	@Test
	public void pullDownFirstThenLoadMoreAfterANewSearchAndAfterARefresh() {
		// Nothing is loaded on open: the first pull-down loads this month's 2 rows and ends.
		TextView state = (TextView) ReflectionHelpers.getField(list, "tvState");
		pullDown(list);
		TestServer.waitFor(() -> rows() != null);
		assertEquals(2, rows().getCount());
		assertEquals("下拉刷新", state.getText().toString());

		// Six more paid orders: searching again shows 7 of 8, and scrolling down brings the 8th.
		server.pay("ZX000003");
		for (int k = 0; k < 5; k++) {
			acceptAndPay(server.placeOrder(1, 1));
		}
		search();
		TestServer.waitFor(() -> rows().getCount() == 7);
		scrollToEnd(list);
		TestServer.waitFor(() -> rows().getCount() == 8);

		// A pull-down shows the first 7 again, and scrolling down brings the 8th again.
		list.setSelection(0);
		TestServer.idleFor(50);
		pullDown(list);
		TestServer.waitFor(() -> rows().getCount() == 7);
		scrollToEnd(list);
		TestServer.waitFor(() -> rows().getCount() == 8);
	}
}
