/*
 * Exercises the waybill screen for an accepted order under Robolectric at SDK 35. The main test
 * opens it from the waiting-order screen, reads a tracking number through the barcode scanner, has
 * the server price the weight, adds and deletes goods photos and commits. Other tests cover the
 * field checks, the scanner alone, the payment push and a photo taken after recreation. setUp
 * starts the server and logs in the demo courier before each test. Helpers build the screen's
 * intent, fake the camera and crop results, draw NV21 scanner frames, derive a photo's server path
 * and find buttons by label.
 */
package com.garvotra.activities.order;

import static com.garvotra.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.garvotra.TestServer;
import com.garvotra.zexpress.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import zserver.ZServer;

/** Jobs 19 and 20: the waybill for an accepted order (scan, weight, price, photos) and the payment push. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class WaybillJobsTest {

	/**
	 * Read after commits to check the stored order and the uploaded files.
	 */
	private ZServer server;
	/**
	 * The application context every intent here is built with.
	 */
	private Context app;

	@Before
	public void setUp() {
		server = TestServer.start();
		app = RuntimeEnvironment.getApplication();
		TestServer.logIn("13800000000");
		// The screen that started these (Main, My orders) left its network manager behind.
		TestServer.previousScreen();
		TestServer.deviceStorage();
	}

	@Test
	public void makeWaybillForAcceptedOrder() throws Exception {
		// Main's "order created" button opens the waiting order; its create button opens the waybill.
		Activity wait = Robolectric.buildActivity(OrderDetailWait_activity.class,
				new Intent(app, OrderDetailWait_activity.class).putExtra("orderNo", "ZX000003")).setup().get();
		TextView orderNum = wait.findViewById(R.id.orderNum);
		// The order number appears only once the detail reply arrives, so the create click waits
		// for it.
		TestServer.waitFor(() -> "ZX000003".equals(orderNum.getText().toString()));
		wait.findViewById(R.id.createOrderButton).performClick();
		// The waybill is built from the very intent the create button started, so its extras are
		// those the waiting screen put.
		Activity order = Robolectric.buildActivity(OrderCreatedFromMain_activity.class,
				shadowOf(wait).getNextStartedActivity()).setup().get();
		assertEquals("顺丰速运", text(order, R.id.expressCompany));

		// Scan: the scanner gets a preview frame holding a Code 128 tracking number.
		order.findViewById(R.id.captureButton).performClick();
		// The scan is started for a result; this same intent is later handed back together with
		// the capture's result.
		Intent scan = shadowOf(order).getNextStartedActivityForResult().intent;
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
		// The shadow camera supplies the preview size, so the frame built below matches what
		// onPreviewFrame reads.
		Camera camera = Camera.open();
		Camera.Size size = camera.getParameters().getPreviewSize();
		// One frame with a readable barcode is enough for the capture screen to finish with
		// RESULT_OK.
		capture.onPreviewFrame(frame("SF2024000001", size.width, size.height, false), camera);
		assertTrue(capture.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
		// receiveResult passes the capture's result intent to the waybill, which fills the
		// tracking field from it.
		shadowOf(order).receiveResult(scan, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
		assertEquals("SF2024000001", text(order, R.id.expressNum));

		// Weight, then the server's appraisal fills the price (same-city: 8 + 2 x 1).
		((TextView) order.findViewById(R.id.totalWeight)).setText("2.5");
		order.findViewById(R.id.OrderAppraisalButton).performClick();
		TestServer.waitFor(() -> "10.0".equals(text(order, R.id.totalPrice)));

		// Three goods photos: camera, then crop, then upload; the third reaches the limit.
		GridView grid = order.findViewById(R.id.goodsImageGridView);
		// Each pass must grow the grid by exactly one; the adapter is null until the first photo
		// arrives, hence the null check.
		for (int k = 1; k <= 3; k++) {
			takePhoto(order);
			final int n = k;
			TestServer.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == n);
		}
		// After the third photo the limit toast shows and the photo button stops taking clicks.
		assertEquals("添加图片达到上限", ShadowToast.getTextOfLatestToast());
		assertFalse(order.findViewById(R.id.takePhoto).isClickable());
		// The uploads reach the server (stored under the file's md5).
		String first = (String) grid.getAdapter().getItem(0);
		// The stored name is the md5 of the local file plus .jpg, so the test hashes the same file
		// the adapter holds.
		TestServer.waitFor(() -> server.file("files/" + com.garvotra.util.CommonUtil.md5(new File(first)) + ".jpg") != null);
		// Delete one: the photo button works again.
		View row = grid.getAdapter().getView(0, null, grid);
		row.findViewById(R.id.cancelButton).performClick();
		assertEquals(2, grid.getAdapter().getCount());
		assertTrue(order.findViewById(R.id.takePhoto).isClickable());
		// uploadedImagePaths is read by reflection and still holds three entries after the delete,
		// so removing a photo from the grid leaves its upload entry in place.
		TestServer.waitFor(() -> ((Map<?, ?>) ReflectionHelpers.getField(order, "uploadedImagePaths")).size() == 3);

		// Build the waybill.
		order.findViewById(R.id.commitOrderInfoButton).performClick();
		TestServer.toast("生成快递单成功");
		// The server's copy of the order shows what the commit sent.
		Map<String, Object> built = server.order("ZX000003");
		assertEquals("SF2024000001", built.get("shipNo"));
		// Delta 0: the price must be exactly 10.0.
		assertEquals(10.0, (Double) built.get("price"), 0);
		// the server paths of the two photos left in the grid
		assertEquals("[" + stored(grid, 0) + ", " + stored(grid, 1) + "]", built.get("orderImg"));
		assertEquals(MainBussiness_activity.class.getName(),
				shadowOf(order).getNextStartedActivity().getComponent().getClassName());
		// Committing also finishes the waiting-order screen that opened the waybill.
		assertTrue(wait.isFinishing());
	}

	@Test
	public void waybillChecksItsFieldsAndShowsRefusals() {
		// Without a company name every field check shows in turn.
		Activity order = open("ZX000003", null);
		// Each commit shows only the first failing check, so the fields are filled one at a time:
		// number, weight, price, then company.
		commitShows(order, "快递单号不能为空");
		((TextView) order.findViewById(R.id.expressNum)).setText("SF1");
		commitShows(order, "货物重量不能为空");
		((TextView) order.findViewById(R.id.totalWeight)).setText("1");
		commitShows(order, "快递单价不能为空");
		order.findViewById(R.id.OrderAppraisalButton).performClick();
		TestServer.waitFor(() -> "12.0".equals(text(order, R.id.totalPrice)));
		// The appraised price satisfies the price check, which leaves only the missing company
		// name.
		commitShows(order, "快递公司不能为空");
		// Appraisal needs a weight, and the server refuses a zero weight.
		((TextView) order.findViewById(R.id.totalWeight)).setText("");
		order.findViewById(R.id.OrderAppraisalButton).performClick();
		assertEquals("请先填写货物重量", ShadowToast.getTextOfLatestToast());
		((TextView) order.findViewById(R.id.totalWeight)).setText("0");
		order.findViewById(R.id.OrderAppraisalButton).performClick();
		TestServer.toast("货物重量有误");
		// Back asks before the waybill is given up.
		order.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// A back key-down alone raises the confirmation, which is the latest dialog.
		android.app.Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("确认放弃该订单？", ((TextView) ask.findViewById(R.id.txt_msg)).getText().toString());
		// The positive button gives up the waybill and finishes the screen.
		ask.findViewById(R.id.btn_pos).performClick();
		assertTrue(order.isFinishing());

		// A paid order cannot get a waybill: the server's message shows.
		Activity paid = open("ZX000004", "顺丰速运");
		((TextView) paid.findViewById(R.id.expressNum)).setText("SF9");
		((TextView) paid.findViewById(R.id.totalWeight)).setText("1");
		paid.findViewById(R.id.OrderAppraisalButton).performClick();
		TestServer.waitFor(() -> "12.0".equals(text(paid, R.id.totalPrice)));
		// Appraisal still works for the paid order; only the commit is refused.
		paid.findViewById(R.id.commitOrderInfoButton).performClick();
		TestServer.toast("订单已完成");
		// A refused waybill starts no next screen.
		assertNull(shadowOf(paid).getNextStartedActivity());
	}

	@Test
	public void scannerReadsUprightAndTurnedBarcodesOnly() throws Exception {
		// Built without an intent so decode can be called directly.
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
		// decode takes the raw frame and its size and returns the barcode text, or null when none
		// is found.
		assertEquals("YT88001234", capture.decode(frame("YT88001234", 640, 480, false), 640, 480));
		// Held upright in front of the sideways camera the bars run the other way.
		assertEquals("YT88001234", capture.decode(frame("YT88001234", 640, 480, true), 640, 480));
		// An all-zero frame is black luma with no bars, so it decodes to null.
		assertNull(capture.decode(new byte[640 * 480 * 3 / 2], 640, 480));
	}

	@Test
	public void paymentPushOpensPaySuccessThenMain() {
		Activity order = open("ZX000003", "顺丰速运");
		server.pay("ZX000003");
		// The push body is JSON with a type and an order number; payFinished for this order moves
		// the open waybill to the payment success screen.
		PushManager.deliver(app, "{\"type\":\"payFinished\",\"orderNo\":\"ZX000003\"}");
		TestServer.idleFor(50);
		Intent next = shadowOf(order).getNextStartedActivity();
		assertEquals(PaySuccess_activity.class.getName(), next.getComponent().getClassName());
		assertTrue(order.isFinishing());

		Activity paid = Robolectric.buildActivity(PaySuccess_activity.class, next).setup().get();
		// The confirm button is located by walking the decor view for a Button with that label.
		button(paid.getWindow().getDecorView(), "确定").performClick();
		assertEquals(MainBussiness_activity.class.getName(),
				shadowOf(paid).getNextStartedActivity().getComponent().getClassName());
		assertTrue(paid.isFinishing());
	}

	/** The waybill screen with the extras OrderDetailWait puts for a seeded Beijing order. */
	private Activity open(String orderNo, String shipName) {
		// sendDistrictcode 110105 and acceptDistrictcode 440305 (an area under city 440300 in the
		// region database) put sender and receiver in different places; shipComId, isCity and
		// payType are the same for every caller.
		Intent intent = new Intent(app, OrderCreatedFromMain_activity.class).putExtra("orderNo", orderNo)
				.putExtra("userId", "c2003").putExtra("sendDistrictcode", "110105")
				.putExtra("acceptDistrictcode", "440305").putExtra("shipComId", 1).putExtra("isCity", 0)
				.putExtra("payType", 1);
		// A null shipName leaves the extra out entirely, which is how the company check gets
		// exercised.
		if (shipName != null) {
			intent.putExtra("shipName", shipName);
		}
		return Robolectric.buildActivity(OrderCreatedFromMain_activity.class, intent).setup().get();
	}

	/** The camera app writes its picture where asked; the crop app returns a bitmap. */
	private void takePhoto(Activity order) throws Exception {
		// The click starts the camera for a result; its EXTRA_OUTPUT URI is where the fake picture
		// is written.
		order.findViewById(R.id.takePhoto).performClick();
		Intent camera = shadowOf(order).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		picture.eraseColor(0xff3366aa);
		// The JPEG must be on disk before the camera result is delivered, since the crop request
		// follows that result.
		try (FileOutputStream stream = new FileOutputStream(out.getPath())) {
			picture.compress(Bitmap.CompressFormat.JPEG, 90, stream);
		}
		// The camera result carries no data; the picture exists only at the output URI.
		shadowOf(order).receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = shadowOf(order).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Bitmap cropped = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
		// A random opaque colour gives each crop different pixels, which keeps their stored md5
		// names apart.
		cropped.eraseColor(0xff000000 | (int) (Math.random() * 0xffffff));
		shadowOf(order).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
	}

	/** An NV21 preview frame: white, with a Code 128 barcode across the middle (or down it when turned). */
	static byte[] frame(String code, int width, int height, boolean turned) throws Exception {
		// NV21 puts width × height luma bytes first, then half that many chroma bytes; only the
		// luma plane is painted white and drawn on, and the chroma stays zero.
		byte[] yuv = new byte[width * height * 3 / 2];
		java.util.Arrays.fill(yuv, 0, width * height, (byte) 255);
		// The barcode is 80 pixels shorter than the side it runs along, leaving a 40-pixel margin
		// at each end, and 120 pixels thick. Upright at 640×480 it is 560 wide from column 40, on
		// rows 180 to 299.
		BitMatrix bars = new Code128Writer().encode(code, BarcodeFormat.CODE_128, turned ? height - 80 : width - 80, 120);
		for (int y = 0; y < bars.getHeight(); y++) {
			for (int x = 0; x < bars.getWidth(); x++) {
				if (bars.get(x, y)) {
					// Turned, the matrix is transposed: bar rows become frame columns centred
					// across the width, and bar columns run down from row 40. At 640×480 that is
					// columns 260 to 379 and rows 40 to 439.
					int fx = turned ? (width - bars.getHeight()) / 2 + y : 40 + x;
					int fy = turned ? 40 + x : (height - bars.getHeight()) / 2 + y;
					yuv[fy * width + fx] = 0;
				}
			}
		}
		return yuv;
	}

	/** Where the server keeps the grid's photo at position. */
	private static String stored(GridView grid, int position) {
		// Must match the name the server stores uploads under, as the main waybill test checks.
		return "files/" + com.garvotra.util.CommonUtil.md5(new File((String) grid.getAdapter().getItem(position))) + ".jpg";
	}

	private static void commitShows(Activity order, String message) {
		order.findViewById(R.id.commitOrderInfoButton).performClick();
		assertEquals(message, ShadowToast.getTextOfLatestToast());
	}

	private static Button button(View view, String label) {
		// Depth-first search: returns the first Button, in child order, whose text equals the
		// label, or null if there is none.
		if (view instanceof Button && label.equals(((Button) view).getText().toString())) {
			return (Button) view;
		}
		if (view instanceof ViewGroup) {
			for (int k = 0; k < ((ViewGroup) view).getChildCount(); k++) {
				Button found = button(((ViewGroup) view).getChildAt(k), label);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void photoAfterTheSystemRecreatedTheWaybillAndACropWithoutPicture() throws Exception {
		// The controller is kept, not just the activity, so the screen can be recreated through
		// it.
		org.robolectric.android.controller.ActivityController<OrderCreatedFromMain_activity> screen = Robolectric
				.buildActivity(OrderCreatedFromMain_activity.class, new Intent(app, OrderCreatedFromMain_activity.class)
						.putExtra("orderNo", "ZX000003").putExtra("shipName", "顺丰速运")).setup();
		screen.get().findViewById(R.id.takePhoto).performClick();
		// A crop app that hands back only where it saved the picture adds none.
		Intent crop = TestServer.photoAfterRecreateAndCropWithoutPicture(screen);
		// After recreation the controller holds a new activity instance, so the screen is fetched
		// again.
		Activity order = screen.get();
		// No photo has been added yet, so the grid still has no adapter.
		assertNull(((GridView) order.findViewById(R.id.goodsImageGridView)).getAdapter());
		Bitmap cropped = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
		// A crop result that does carry a bitmap, delivered to the recreated screen, adds exactly
		// one photo.
		shadowOf(order).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		assertEquals(1, ((GridView) order.findViewById(R.id.goodsImageGridView)).getAdapter().getCount());
	}
}
