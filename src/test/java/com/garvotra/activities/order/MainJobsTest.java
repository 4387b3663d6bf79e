/*
 * Drives the main business screen under Robolectric against a test server: each test logs a
 * courier in, opens the screen and checks one job, from the map following the GPS and the push
 * binding upload to serving, pushed orders, accepting, refusing, the avatar, the drawer and the
 * rules page. setUp gives AMap's location client a binder for its service and enables GPS, and
 * gpsUntil feeds fixes while moving the clock on. serveAndList switches serving on and returns a
 * non-empty pushed list that later steps index into. Started activities and services are taken
 * from Robolectric's shadow queues in order, so each read consumes one entry.
 */
package com.garvotra.activities.order;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.APSService;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.baidu.android.pushservice.PushManager;
import com.garvotra.TestServer;
import com.garvotra.activities.mine.MyInfoMain_activity;
import com.garvotra.activities.mine.MyMessage_activity;
import com.garvotra.activities.mine.MyOrders_activity;
import com.garvotra.activities.mine.MyProfits_activity;
import com.garvotra.activities.mine.MyRecommend_activity;
import com.garvotra.activities.mine.Setting_activity;
import com.garvotra.activities.pub.Rules_acitivity;
import com.garvotra.bean.mappers.OrderSentMapper;
import com.garvotra.services.location.GaodeLocationService;
import com.garvotra.zexpress.R;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import zserver.ZServer;

/** Jobs of the main business screen: map, push binding, service switch, pushed orders, avatar, drawer, rules. */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {

	/**
	 * Login mobile used by most tests; that courier's records are read back from the server under
	 * the id zx1000.
	 */
	private static final String DEMO = "13800000000";
	/**
	 * A fresh server from TestServer.start, used to place and pay orders and to read back what the
	 * app sent.
	 */
	private ZServer server;
	private Application app;
	/**
	 * Shadowed below to enable GPS and to report simulated fixes.
	 */
	private LocationManager locationManager;

	@Before
	public void setUp() {
		server = TestServer.start();
		app = RuntimeEnvironment.getApplication();
		// AMap's location client binds its APSService (manifest), which Robolectric does not bind by itself; GPS on.
		Intent aps = new Intent(app, APSService.class);
		// The binder comes from a real APSService created with the same intent, so any bind to
		// that component gets a working service.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, APSService.class),
				Robolectric.buildService(APSService.class, aps).create().get().onBind(aps));
		locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
	}

	/** Saves what a login of this courier saves, then opens the main screen as login does. */
	private MainBussiness_activity open(String mobile) {
		// Login data is saved before the activity is built, so the screen starts as this courier.
		TestServer.logIn(mobile);
		return Robolectric.buildActivity(MainBussiness_activity.class, new Intent(app, MainBussiness_activity.class))
				.setup().get();
	}

	/** The GPS reports this position once a second until cond holds. */
	private void gpsUntil(double lat, double lng, BooleanSupplier cond) {
		// On each poll the shadow clock moves one second and a new fix is reported before cond is
		// checked, so the screen always sees at least one fix.
		TestServer.waitFor(() -> {
			ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
			Location fix = new Location(LocationManager.GPS_PROVIDER);
			fix.setLatitude(lat);
			fix.setLongitude(lng);
			// An accuracy of 5 metres gives a precise GPS fix.
			fix.setAccuracy(5);
			fix.setTime(System.currentTimeMillis());
			// Both timestamps come from the clock that was just advanced, so each fix is newer
			// than the one before.
			fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
			shadowOf(locationManager).simulateLocation(fix);
			return cond.getAsBoolean();
		});
	}

	private ListView pushList(Activity a) {
		return a.findViewById(R.id.pushOrderListView);
	}

	/** Turns the service on and waits for the pushed orders. */
	private ListView serveAndList(MainBussiness_activity a) {
		a.findViewById(R.id.serviceSettingButton).performClick();
		ListView list = pushList(a);
		// Waiting for at least one row lets callers read position 0 at once.
		TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return list;
	}

	private String orderNo(ListView list, int position) {
		// The order number of the row's OrderSentMapper item, used to look the order up on the
		// server.
		return ((OrderSentMapper) list.getAdapter().getItem(position)).getOrderno();
	}

	/** The next service the app started of this class (AMap's client starts its own APSService too), or null. */
	private Intent startedService(Class<?> cls) {
		// Drains the started-service queue: intents of other classes are consumed and lost, and
		// null comes back once the queue is empty.
		for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
			if (cls.getName().equals(i.getComponent().getClassName())) {
				return i;
			}
		}
		return null;
	}

	private View row(ListView list, int position) {
		// Builds a new view for the position with no recycled view, so the test can click its
		// buttons without the list laying out children.
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void mapMovesToMyPosition() {
		TestServer.logIn(DEMO);
		ActivityController<MainBussiness_activity> main = Robolectric.buildActivity(MainBussiness_activity.class,
				new Intent(app, MainBussiness_activity.class)).setup();
		AMap map = ((MapView) main.get().findViewById(R.id.map)).getMap();
		// Fixes keep coming until the camera reaches zoom 18.
		gpsUntil(39.99, 116.48, () -> map.getCameraPosition().zoom == 18f);
		LatLng target = map.getCameraPosition().target;
		// AMap shifts GPS (WGS-84) fixes to its own datum by a few hundred metres.
		assertEquals(39.99, target.latitude, 0.01);
		// A tolerance of 0.01 degrees is about 1.1 km of latitude, wider than the datum shift.
		assertEquals(116.48, target.longitude, 0.01);
		// Back from another screen, the map follows the courier again.
		main.pause().stop().restart().resume();
		// The new fix is far from the first, so the longitude check passes only if the camera
		// moved after the resume.
		gpsUntil(31.23, 121.47, () -> Math.abs(map.getCameraPosition().target.longitude - 121.47) < 0.01);
	}

	@Test
	public void pushBindingIsUploaded() {
		open(DEMO);
		// The channel entry appears once the screen has uploaded its binding; indices 0 to 2 hold
		// appid, channelId and userId.
		TestServer.waitFor(() -> server.channel("zx1000") != null);
		Intent bound = null;
		// The loop keeps the last matching broadcast, so the newest binding is the one compared.
		for (Intent i : shadowOf(app).getBroadcastIntents()) {
			if ("PUSH ABOUT".equals(i.getAction())) {
				bound = i;
			}
		}
		String[] channel = server.channel("zx1000");
		assertEquals(bound.getStringExtra("appid"), channel[0]);
		assertEquals(bound.getStringExtra("channelId"), channel[1]);
		assertEquals(bound.getStringExtra("userId"), channel[2]);
	}

	@Test
	public void serviceOnUploadsPositionsAndOffClosesIt() {
		MainBussiness_activity a = open(DEMO);
		Button service = a.findViewById(R.id.serviceSettingButton);
		service.performClick();
		assertEquals("服务中...", service.getText().toString());
		assertEquals("服务开启", ShadowToast.getTextOfLatestToast());
		// Robolectric only records startService, so the test builds and starts the location
		// service itself from the recorded intent.
		Intent started = startedService(GaodeLocationService.class);
		assertNotNull(started);
		ServiceController<GaodeLocationService> locating = Robolectric.buildService(GaodeLocationService.class, started)
				.create().startCommand(0, 1);
		gpsUntil(39.99, 116.48, () -> !server.positions("zx1000").isEmpty());
		// Index 1 of each uploaded position holds the latitude.
		assertEquals(39.99, server.positions("zx1000").get(0)[1], 0.01);
		assertTrue(server.serving("zx1000"));

		// While serving, a second click asks for confirmation instead of switching off at once.
		service.performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("关闭服务后，您将接受不到推送订单。", ((TextView) ask.findViewById(R.id.txt_msg)).getText().toString());
		ask.findViewById(R.id.btn_pos).performClick();
		// The server flag changes only after the confirmed request returns, hence the wait.
		TestServer.waitFor(() -> !server.serving("zx1000"));
		assertEquals("开启服务", service.getText().toString());
		assertEquals("服务关闭", ShadowToast.getTextOfLatestToast());
		assertEquals(GaodeLocationService.class.getName(),
				shadowOf(app).getNextStoppedService().getComponent().getClassName());
		// The test-built service is destroyed by hand, because a stop from the app is only
		// recorded.
		locating.destroy();
	}

	@Test
	public void courierUnderReviewCannotServe() {
		// The false flag gives an account the screen refuses to serve or voice.
		server.addCourier("13700000007", "123456", "王师傅", false);
		MainBussiness_activity a = open("13700000007");
		a.findViewById(R.id.serviceSettingButton).performClick();
		assertEquals("当前账户正在审核，暂时不能开启服务", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.voiceSettingButton).performClick();
		assertEquals("当前账户正在审核，暂时不能开启语音", ShadowToast.getTextOfLatestToast());
		// Neither refused click started the location service.
		assertNull(startedService(GaodeLocationService.class));
	}

	@Test
	public void voiceAlertTogglesWhileServing() {
		MainBussiness_activity a = open(DEMO);
		// Voice is toggled only after serving has been switched on.
		a.findViewById(R.id.serviceSettingButton).performClick();
		Button voice = a.findViewById(R.id.voiceSettingButton);
		SharedPreferences prefs = TestServer.prefs();
		voice.performClick();
		assertEquals("语音开启中", voice.getText().toString());
		// The preference holds 1 for on and 0 for off; the default of -1 would fail both checks if
		// the key were missing.
		assertEquals(1, prefs.getInt("pushVoiceSwitch", -1));
		voice.performClick();
		assertEquals("开启语音", voice.getText().toString());
		assertEquals(0, prefs.getInt("pushVoiceSwitch", -1));
	}

	@Test
	public void newOrderPushRefreshesTheList() {
		MainBussiness_activity a = open(DEMO);
		ListView list = serveAndList(a);
		// The demo courier starts with two pushed orders.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(View.VISIBLE, a.findViewById(R.id.layout_order_start).getVisibility());
		String orderNo = server.placeOrder(2, 1);
		// A simulated push of type newOrder makes the screen reload its list from the server, so
		// it grows from 2 to 3.
		PushManager.deliver(app, "{\"type\":\"newOrder\"}");
		TestServer.waitFor(() -> list.getAdapter().getCount() == 3);
		Map<String, Object> order = server.order(orderNo);
		// Row 0 is the order just placed, so the newest order is listed first.
		View top = row(list, 0);
		assertEquals(order.get("sendName"), ((TextView) top.findViewById(R.id.userName)).getText().toString());
		assertEquals("0.0km", ((TextView) top.findViewById(R.id.currentDistance)).getText().toString());
	}

	@Test
	public void acceptOrderShowsSenderThenCallDetailAndCancel() {
		MainBussiness_activity a = open(DEMO);
		ListView list = serveAndList(a);
		String orderNo = orderNo(list, 0);
		row(list, 0).findViewById(R.id.acceptOrderButton).performClick();
		View received = a.findViewById(R.id.layout_order_received);
		TestServer.waitFor(() -> received.getVisibility() == View.VISIBLE);
		// Status 1 with courier zx1000 marks the order as accepted by the demo courier.
		assertEquals(1, server.orderStatus(orderNo));
		assertEquals("zx1000", server.orderCourier(orderNo));
		Map<String, Object> order = server.order(orderNo);
		assertEquals(order.get("sendName"), ((TextView) a.findViewById(R.id.senderName)).getText().toString());
		// The number is read off the screen, so the dial check below needs no fixed number.
		String tel = ((TextView) a.findViewById(R.id.senderTel)).getText().toString();

		a.findViewById(R.id.userContactButton).performClick();
		Intent dial = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:" + tel, dial.getDataString());
		a.findViewById(R.id.OrderCreatedButton).performClick();
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(OrderDetailWait_activity.class.getName(), detail.getComponent().getClassName());
		assertEquals(orderNo, detail.getStringExtra("orderNo"));

		// A cancel push for the accepted order hides the accepted panel, shows the start panel
		// again and leaves 1 of the 2 pushed orders.
		PushManager.deliver(app, "{\"type\":\"orderCanceled\",\"orderNo\":\"" + orderNo + "\"}");
		TestServer.waitFor(() -> received.getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, a.findViewById(R.id.layout_order_start).getVisibility());
		TestServer.waitFor(() -> list.getAdapter().getCount() == 1);
	}

	@Test
	public void orderTakenMeanwhileShowsServerMessage() {
		MainBussiness_activity first = open(DEMO);
		ListView stale = serveAndList(first);
		// A second screen of the same courier loads its own list while the first keeps its copy.
		MainBussiness_activity second = Robolectric.buildActivity(MainBussiness_activity.class,
				new Intent(app, MainBussiness_activity.class)).setup().get();
		ListView fresh = pushList(second);
		TestServer.waitFor(() -> fresh.getAdapter() != null);
		row(fresh, 0).findViewById(R.id.acceptOrderButton).performClick();
		// Waits until the order in the first screen's row 0 is accepted, so both lists must put
		// the same order first.
		TestServer.waitFor(() -> server.orderStatus(orderNo(stale, 0)) == 1);
		// The first screen still lists the order and tries to accept it, which the server refuses.
		row(stale, 0).findViewById(R.id.acceptOrderButton).performClick();
		TestServer.toast("该订单已被接单");
		// A refused accept leaves the accepted panel hidden.
		assertEquals(View.GONE, first.findViewById(R.id.layout_order_received).getVisibility());
	}

	@Test
	public void refuseOrderNeedsAReason() {
		MainBussiness_activity a = open(DEMO);
		ListView list = serveAndList(a);
		row(list, 1).findViewById(R.id.refuseOrderButton).performClick();
		String orderNo = orderNo(list, 1);
		// The refuse button started RefuseOrder_activity with the order number, and the test
		// builds that screen from the recorded intent.
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(orderNo, intent.getStringExtra("orderNo"));
		RefuseOrder_activity refuse = Robolectric.buildActivity(RefuseOrder_activity.class, intent).setup().get();
		// With no reason chosen, committing only shows a toast and the screen stays open.
		refuse.findViewById(R.id.commitRefuseReasonButton).performClick();
		assertEquals("拒单原因不能为空", ShadowToast.getTextOfLatestToast());

		ListView reasons = refuse.findViewById(R.id.refuseReasonListView);
		reasons.performItemClick(reasons.getChildAt(0), 0, 0);
		refuse.findViewById(R.id.commitRefuseReasonButton).performClick();
		TestServer.waitFor(refuse::isFinishing);
		assertEquals("提交拒单原因成功", ShadowToast.getTextOfLatestToast());
		// The server stores refusal reasons in a map keyed by courier id.
		assertEquals("位置太远", ((Map<?, ?>) server.order(orderNo).get("refused")).get("zx1000"));
	}

	@Test
	public void changeAvatarFromGallery() throws IOException {
		MainBussiness_activity a = open(DEMO);
		View userImage = a.findViewById(R.id.userImage);
		userImage.performClick();
		ViewGroup sheet = ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content);
		assertEquals("从相册选择", ((TextView) sheet.getChildAt(1)).getText().toString());
		// Child 1 of the sheet is the gallery option; child 0 is the camera option.
		sheet.getChildAt(1).performClick();
		Intent pick = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// receiveResult delivers the picked image to the screen's onActivityResult, which then
		// starts a crop.
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = shadowOf(a).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Bitmap cropped = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
		cropped.eraseColor(0xFF3366CC);
		// The crop result carries the bitmap in the data extra.
		shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		// The cropped picture is saved under <SD>/zExpress, shown from that file, and uploaded.
		Bitmap shown = ((BitmapDrawable) ((ImageView) userImage).getDrawable()).getBitmap();
		// The file the shown bitmap was decoded from is where the screen saved the crop.
		File saved = new File(shadowOf(shown).getCreatedFromPath());
		assertEquals("zExpress", saved.getParentFile().getName());

		TestServer.toast("头像设置成功");
		String photo = (String) server.courier(DEMO).get("photo");
		assertTrue(photo.startsWith("files/"));
		// the drawer shows it again at the next start
		assertEquals(photo, TestServer.prefs().getString("photo", null));
		// The server holds exactly the bytes of the saved file.
		assertArrayEquals(Files.readAllBytes(saved.toPath()), server.file(photo));
	}

	@Test
	public void drawerItemsOpenTheirScreensAndBackTwiceExits() {
		MainBussiness_activity a = open(DEMO);
		a.findViewById(R.id.icon_mine).performClick();
		android.support.v4.widget.DrawerLayout drawer = a.findViewById(R.id.mDrawerLayout);
		// At most 30 steps of 50 ms, so the drawer gets up to 1.5 s of simulated time to open.
		for (int frame = 0; frame < 30 && !drawer.isDrawerOpen(Gravity.LEFT); frame++) {
			// Robolectric draws no frames, so the drawer's slide-in is stepped here as drawing would step it.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			drawer.computeScroll();
		}
		assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
		// Pairs of clicked view id and expected screen; two ids both open Setting_activity.
		Object[][] items = { { R.id.presonalInfoContent, MyInfoMain_activity.class },
				{ R.id.ordersInfoContent, MyOrders_activity.class }, { R.id.profitInfoContent, MyProfits_activity.class },
				{ R.id.inviteInfoContent, MyRecommend_activity.class }, { R.id.msgInfoContent, MyMessage_activity.class },
				{ R.id.settingContent, Setting_activity.class }, { R.id.settingContentImage, Setting_activity.class },
				{ R.id.showRules, Rules_acitivity.class } };
		for (Object[] item : items) {
			a.findViewById((Integer) item[0]).performClick();
			// Each click's started activity is consumed here, so the next check sees only the next
			// click.
			assertEquals(((Class<?>) item[1]).getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		}

		// Two back presses with no time between them: the first only shows a toast, the second
		// finishes the screen.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(a.isFinishing());
	}

	@Test
	public void rulesPageLoadsTheServersRuleUrl() {
		MainBussiness_activity a = open(DEMO);
		a.findViewById(R.id.showRules).performClick();
		ActivityController<Rules_acitivity> rules = Robolectric.buildActivity(Rules_acitivity.class,
				shadowOf(a).getNextStartedActivity()).setup();
		// The test reports window focus by hand before waiting for the page to load a URL.
		rules.get().onWindowFocusChanged(true);
		WebView web = rules.get().findViewById(R.id.showRulesWebView);
		TestServer.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
		assertEquals("http://203.0.113.10/rules/2.html", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void avatarPhotoAfterTheSystemRecreatedTheMainScreen() throws IOException {
		TestServer.deviceStorage();
		TestServer.logIn(DEMO);
		ActivityController<MainBussiness_activity> main = Robolectric.buildActivity(MainBussiness_activity.class,
				new Intent(app, MainBussiness_activity.class)).setup();
		main.get().findViewById(R.id.userImage).performClick();
		ViewGroup sheet = ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content);
		assertEquals("拍照", ((TextView) sheet.getChildAt(0)).getText().toString());
		sheet.getChildAt(0).performClick();
		// The stored photo before the camera and crop flow, compared with it afterwards.
		Object photo = server.courier(DEMO).get("photo");
		// A crop app that hands back only where it saved the picture leaves the avatar as it was.
		TestServer.photoAfterRecreateAndCropWithoutPicture(main);
		// Idles 300 ms so any upload the result set off would have reached the server.
		TestServer.idleFor(300);
		assertEquals(photo, server.courier(DEMO).get("photo"));
	}
}
