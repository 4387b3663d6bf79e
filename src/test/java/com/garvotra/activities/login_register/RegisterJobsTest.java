/*
 * Drives courier registration end to end under Robolectric against the test server. It covers
 * filling the form, requesting an SMS code, attaching two ID photos through the picker and crop
 * results, and choosing a payout account and a collection point through a chain of picker screens,
 * then checks what the server stored. setUp starts the server and reaches the register screen from
 * the login screen, keeping its controller in reg and the activity in screen. Screens that
 * Register starts are built from the next started intent. Register comes back by relaunching
 * through the same controller, so any helper that leaves it must first pause and stop it. Other
 * tests cover the fixed order of validation messages, picker screens with nothing to list, the
 * give-up dialog on Back and a photo flow after recreation.
 */
package com.garvotra.activities.login_register;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garvotra.TestServer;
import com.garvotra.activities.order.MainBussiness_activity;
import com.garvotra.activities.pub.SelectPoint_activity;
import com.garvotra.activities.pub.SelectProvince_activity;
import com.garvotra.widgets.SideBar;
import com.garvotra.zexpress.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import zserver.ZServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterJobsTest {

	/**
	 * Number registered in the success path; 13800000000 is used where the server already has that
	 * courier, so its code request is refused.
	 */
	private static final String MOBILE = "13912345678";
	/**
	 * Returned by TestServer.start; used to read sent SMS codes, read stored courier records and
	 * approve a courier.
	 */
	private ZServer server;
	/**
	 * Lifecycle calls such as pause, stop, restart and resume go through this controller, and
	 * backToRegister checks that each relaunch returns it.
	 */
	private ActivityController<Register_activity> reg;
	/**
	 * Reassigned after recreation, because the old activity reference no longer matches the
	 * instance under reg.
	 */
	private Register_activity screen;

	@Before
	public void setUp() {
		// Started before the login screen opens, so every request from these screens goes to this
		// server.
		server = TestServer.start();
		Login_activity login = LoginJobsTest.openLogin();
		login.findViewById(R.id.registerEnterance).performClick();
		// The register entry on Login starts Register; that intent builds the screen, and setup
		// takes it through create, start and resume.
		reg = Robolectric.buildActivity(Register_activity.class, shadowOf(login).getNextStartedActivity()).setup();
		screen = reg.get();
	}

	// ---------------------------------------------------------------- helpers

	static <T extends Activity> ActivityController<T> next(Activity from, Class<T> cls) {
		// Passes null for the controller, whereas backToRegister passes reg and expects the same
		// controller back.
		return TestServer.launch(shadowOf(from).getNextStartedActivity(), cls, null);
	}

	/** Clicks a view of the register screen; the screen is covered by the one it starts, which the manifest declares. */
	private Activity leaveRegister(int viewId, Class<? extends Activity> cls) {
		screen.findViewById(viewId).performClick();
		// Register goes to the background as the new screen covers it; backToRegister later
		// relaunches it through reg.
		reg.pause().stop();
		return next(screen, cls).get();
	}

	/** Register is singleTask: starting it again brings this instance back. */
	private void backToRegister(Activity from) {
		// If the relaunch yields another controller, the chosen values would sit on a different
		// instance, so the identity is asserted.
		assertSame(reg, TestServer.launch(shadowOf(from).getNextStartedActivity(), Register_activity.class, reg));
	}

	private static void tap(Activity a, int listId, int position) {
		// Goes through the list's item-click listener, as a real tap would.
		shadowOf((ListView) a.findViewById(listId)).performItemClick(position);
	}

	private static String row(Activity a, int listId, int position, int textId) {
		ListView list = (ListView) a.findViewById(listId);
		// Inflates the row straight from the adapter, so no layout pass is needed; position must
		// be below the adapter count.
		View v = list.getAdapter().getView(position, null, list);
		return ((TextView) v.findViewById(textId)).getText().toString();
	}

	private String text(int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private void type(int container, String value) {
		// A field is either a plain EditText or a container that wraps one with id mainEditText.
		View c = screen.findViewById(container);
		((EditText) (c instanceof EditText ? c : c.findViewById(R.id.mainEditText))).setText(value);
	}

	private String clickForToast(Activity a, int id) {
		// Clearing first stops an earlier toast from satisfying the wait below.
		ShadowToast.reset();
		a.findViewById(id).performClick();
		// The toast may only follow a server reply, so the helper polls until one exists.
		TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	/** Register → province → city → area → community → point (by positions) → back to Register. */
	private void choosePoint(int area, int community, int point) {
		// Province and city always take position 0; area, community and point use the caller's
		// positions.
		Activity province = leaveRegister(R.id.collectPointContent, SelectProvince_activity.class);
		tap(province, R.id.selectProvinceListView, 0); // 北京市
		Activity city = next(province, com.garvotra.activities.pub.SelectCity_activity.class).get();
		tap(city, R.id.selectAreaListView, 0); // 北京市
		Activity areas = next(city, com.garvotra.activities.pub.SelectArea_activity.class).get();
		tap(areas, R.id.selectAreaListView, area);
		Activity communities = next(areas, com.garvotra.activities.pub.SelectCommunity_activity.class).get();
		ListView cl = (ListView) communities.findViewById(R.id.country_lvcountry);
		// Communities and points get an adapter only once their data has loaded, so tapping any
		// earlier would hit a null adapter.
		TestServer.waitFor(() -> cl.getAdapter() != null);
		tap(communities, R.id.country_lvcountry, community);
		ActivityController<SelectPoint_activity> pc = next(communities, SelectPoint_activity.class);
		ListView pl = (ListView) pc.get().findViewById(R.id.selectPointListView);
		TestServer.waitFor(() -> pl.getAdapter() != null);
		tap(pc.get(), R.id.selectPointListView, point);
		// Choosing a point finishes every picker screen, which leaves only Register to relaunch.
		assertTrue(province.isFinishing() && city.isFinishing() && areas.isFinishing()
				&& communities.isFinishing() && pc.get().isFinishing());
		backToRegister(pc.get());
	}

	/** Picks an ID photo for a slot (gallery or camera), crops it and waits for its upload; returns the cropped file. */
	private File attachIdPhoto(int slot, boolean camera, String field) throws Exception {
		TestServer.deviceStorage();
		screen.findViewById(slot).performClick();
		// Each photo slot opens a sheet offering camera or album; the label picks the branch.
		sheetItem(camera ? "拍照" : "从相册选择").performClick();
		Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
		Intent result = new Intent();
		if (camera) {
			// Camera branch: a real 640x480 JPEG is written to the file named in EXTRA_OUTPUT, and
			// the result carries no data because the picture already sits at that path.
			assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, pick.getAction());
			Uri out = pick.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
			try (FileOutputStream f = new FileOutputStream(out.getPath())) {
				Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, f);
			}
			shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, null);
		} else {
			assertEquals(Intent.ACTION_PICK, pick.getAction());
			// Gallery branch: the result carries only a content URI.
			result.setData(Uri.parse("content://media/external/images/media/7"));
			shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, result);
		}
		// Both sources lead to a crop request, whose result supplies a 320x320 bitmap in the data
		// extra.
		Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Intent cropped = new Intent().putExtra("data", Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888));
		shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, cropped);
		// field names the activity field that is set once this photo's upload answers; the wait
		// ends when it is non-null.
		TestServer.waitFor(() -> ReflectionHelpers.getField(screen, field) != null);
		// pathImage holds the cropped file; callers compare its bytes with what the server stored.
		return new File((String) ReflectionHelpers.getField(screen, "pathImage"));
	}

	private static View sheetItem(String label) {
		// The latest dialog is the photo sheet; its rows are TextViews inside lLayout_content.
		ViewGroup items = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content);
		for (int k = 0; k < items.getChildCount(); k++) {
			if (((TextView) items.getChildAt(k)).getText().toString().equals(label)) {
				return items.getChildAt(k);
			}
		}
		// Reaching here means no row had exactly this label, which fails the test.
		throw new AssertionError("no sheet item " + label);
	}

	// ---------------------------------------------------------------- jobs

	@Test
	public void chooseCollectPointThroughProvinceCityAreaCommunityPoint() {
		Activity province = leaveRegister(R.id.collectPointContent, SelectProvince_activity.class);
		// The test server lists three provinces, and the first one is the one taken below.
		assertEquals(3, ((ListView) province.findViewById(R.id.selectProvinceListView)).getAdapter().getCount());
		assertEquals("北京市", row(province, R.id.selectProvinceListView, 0, R.id.provinceName));
		tap(province, R.id.selectProvinceListView, 0);
		Activity city = next(province, com.garvotra.activities.pub.SelectCity_activity.class).get();
		// The city screen shows the province chosen on the screen before it.
		assertEquals("北京市", ((TextView) city.findViewById(R.id.provinceTextView)).getText().toString());
		tap(city, R.id.selectAreaListView, 0);
		Activity areas = next(city, com.garvotra.activities.pub.SelectArea_activity.class).get();
		// Two areas are listed; position 1 is picked.
		assertEquals(2, ((ListView) areas.findViewById(R.id.selectAreaListView)).getAdapter().getCount());
		tap(areas, R.id.selectAreaListView, 1); // 朝阳区
		Activity communities = next(areas, com.garvotra.activities.pub.SelectCommunity_activity.class).get();
		ListView cl = (ListView) communities.findViewById(R.id.country_lvcountry);
		TestServer.waitFor(() -> cl.getAdapter() != null);
		assertEquals(3, cl.getAdapter().getCount());
		// Row 0 carries the catalog letter header B, the mark the side bar jumps to.
		assertEquals("B", row(communities, R.id.country_lvcountry, 0, R.id.catalog));
		assertEquals("北苑社区", row(communities, R.id.country_lvcountry, 0, R.id.title));
		assertEquals("亚运村社区", row(communities, R.id.country_lvcountry, 2, R.id.title));
		SideBar bar = (SideBar) communities.findViewById(R.id.sidebar);
		// touching Y on the A-Z bar jumps to 亚运村社区
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 24.5f / 26, 0));
		assertEquals("Y", ((TextView) communities.findViewById(R.id.dialog)).getText().toString());
		// The jump selects the first row under Y, which is position 2.
		assertEquals(2, cl.getSelectedItemPosition());
		tap(communities, R.id.country_lvcountry, 1); // 望京社区
		ActivityController<SelectPoint_activity> pc = next(communities, SelectPoint_activity.class);
		// Gaining window focus shows the prompt toast checked on the next line.
		pc.windowFocusChanged(true);
		assertEquals("请选择您准备加盟的快递公司代收点", ShadowToast.getTextOfLatestToast());
		ListView pl = (ListView) pc.get().findViewById(R.id.selectPointListView);
		TestServer.waitFor(() -> pl.getAdapter() != null);
		assertEquals(2, pl.getAdapter().getCount());
		// Row 1 is the point tapped below.
		assertEquals("望京中通代收点", row(pc.get(), R.id.selectPointListView, 1, R.id.pointName));
		tap(pc.get(), R.id.selectPointListView, 1);
		assertTrue(province.isFinishing() && city.isFinishing() && areas.isFinishing()
				&& communities.isFinishing() && pc.get().isFinishing());
		backToRegister(pc.get());
		// Register shows province, city and area on one line, and community and point on the next.
		assertEquals("北京市 北京市 朝阳区", text(R.id.collectPointAddress0));
		assertEquals("望京社区 望京中通代收点", text(R.id.collectPointAddress1));
	}

	@Test
	public void registerCourierWhoLogsInAfterApproval() throws Exception {
		type(R.id.userNameContent, "王小明");
		type(R.id.IdNumContent, "110105199003071234");
		type(R.id.phoneNumEditText, MOBILE);
		assertEquals("获取验证码成功，请查收短信", clickForToast(screen, R.id.getConfirmNumButton));
		// After a successful code request the button is disabled; a refused request in
		// registerChecksRefusalsAndGivingUp leaves it enabled.
		assertFalse(screen.findViewById(R.id.getConfirmNumButton).isEnabled());
		// The server exposes the code it sent, so the right one is typed.
		type(R.id.confirmNumContent, server.smsCode(MOBILE));
		type(R.id.passwordContent, "abc123");
		type(R.id.repeatPasswordContent, "abc123");
		// This inviter number is later stored as serialCode on the courier.
		type(R.id.invitedPersonContent, "13800000000");

		// The front comes from the gallery and the back from the camera, so both picker branches
		// are covered.
		File front = attachIdPhoto(R.id.idImage0, false, "cardPosiPic");
		File back = attachIdPhoto(R.id.idImage1, true, "cardNegPic");
		// Once a slot has its photo, its hint text is hidden.
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.idImage0Text).getVisibility());
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.idImage1Text).getVisibility());

		// Picking an account leaves Register, so it goes through leaveRegister and returns when
		// the form commits.
		Activity accounts = leaveRegister(R.id.myAccontContent, RegisterAccount_actvity.class);
		accounts.findViewById(R.id.yinhangka_pay_content).performClick();
		Activity bank = next(accounts, RegisterAddYinhangkaAccount_activity.class).get();
		((EditText) bank.findViewById(R.id.yinhangkaNameContent).findViewById(R.id.mainEditText)).setText("王小明");
		((EditText) bank.findViewById(R.id.yinhangkaNoContent).findViewById(R.id.mainEditText)).setText("6222020200112233445");
		((EditText) bank.findViewById(R.id.yinhangkaBankContent).findViewById(R.id.mainEditText)).setText("工商银行");
		bank.findViewById(R.id.commitButton).performClick();
		// A full bank form finishes on commit and relaunches Register.
		assertTrue(bank.isFinishing());
		backToRegister(bank);
		assertEquals("银行卡账号", text(R.id.accountTypeTextView));
		assertEquals("6222020200112233445", text(R.id.accountContentTextView));

		choosePoint(1, 1, 0); // 朝阳区 望京社区 望京顺丰代收点
		assertEquals("望京社区 望京顺丰代收点", text(R.id.collectPointAddress1));

		// This succeeds only because every field checked in registerChecksRefusalsAndGivingUp is
		// now filled.
		screen.findViewById(R.id.registerButton).performClick();
		// Checking for txt_msg makes sure the latest dialog is the message dialog and not an
		// earlier one.
		TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.txt_msg) != null);
		Dialog done = ShadowDialog.getLatestDialog();
		assertEquals("您已注册成功，系统会在1-3天内进行审核，审核通过后，您可以开始接单。",
				((TextView) done.findViewById(R.id.txt_msg)).getText().toString());
		done.findViewById(R.id.btn_pos).performClick();
		// Confirming the success dialog closes Register.
		assertTrue(screen.isFinishing());

		// The courier record as the server stored it; the keys are the server's field names.
		java.util.Map<String, Object> c = server.courier(MOBILE);
		assertEquals("王小明", c.get("userName"));
		assertEquals("110105199003071234", c.get("cardId"));
		assertEquals(6, ((Number) c.get("deliveryId")).intValue());
		// One payout account: the bank card added above.
		assertEquals(1, ((Number) c.get("accounts")).intValue());
		assertEquals("13800000000", c.get("serialCode"));
		// For each side, the server holds exactly the bytes of the cropped file.
		assertArrayEquals(Files.readAllBytes(front.toPath()), server.file((String) c.get("cardPosiPic")));
		assertArrayEquals(Files.readAllBytes(back.toPath()), server.file((String) c.get("cardNegPic")));
		// isAccept stays 0 until approval; after approve, login stores 1 in prefs.
		assertEquals(0, ((Number) c.get("isAccept")).intValue());

		server.approve(MOBILE);
		// Logging in with the new password now leads to the main business screen.
		Intent main = LoginJobsTest.login(LoginJobsTest.openLogin(), MOBILE, "abc123", false);
		assertEquals(MainBussiness_activity.class.getName(), main.getComponent().getClassName());
		assertEquals(1, TestServer.prefs().getInt("isAccept", -1));
	}

	@Test
	public void registerChecksRefusalsAndGivingUp() throws Exception {
		// Each click shows only the first failing check, so filling fields one at a time walks the
		// fixed order: name, ID number, phone, code, password, repeat, point, front photo, back
		// photo, account, and finally the server's code check.
		assertEquals("姓名不能为空", clickForToast(screen, R.id.registerButton));
		type(R.id.userNameContent, "王小明");
		assertEquals("身份证号码不能为空", clickForToast(screen, R.id.registerButton));
		type(R.id.IdNumContent, "11010519900307");
		// A 14-digit ID fails the format check; the 18-digit value below passes.
		assertEquals("请检查身份证号码格式", clickForToast(screen, R.id.registerButton));
		type(R.id.IdNumContent, "110105199003071234");
		assertEquals("手机号不能为空", clickForToast(screen, R.id.registerButton));
		type(R.id.phoneNumEditText, "13800000000");
		// A phone number that is already registered is refused, and the button stays enabled for
		// another try.
		assertEquals("该手机号已注册", clickForToast(screen, R.id.getConfirmNumButton));
		assertTrue(screen.findViewById(R.id.getConfirmNumButton).isEnabled());
		type(R.id.phoneNumEditText, MOBILE);
		assertEquals("验证码不能为空", clickForToast(screen, R.id.registerButton));
		// Any non-empty code passes the local check; this wrong one fails only on the server at
		// the end.
		type(R.id.confirmNumContent, "000000");
		assertEquals("密码不能为空", clickForToast(screen, R.id.registerButton));
		type(R.id.passwordContent, "abc123");
		assertEquals("重复密码不能为空", clickForToast(screen, R.id.registerButton));
		type(R.id.repeatPasswordContent, "abc124");
		// abc123 and abc124 differ, so the repeat check fails.
		assertEquals("两次输入的密码必须一致", clickForToast(screen, R.id.registerButton));
		type(R.id.repeatPasswordContent, "abc123");
		assertEquals("请选择代收点", clickForToast(screen, R.id.registerButton));
		// Any point satisfies the check, so the first entry of each list is taken.
		choosePoint(0, 0, 0);
		assertEquals("请上传身份证正面图片", clickForToast(screen, R.id.registerButton));
		attachIdPhoto(R.id.idImage0, false, "cardPosiPic");
		assertEquals("请上传身份证反面图片", clickForToast(screen, R.id.registerButton));
		// The gallery is used for both sides, which is enough to satisfy the check.
		attachIdPhoto(R.id.idImage1, false, "cardNegPic");
		assertEquals("请填写账户", clickForToast(screen, R.id.registerButton));

		Activity accounts = leaveRegister(R.id.myAccontContent, RegisterAccount_actvity.class);
		accounts.findViewById(R.id.wechat_pay_content).performClick();
		Activity wechat = next(accounts, RegisterAddWeChartAccount_activity.class).get();
		// An empty WeChat form is refused before anything returns to Register.
		assertEquals("请填写微信账户", clickForToast(wechat, R.id.commitButton));
		((EditText) wechat.findViewById(R.id.weChartAccountEditText)).setText("wxm_2016");
		wechat.findViewById(R.id.commitButton).performClick();
		backToRegister(wechat);
		assertEquals("微信账号", text(R.id.accountTypeTextView));
		// Everything else is valid, so it is the server that rejects the code.
		assertEquals("验证码错误", clickForToast(screen, R.id.registerButton));
		// After that refusal, nothing is stored for the number.
		assertEquals(null, server.courier(MOBILE));

		// Back asks before giving up
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back opens a confirm dialog instead of leaving at once.
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("确认放弃注册？", ((TextView) ask.findViewById(R.id.txt_msg)).getText().toString());
		ask.findViewById(R.id.btn_pos).performClick();
		// Confirming finishes Register.
		assertTrue(screen.isFinishing());
	}

	@Test
	public void accountFormChecks() {
		Activity accounts = leaveRegister(R.id.myAccontContent, RegisterAccount_actvity.class);
		accounts.findViewById(R.id.zhifubao_pay_content).performClick();
		Activity alipay = next(accounts, RegisterAddZhifubaoAccount_activity.class).get();
		assertEquals("请填写支付宝账户", clickForToast(alipay, R.id.commitButton));
		// The account list stays open behind each form, so another of its rows can still be
		// clicked.
		accounts.findViewById(R.id.yinhangka_pay_content).performClick();
		Activity bank = next(accounts, RegisterAddYinhangkaAccount_activity.class).get();
		assertEquals("请填写账户名", clickForToast(bank, R.id.commitButton));
		((EditText) bank.findViewById(R.id.yinhangkaNameContent).findViewById(R.id.mainEditText)).setText("王小明");
		// The bank form checks its fields in order: name, card number, bank.
		assertEquals("请填写银行卡号", clickForToast(bank, R.id.commitButton));
		((EditText) bank.findViewById(R.id.yinhangkaNoContent).findViewById(R.id.mainEditText)).setText("6222020200112233445");
		assertEquals("请填写开户行", clickForToast(bank, R.id.commitButton));
		// No form committed, so nothing was marked selected in prefs.
		assertEquals(0, TestServer.prefs().getInt("isSelectedAccount", 0));
	}

	@Test
	public void collectPointScreensWithNothingToChoose() {
		// These screens are built directly with hand-made extras, without going through Register.
		android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
		ShadowToast.reset();
		Activity city = Robolectric.buildActivity(com.garvotra.activities.pub.SelectCity_activity.class,
				new Intent(app, com.garvotra.activities.pub.SelectCity_activity.class).putExtra("currentProvince", "")).setup().get();
		// An empty province name gives a toast and an empty list.
		assertEquals("当前省份不存在，请返回上一页重新查询", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((ListView) city.findViewById(R.id.selectAreaListView)).getAdapter().getCount());

		// An area code for which the server has no communities.
		Activity communities = Robolectric.buildActivity(com.garvotra.activities.pub.SelectCommunity_activity.class,
				new Intent(app, com.garvotra.activities.pub.SelectCommunity_activity.class).putExtra("currentProvince", "北京市")
						.putExtra("currentCity", "北京市").putExtra("currentArea", "某区").putExtra("currentAreaCode", "110199"))
				.setup().get();
		Activity points = Robolectric.buildActivity(SelectPoint_activity.class,
				new Intent(app, SelectPoint_activity.class).putExtra("currentCommunity", "某社区").putExtra("currentCommunityCode", "110199001"))
				.setup().get();
		// Lets the requests of both screens answer before the checks run.
		TestServer.idleFor(1500);
		assertEquals(View.VISIBLE, communities.findViewById(R.id.showNoCommunityTextView).getVisibility());
		// With nothing loaded, the list keeps no adapter and the empty message is shown.
		assertEquals(null, ((ListView) communities.findViewById(R.id.country_lvcountry)).getAdapter());
		assertEquals(View.VISIBLE, points.findViewById(R.id.showNoMsgTextView).getVisibility());
		assertEquals(null, ((ListView) points.findViewById(R.id.selectPointListView)).getAdapter());
	}

	@Test
	public void sideBarTouchedWithNoCommunityListed() {
		android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
		Activity communities = Robolectric.buildActivity(com.garvotra.activities.pub.SelectCommunity_activity.class,
				new Intent(app, com.garvotra.activities.pub.SelectCommunity_activity.class).putExtra("currentProvince", "北京市")
						.putExtra("currentCity", "北京市").putExtra("currentArea", "某区").putExtra("currentAreaCode", "110199"))
				.setup().get();
		TestServer.idleFor(1500);
		SideBar bar = (SideBar) communities.findViewById(R.id.sidebar);
		// 0.5/26 of the height is the middle of the first of 26 slots, which is the A slot.
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 0.5f / 26, 0));
		assertEquals("A", ((TextView) communities.findViewById(R.id.dialog)).getText().toString());
		assertEquals(View.VISIBLE, communities.findViewById(R.id.showNoCommunityTextView).getVisibility());
		// Touching a letter with no list shows the letter and leaves the screen open.
		assertFalse(communities.isFinishing());
	}

	@Test
	public void cancellingGiveUpKeepsTheChosenPointAndAccount() {
		choosePoint(1, 1, 0); // 朝阳区 望京社区 望京顺丰代收点
		Activity accounts = leaveRegister(R.id.myAccontContent, RegisterAccount_actvity.class);
		accounts.findViewById(R.id.wechat_pay_content).performClick();
		Activity wechat = next(accounts, RegisterAddWeChartAccount_activity.class).get();
		((EditText) wechat.findViewById(R.id.weChartAccountEditText)).setText("wxm_2016");
		wechat.findViewById(R.id.commitButton).performClick();
		backToRegister(wechat);

		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The negative button keeps the registration going.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_neg).performClick();
		assertFalse(screen.isFinishing());
		// another screen opens and the user comes back from it
		Activity again = leaveRegister(R.id.myAccontContent, RegisterAccount_actvity.class);
		// Finishing the covering screen, then restarting and resuming reg, brings Register to the
		// front without a new intent.
		again.finish();
		reg.restart().resume();
		// The point and account chosen earlier are still shown after the restart.
		assertEquals("望京社区 望京顺丰代收点", text(R.id.collectPointAddress1));
		assertEquals("微信账号", text(R.id.accountTypeTextView));
		assertEquals("wxm_2016", text(R.id.accountContentTextView));
	}

	@Test
	public void idPhotoAfterTheSystemRecreatedRegisterAndACropWithoutPicture() throws Exception {
		TestServer.deviceStorage();
		screen.findViewById(R.id.idImage0).performClick();
		sheetItem("拍照").performClick();
		// A crop app that hands back only where it saved the picture sets none.
		TestServer.photoAfterRecreateAndCropWithoutPicture(reg);
		// Recreation replaces the activity under reg, so screen must be fetched again.
		screen = reg.get();
		// When the crop hands back no picture, no cropped file path is kept.
		assertEquals(null, ReflectionHelpers.getField(screen, "pathImage"));
	}
}
