/*
 * Tests the courier's profile screens under Robolectric against a ZServer: the profile summary,
 * name, ID number, recommender code, account and collect-point detail with the ID photo, and the
 * bound phone screens. setUp logs in the demo courier and resumes the previous screen. Each test
 * then opens a screen with open(), edits its fields, submits, and checks what was stored through
 * server.courier() or prefs(). Several edits first raise a dialog that confirm() accepts. The list
 * screens of the collect-point chain are driven with clickRow() once their adapters have been
 * filled.
 */
package com.garvotra.activities.mine;

import static com.garvotra.TestServer.next;
import static com.garvotra.TestServer.prefs;
import static com.garvotra.TestServer.text;
import static com.garvotra.TestServer.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvotra.TestServer;
import com.garvotra.activities.pub.SelectArea_activity;
import com.garvotra.activities.pub.SelectCity_activity;
import com.garvotra.activities.pub.SelectCommunity_activity;
import com.garvotra.activities.pub.SelectPoint_activity;
import com.garvotra.activities.pub.SelectProvince_activity;
import com.garvotra.zexpress.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import zserver.ZServer;

/** Jobs 32-40: profile, name, ID number, recommender, account detail, bound phone screens. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

	private ZServer server;

	@Before
	public void setUp() {
		server = TestServer.start();
		TestServer.logIn("13800000000");
		// The drawer screen the user came from is resumed and owns the shared network manager.
		TestServer.previousScreen();
	}

	/**
	 * Returns the controller rather than the activity, so a test can also drive lifecycle steps
	 * such as pause, stop and restart.
	 */
	private static <T extends Activity> ActivityController<T> open(Class<T> cls) {
		return Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls)).setup();
	}

	/**
	 * Reads the inner mainEditText of a profile row as plain text.
	 */
	private static String rowText(Activity a, int row) {
		return ((TextView) a.findViewById(row).findViewById(R.id.mainEditText)).getText().toString();
	}

	/** Presses 确定 in the latest widgets.AlertDialog. */
	private static void confirm() {
		// Acts on the most recent dialog, so it must directly follow the click that raised it.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
	}

	private static void clickRow(Activity a, int listId, int row) {
		ListView l = a.findViewById(listId);
		// Lists fill only after a server reply, so this waits until the adapter holds more than
		// row items.
		TestServer.waitFor(() -> l.getAdapter() != null && l.getAdapter().getCount() > row);
		// Passes a freshly built row view and uses row as both the position and the id.
		l.performItemClick(l.getAdapter().getView(row, null, l), row, row);
	}

	@Test
	public void changeMyNameFromTheProfile() {
		ActivityController<MyInfoMain_activity> c = open(MyInfoMain_activity.class);
		MyInfoMain_activity info = c.get();
		// The bound phone text appears only after the profile reply, so it marks the load as done.
		TestServer.waitFor(() -> text(info, R.id.bindPhoneTextView).equals("13800000000"));
		assertEquals("张师傅", rowText(info, R.id.myNameContent));
		assertEquals("110105199001011234", rowText(info, R.id.myIdNumContent));

		info.findViewById(R.id.myNameContent).performClick();
		// Sends the profile screen to the background, as starting another screen would, so its
		// later restart can be checked.
		c.pause().stop();
		MyName_activity name = next(info, MyName_activity.class);
		EditText field = name.findViewById(R.id.nameContent);
		assertEquals("张师傅", field.getText().toString());
		// Surrounding spaces are trimmed before saving: the server stores the name without them.
		field.setText(" 张三 ");
		name.findViewById(R.id.commitButton).performClick();
		// The submit raises a confirmation dialog; the screen closes only after the server
		// replies.
		confirm();
		TestServer.waitFor(name::isFinishing);
		assertEquals("张三", server.courier("13800000000").get("userName"));
		// Back in front, the profile row shows the new name.
		c.restart().start().resume();
		assertEquals("张三", rowText(info, R.id.myNameContent));

		// Opening the name screen again shows the new name.
		info.findViewById(R.id.myNameContent).performClick();
		MyName_activity again = next(info, MyName_activity.class);
		assertEquals("张三", ((EditText) again.findViewById(R.id.nameContent)).getText().toString());
		((EditText) again.findViewById(R.id.nameContent)).setText("  ");
		// A name made only of spaces is refused locally.
		again.findViewById(R.id.commitButton).performClick();
		assertEquals("提交的姓名不能为空", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void changeIdNumberClosesTheService() {
		MyInfoMain_activity info = open(MyInfoMain_activity.class).get();
		info.findViewById(R.id.myIdNumContent).performClick();
		// The ID row asks for confirmation before it opens the edit screen.
		confirm();
		MyIdNum_activity id = next(info, MyIdNum_activity.class);
		EditText field = id.findViewById(R.id.idNumContent);
		assertEquals("110105199001011234", field.getText().toString());
		field.setText("");
		id.findViewById(R.id.commitButton).performClick();
		assertEquals("提交的身份证号不能为空", ShadowToast.getTextOfLatestToast());
		// Ten digits fail the format check, while the 18-character value ending in X below passes
		// and is stored.
		field.setText("1101051990");
		id.findViewById(R.id.commitButton).performClick();
		assertEquals("请检查录入的身份证号码格式", ShadowToast.getTextOfLatestToast());
		field.setText("11010519920202234X");
		id.findViewById(R.id.commitButton).performClick();
		toast("服务关闭");
		assertTrue(id.isFinishing());
		assertEquals("11010519920202234X", server.courier("13800000000").get("cardId"));
		// A newly opened edit screen is filled from the stored value.
		MyIdNum_activity again = open(MyIdNum_activity.class).get();
		assertEquals("11010519920202234X", ((EditText) again.findViewById(R.id.idNumContent)).getText().toString());
	}

	@Test
	public void setRecommenderCode() {
		MyInfoMain_activity info = open(MyInfoMain_activity.class).get();
		info.findViewById(R.id.myInfoInvitePersonContent).performClick();
		MyRecommendPerson_activity rec = next(info, MyRecommendPerson_activity.class);
		EditText field = rec.findViewById(R.id.myInvitePersonContent).findViewById(R.id.mainEditText);
		// An empty field is refused locally, an unknown code is refused by the server, and a known
		// courier's number is saved, after which the screen closes.
		rec.findViewById(R.id.saveButton).performClick();
		assertEquals("保存的推荐码不能为空", ShadowToast.getTextOfLatestToast());
		field.setText("13700000000");
		rec.findViewById(R.id.saveButton).performClick();
		toast("推荐人不存在");
		field.setText("13900000001");
		rec.findViewById(R.id.saveButton).performClick();
		TestServer.waitFor(rec::isFinishing);
		MyRecommendPerson_activity again = open(MyRecommendPerson_activity.class).get();
		assertEquals("13900000001", rowText(again, R.id.myInvitePersonContent));

		// MyRecommendCode_activity (started by nothing in the app) submits the same kind of code.
		MyRecommendCode_activity code = open(MyRecommendCode_activity.class).get();
		code.findViewById(R.id.commitButton).performClick();
		assertEquals("请填写验证码", ShadowToast.getTextOfLatestToast());
		((EditText) code.findViewById(R.id.et_code)).setText("13800000000");
		code.findViewById(R.id.commitButton).performClick();
		toast("推荐人不存在");
		((EditText) code.findViewById(R.id.et_code)).setText("13900000001");
		code.findViewById(R.id.commitButton).performClick();
		toast("提交验证码成功");
		assertTrue(code.isFinishing());
	}

	@Test
	public void replaceIdPhotoAndSeeItFromTheServer() throws Exception {
		MyInfoAccountAndCollectPoint_activity detail = open(MyInfoAccountAndCollectPoint_activity.class).get();
		// Waits for the account reply before reading the fields it fills.
		TestServer.waitFor(() -> text(detail, R.id.collectPointAddress1).equals("望京顺丰代收点"));
		assertEquals("支付宝账号", text(detail, R.id.accountTypeTextView));
		assertEquals("13800000000", text(detail, R.id.accountContentTextView));

		detail.findViewById(R.id.idImage0).performClick();
		confirm();
		((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content)).getChildAt(1).performClick();
		ShadowActivity sa = shadowOf(detail);
		Intent pick = sa.getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// A real 40x30 PNG in the cache dir serves as the picked image, and its file URI is handed
		// back as the pick result.
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "id.png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		sa.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		// The picked image moves on to a crop intent, whose result carries the cropped bitmap in
		// the data extra.
		Intent crop = sa.getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Bitmap cropped = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
		cropped.eraseColor(0xff3bb149);
		sa.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		toast("关闭服务成功");
		String posi = (String) server.courier("13800000000").get("cardPosiPic");
		// The upload is stored on the server under a files/ path, and that file exists.
		assertTrue(posi.startsWith("files/"));
		assertNotNull(server.file(posi));

		MyInfoAccountAndCollectPoint_activity reopened = open(MyInfoAccountAndCollectPoint_activity.class).get();
		ImageView shown = reopened.findViewById(R.id.idImage0);
		// the layout's placeholder shows at once; wait for the 32 px picture from the server
		TestServer.waitFor(() -> ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth() == 32);
		// Once the picture is showing, its caption is hidden.
		assertEquals(View.INVISIBLE, reopened.findViewById(R.id.idImage0Text).getVisibility());
	}

	@Test
	public void changeCollectPointThroughTheChain() {
		MyInfoAccountAndCollectPoint_activity detail = open(MyInfoAccountAndCollectPoint_activity.class).get();
		TestServer.waitFor(() -> text(detail, R.id.collectPointAddress1).length() > 0);
		detail.findViewById(R.id.collectPointContent).performClick();
		// Entering the chain records 200 in the preferences as the place it started from.
		assertEquals(200, prefs().getInt("selectPointFrom", 0));
		SelectProvince_activity province = next(detail, SelectProvince_activity.class);
		// Each step takes the first row: province, city, area, community, and then the point,
		// which is confirmed in a dialog.
		clickRow(province, R.id.selectProvinceListView, 0);
		SelectCity_activity city = next(province, SelectCity_activity.class);
		clickRow(city, R.id.selectAreaListView, 0);
		SelectArea_activity area = next(city, SelectArea_activity.class);
		clickRow(area, R.id.selectAreaListView, 0);
		SelectCommunity_activity community = next(area, SelectCommunity_activity.class);
		clickRow(community, R.id.country_lvcountry, 0);
		SelectPoint_activity point = next(community, SelectPoint_activity.class);
		clickRow(point, R.id.selectPointListView, 0);
		confirm();
		// SelectPoint then closes the service, whose "服务关闭" toast follows.
		TestServer.waitFor(() -> ShadowToast.showedToast("代收点修改成功"));
		// The server stores the new point's id and the preferences store its name; the point
		// screen then opens the detail screen again, which shows the new point after its reply.
		assertEquals(1, server.courier("13800000000").get("deliveryId"));
		assertEquals("安定门顺丰代收点", prefs().getString("currentPoint", ""));
		MyInfoAccountAndCollectPoint_activity back = next(point, MyInfoAccountAndCollectPoint_activity.class);
		TestServer.waitFor(() -> text(back, R.id.collectPointAddress1).equals("安定门顺丰代收点"));
	}

	@Test
	public void boundPhoneRebindAndPhoneConfirmScreens() {
		MyBindPhone_activity bound = open(MyBindPhone_activity.class).get();
		assertEquals("张师傅", text(bound, R.id.myNameTextView));
		assertEquals("13800000000", text(bound, R.id.bindPhoneTextView));
		// Unbinding closes this screen and opens the rebind screen.
		bound.findViewById(R.id.unbindButton).performClick();
		assertTrue(bound.isFinishing());
		MyRebind_activity rebind = next(bound, MyRebind_activity.class);
		EditText phone = rebind.findViewById(R.id.phoneNumEditText);
		rebind.findViewById(R.id.rebindButton).performClick();
		assertEquals("重新绑定的手机号不能为空", ShadowToast.getTextOfLatestToast());
		phone.setText("13900000001");
		// An already registered number is refused when it asks for a code; a new number gets one,
		// which is read back from the server for the rebind.
		rebind.findViewById(R.id.getConfirmNumButton).performClick();
		toast("该手机号已注册");
		phone.setText("13700000009");
		rebind.findViewById(R.id.getConfirmNumButton).performClick();
		toast("获取验证码成功，请查收短信");
		rebind.findViewById(R.id.rebindButton).performClick();
		assertEquals("重新绑定的验证码不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) rebind.findViewById(R.id.confirmNumEditText)).setText(server.smsCode("13700000009"));
		rebind.findViewById(R.id.rebindButton).performClick();
		assertEquals("重新绑定", ShadowToast.getTextOfLatestToast());
		assertEquals("13800000000", server.courier("13800000000").get("mobile"));

		// The phone confirm screen is opened directly, and its back button closes it.
		MyPhoneConfirm_activity confirmScreen = open(MyPhoneConfirm_activity.class).get();
		assertNotNull(confirmScreen.findViewById(R.id.phoneNumEditText));
		confirmScreen.findViewById(R.id.icon_back_layout).performClick();
		assertTrue(confirmScreen.isFinishing());
	}

	@Test
	public void idPhotoAfterTheSystemRecreatedTheScreenAndACropWithoutPicture() throws Exception {
		TestServer.deviceStorage();
		// The stored photo path is kept so the test can check that nothing replaced it.
		Object idPhoto = server.courier("13800000000").get("cardPosiPic");
		ActivityController<MyInfoAccountAndCollectPoint_activity> c = open(MyInfoAccountAndCollectPoint_activity.class);
		c.get().findViewById(R.id.idImage0).performClick();
		confirm();
		((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content)).getChildAt(0).performClick();
		// A crop app that hands back only where it saved the picture uploads none.
		TestServer.photoAfterRecreateAndCropWithoutPicture(c);
		// Gives any upload 300 ms to reach the server before the comparison.
		TestServer.idleFor(300);
		assertEquals(idPhoto, server.courier("13800000000").get("cardPosiPic"));
	}
}
