/*
 * Exercises a logged-in courier's payout accounts: the list reached from the account detail
 * screen, the SMS phone confirmation that opens each account form, and the WeChat, Alipay and
 * bank-card forms with the server's replies. setUp starts the test server, logs in as 13800000000
 * and makes a previous screen present. Helpers chain list, bind screen and form by reading each
 * activity's next started intent. The list is paused and stopped while it is covered, then
 * relaunched through its own controller. Results are checked through toasts, shared preferences
 * and the courier record the server holds.
 */
package com.garvotra.activities.mine;

import static com.garvotra.TestServer.next;
import static com.garvotra.TestServer.prefs;
import static com.garvotra.TestServer.text;
import static com.garvotra.TestServer.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.garvotra.TestServer;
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

/** Jobs 27-31: payout accounts, the SMS check before editing one, and the three account forms. */
@RunWith(RobolectricTestRunner.class)
public class AccountsJobsTest {

	/**
	 * From TestServer.start; supplies the SMS code sent and the stored courier record.
	 */
	private ZServer server;

	@Before
	public void setUp() {
		server = TestServer.start();
		TestServer.logIn("13800000000");
		// The screen the user came from (MyInfoMain) is resumed and owns the shared manager.
		TestServer.previousScreen();
	}

	/** Opens the payout-account list from the account detail screen. */
	private ActivityController<MyCashAccount_activity> cashAccounts() {
		// Built directly with an explicit intent, not from a screen before it.
		MyInfoAccountAndCollectPoint_activity detail = Robolectric.buildActivity(MyInfoAccountAndCollectPoint_activity.class,
				new Intent(RuntimeEnvironment.getApplication(), MyInfoAccountAndCollectPoint_activity.class)).setup().get();
		// The detail screen loads the account type from the server, so the test waits for Alipay
		// before clicking.
		TestServer.waitFor(() -> text(detail, R.id.accountTypeTextView).equals("支付宝账号"));
		detail.findViewById(R.id.myAccontContent).performClick();
		ActivityController<MyCashAccount_activity> cash = TestServer.launch(shadowOf(detail).getNextStartedActivity(),
				MyCashAccount_activity.class, null);
		// Waits until the list has loaded the Alipay account.
		TestServer.waitFor(() -> text(cash.get(), R.id.zhifubaoAccount).length() > 0);
		return cash;
	}

	/** Clicks an account row: the list is covered by the screens it starts, until a form starts it again. */
	private static void openRow(ActivityController<MyCashAccount_activity> cash, int row) {
		cash.get().findViewById(row).performClick();
		// The form later relaunches the list through this controller, so the list is sent to the
		// background first.
		cash.pause().stop();
	}

	/** Confirms the phone by SMS on the bind screen opened from a row, and returns the form it opens. */
	private <T extends Activity> T confirmPhone(Activity from, Class<T> form) {
		// The clicked row starts the bind screen.
		MyAccountBindPhone_activity bind = next(from, MyAccountBindPhone_activity.class);
		((EditText) bind.findViewById(R.id.phoneNumEditText)).setText("13800000000");
		bind.findViewById(R.id.getConfirmNumButton).performClick();
		toast("获取验证码成功，请查收短信");
		((EditText) bind.findViewById(R.id.confirmNumContent).findViewById(R.id.mainEditText))
				.setText(server.smsCode("13800000000"));
		bind.findViewById(R.id.nextStepButton).performClick();
		// The bind screen finishes only after the server accepts the code; the form is the next
		// activity it started.
		TestServer.waitFor(bind::isFinishing);
		return next(bind, form);
	}

	@Test
	public void addWeChatAccountAndMakeItDefault() {
		ActivityController<MyCashAccount_activity> cash = cashAccounts();
		// The logged-in courier starts with one Alipay account equal to the phone, and its box is
		// ticked as default.
		assertEquals("13800000000", text(cash.get(), R.id.zhifubaoAccount));
		assertTrue(((CheckBox) cash.get().findViewById(R.id.zhifubaoCheckBox)).isChecked());

		openRow(cash, R.id.weChartContent);
		WechartAccount_activity wechat = confirmPhone(cash.get(), WechartAccount_activity.class);
		((EditText) wechat.findViewById(R.id.weChartAccountEditText)).setText("zhang_wx");
		wechat.findViewById(R.id.commitButton).performClick();
		toast("添加微信成功");
		// The existing Alipay account plus the new WeChat one makes two.
		assertEquals(2, server.courier("13800000000").get("accounts"));

		// singleTask: the list comes back and asks the server again, so the new account has its id before the user ticks it
		MyCashAccount_activity back = TestServer.launch(shadowOf(wechat).getNextStartedActivity(),
				MyCashAccount_activity.class, cash).get();
		TestServer.waitFor(() -> prefs().getInt("weChartAccountId", 0) > 0);
		assertEquals("zhang_wx", text(back, R.id.weChartAccount));
		// Ticking the WeChat box makes it the default; prefs then hold type value 1 and the
		// account name.
		back.findViewById(R.id.weixinCheckBox).performClick();
		toast("设置当前账号为默认账号成功");
		assertEquals(1, prefs().getInt("defaultAccountTypeValue", 0));
		assertEquals("zhang_wx", prefs().getString("currentDefaultAccount", ""));
	}

	@Test
	public void editAlipayAndAddBankCard() {
		ActivityController<MyCashAccount_activity> cash = cashAccounts();
		openRow(cash, R.id.zhifubaoContent);
		ZhifubaoAccount_activity alipay = confirmPhone(cash.get(), ZhifubaoAccount_activity.class);
		// The edit form opens prefilled with the current Alipay account.
		EditText acc = alipay.findViewById(R.id.mainEditText);
		assertEquals("13800000000", acc.getText().toString());
		acc.setText("zhang@example.com");
		alipay.findViewById(R.id.commitButton).performClick();
		toast("支付宝账户编辑成功");
		MyCashAccount_activity back = TestServer.launch(shadowOf(alipay).getNextStartedActivity(),
				MyCashAccount_activity.class, cash).get();
		// The list shows the edited value only after reloading it from the server.
		TestServer.waitFor(() -> text(back, R.id.zhifubaoAccount).equals("zhang@example.com"));

		openRow(cash, R.id.yinhangkaContent);
		// Another form needs its own phone confirmation, even right after the first.
		YinhangkaAccount_activity bank = confirmPhone(back, YinhangkaAccount_activity.class);
		bank.findViewById(R.id.commitButton).performClick();
		assertEquals("请填写账户名", ShadowToast.getTextOfLatestToast());
		((EditText) bank.findViewById(R.id.yinhangkaNameContent).findViewById(R.id.mainEditText)).setText("张师傅");
		((EditText) bank.findViewById(R.id.yinhangkaNoContent).findViewById(R.id.mainEditText)).setText("6222000011112222");
		bank.findViewById(R.id.commitButton).performClick();
		assertEquals("请填写开户行", ShadowToast.getTextOfLatestToast());
		((EditText) bank.findViewById(R.id.yinhangkaBankContent).findViewById(R.id.mainEditText)).setText("工商银行");
		bank.findViewById(R.id.commitButton).performClick();
		toast("添加银行账户成功");
		// Editing Alipay added no account, so the bank card brings the count to two.
		assertEquals(2, server.courier("13800000000").get("accounts"));
	}

	@Test
	public void phoneConfirmChecksAndRefusals() {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), MyAccountBindPhone_activity.class)
				.putExtra("fromWhichAccount", 300).putExtra("isEditValue", false);
		// Built directly with extras, with no list behind it.
		MyAccountBindPhone_activity bind = Robolectric.buildActivity(MyAccountBindPhone_activity.class, i).setup().get();
		EditText phone = bind.findViewById(R.id.phoneNumEditText);
		EditText code = bind.findViewById(R.id.confirmNumContent).findViewById(R.id.mainEditText);
		bind.findViewById(R.id.nextStepButton).performClick();
		assertEquals("请填写手机号码", ShadowToast.getTextOfLatestToast());
		// A 7-digit number fails the length check before any request is sent.
		phone.setText("1380000");
		bind.findViewById(R.id.getConfirmNumButton).performClick();
		assertEquals("手机号长度不符", ShadowToast.getTextOfLatestToast());
		// An 11-digit number the server does not know is refused by the server.
		phone.setText("13700000009");
		bind.findViewById(R.id.getConfirmNumButton).performClick();
		toast("该手机号未注册");
		phone.setText("13800000000");
		bind.findViewById(R.id.nextStepButton).performClick();
		assertEquals("请填写验证码", ShadowToast.getTextOfLatestToast());
		code.setText("000000");
		bind.findViewById(R.id.nextStepButton).performClick();
		toast("验证码错误");
		// A wrong code keeps the bind screen open.
		assertTrue(!bind.isFinishing());

		// The forms are built directly in add mode.
		WechartAccount_activity wechat = Robolectric.buildActivity(WechartAccount_activity.class,
				new Intent(bind, WechartAccount_activity.class).putExtra("isEditValue", false)).setup().get();
		wechat.findViewById(R.id.commitButton).performClick();
		assertEquals("请填写微信账户", ShadowToast.getTextOfLatestToast());
		// A second Alipay account is refused by the server with its own message.
		ZhifubaoAccount_activity alipay = Robolectric.buildActivity(ZhifubaoAccount_activity.class,
				new Intent(bind, ZhifubaoAccount_activity.class).putExtra("isEditValue", false)).setup().get();
		((EditText) alipay.findViewById(R.id.mainEditText)).setText("other@example.com");
		alipay.findViewById(R.id.commitButton).performClick();
		toast("该类型账户已存在");
		assertTrue(!alipay.isFinishing());
	}
}
