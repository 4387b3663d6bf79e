/*
 * Lets a user reset a forgotten password with a phone number and an SMS code. onClick routes
 * presses by view id. The get-code button validates the number with checkMobileNum, sends an
 * SMS-code request and starts the countdown timer. The commit button runs checkBeforeCommit and
 * then sends the reset request with all four field values. Both requests answer through an
 * EncryptParamsResponse.SuccessListener, where code 1 means success, 2 shows the server's message
 * and anything else shows a generic retry toast; the timer made in initData is shared with
 * onDestroy, which cancels it.
 */
package com.garvotra.activities.login_register;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.garvotra.base.BaseActivity;
import com.garvotra.bean.network.expressuser.ExpressUserForgetPasswordRequest;
import com.garvotra.bean.network.pub.PubGetSmsCodeRequest;
import com.garvotra.util.MobileUtil;
import com.garvotra.util.TimeCount;
import com.garvotra.util.ToastUtils;
import com.garvotra.util.http.networks.request.EncryptParamsResponse;
import com.garvotra.util.http.networks.response.EncryptResponse;
import com.garvotra.widgets.AlertDialog;
import com.garvotra.zexpress.R;

/**
 * 重置密码Activity
 * 
 */
public class ForgetPassword_activity extends BaseActivity {
	private final static String TAG = "forgetPasswordTest";

	private EditText phoneNumEditText;
	private EditText confirmNumEditText;
	private Button getConfirmNumButton;
	private EditText newPasswordEditText;
	private EditText repeatNewPasswordEditText;
	/**
	 * Countdown tied to the get-code button; created in initData, started after a code request is
	 * issued and cancelled in onDestroy.
	 */
	private TimeCount timer;
	/**
	 * Kept in a field so the dialog's own button listener can dismiss it; set only when a reset
	 * succeeds.
	 */
	private AlertDialog alertDialog;

	@Override
	public void initData() {
		phoneNumEditText = (EditText) findViewById(R.id.phoneNumEditText);

		// The three inputs below sit in containers that each hold a view with the id mainEditText,
		// so each lookup first finds its container and then searches inside it; a direct
		// findViewById(R.id.mainEditText) would return only the first match in the hierarchy.
		confirmNumEditText = (EditText) findViewById(R.id.confirmNumContent)
				.findViewById(R.id.mainEditText);
		// Numeric keypad for the SMS code.
		confirmNumEditText.setInputType(InputType.TYPE_CLASS_NUMBER);

		newPasswordEditText = (EditText) findViewById(R.id.newPasswordContent)
				.findViewById(R.id.mainEditText);
		// Masks the typed characters; the repeat field below gets the same input type.
		newPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);

		repeatNewPasswordEditText = (EditText) findViewById(R.id.repeatNewPasswordContent)
				.findViewById(R.id.mainEditText);
		repeatNewPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);

		getConfirmNumButton = (Button) findViewById(R.id.getConfirmNumButton);
		// Must be built here because onClick and onDestroy both use timer without a null check.
		timer = new TimeCount(180000, 1000, getConfirmNumButton);

	}

	@Override
	protected void onDestroy() {
		// 页面关闭时停止倒计时，不再更新已关闭页面的按钮
		timer.cancel();
		super.onDestroy();
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_forget_password);

	}

	public void onClick(View v) {

		switch (v.getId()) {
		// 提交按钮
		case R.id.commitButton:
			// Values are read as raw text with no trimming, so a number typed with a trailing
			// space has length 12 and fails checkMobileNum.
			String mobile = phoneNumEditText.getText().toString();
			String code = confirmNumEditText.getText().toString();
			String newPassword = newPasswordEditText.getText().toString();
			String repeatPassword = repeatNewPasswordEditText.getText()
					.toString();
			// The reset is sent only when every check passes; a failed check has already shown its
			// own toast.
			if (checkBeforeCommit(mobile, code, newPassword, repeatPassword)) {
				try {
					ChangePassword(mobile, code, newPassword, repeatPassword);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			break;
		// 获取验证码
		case R.id.getConfirmNumButton:
			// Reuses the mobile variable declared in the commit case, since all cases of a switch
			// share one scope.
			mobile = phoneNumEditText.getText().toString();

			if (checkMobileNum(mobile)) {
				try {
					getConfirmNum(mobile);
					// The countdown starts as soon as the request is handed off, not when the
					// server answers, so it also runs when the server later reports a failure.
					timer.start();

				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			break;

		case R.id.icon_back_layout:
			finish();
			break;
		}
	}

	// 点击获取验证码，向服务器端发送数据
	private void getConfirmNum(String mobile) throws InterruptedException {
		// Only the mobile number varies; the two empty strings are passed as given.
		netWorkManager.request(new PubGetSmsCodeRequest(mobile, "", ""),
				new EncryptParamsResponse.SuccessListener() {

					@Override
					public void onSuccess(EncryptResponse resp) {
						Log.d(TAG, "response is" + resp);

						// The code string is parsed to an int before branching, so a non-numeric
						// code throws NumberFormatException inside this callback.
						switch (Integer.valueOf(resp.getCode())) {
						case 1:
							ToastUtils.showBottomDurationToast(
									ForgetPassword_activity.this,
									"获取验证码成功，请查收短信", Toast.LENGTH_SHORT).show();
							break;
						// Code 2 shows whatever message the server sent instead of a fixed text.
						case 2:
							ToastUtils.showBottomDurationToast(
									ForgetPassword_activity.this,
									resp.getMsg(), Toast.LENGTH_SHORT).show();
							break;
						default:
							ToastUtils.showBottomDurationToast(
									ForgetPassword_activity.this,
									"获取验证码失败，请重试", Toast.LENGTH_SHORT).show();
							break;

						}

					}
				});

	}

	/**
	 * 验证通过，发送修改密码的包
	 * 
	 * @param mobile
	 * @param code
	 * @param newPassword
	 * @param repeatPassword
	 * @throws InterruptedException
	 */
	private void ChangePassword(String mobile, String code,
			String newPassword, String repeatPassword)
			throws InterruptedException {
		// The repeat password is sent along as typed; the only local check on it is that it is not
		// empty.
		netWorkManager.request(
				new ExpressUserForgetPasswordRequest(mobile, code, newPassword,
						repeatPassword), new EncryptParamsResponse.SuccessListener() {

					@Override
					public void onSuccess(EncryptResponse resp) {

						switch (Integer.valueOf(resp.getCode())) {
						case 1:
							// On success the dialog is kept in alertDialog so the positive
							// button's listener can dismiss it before finish closes this screen.
							alertDialog = new AlertDialog(
									ForgetPassword_activity.this)
									.builder()
									.setCancelable(true)
									.setMsg("请返回登录界面重新登录")
									.setPositiveButton("确定",
											new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													alertDialog.dismiss();
													finish();
												}
											});
							alertDialog.show();
							break;
						case 2:
							ToastUtils.showBottomDurationToast(
									ForgetPassword_activity.this,
									resp.getMsg(), Toast.LENGTH_SHORT).show();
							break;
						default:
							ToastUtils.showBottomDurationToast(
									ForgetPassword_activity.this,
									"修改密码失败，请重试", Toast.LENGTH_SHORT).show();
							break;

						}
					}
				});

	}

	/**
	 * 提交信息前检查方法
	 * 
	 * @param mobile
	 * @param code
	 * @param newPassword
	 * @param repeatPassword
	 * @return
	 */
	private boolean checkBeforeCommit(String mobile, String code,
			String newPassword, String repeatPassword) {
		// Mobile validation runs first and shows its own toast. The remaining fields are checked
		// in the order code, new password, repeat password, and only the first empty one is
		// reported. Example: a valid number with an empty code and empty passwords reports only
		// the code.
		if (checkMobileNum(mobile)) {
			if (TextUtils.isEmpty(code)) {
				ToastUtils.showBottomDurationToast(
						ForgetPassword_activity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
				return false;
			} else if (TextUtils.isEmpty(newPassword)) {
				ToastUtils.showBottomDurationToast(
						ForgetPassword_activity.this, "新密码不能为空", Toast.LENGTH_SHORT).show();
				return false;
			} else if (TextUtils.isEmpty(repeatPassword)) {
				ToastUtils.showBottomDurationToast(
						ForgetPassword_activity.this, "旧密码不能为空", Toast.LENGTH_SHORT).show();
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	/**
	 * 检查手机号码是否正确
	 */
	private boolean checkMobileNum(String mobile) {
		// Checks run from loosest to strictest: empty, then exact length 11, then
		// MobileUtil.isMobileNumber. For example "13800" stops at the length check and never
		// reaches the format check.
		if (TextUtils.isEmpty(mobile)) {
			ToastUtils.showBottomDurationToast(ForgetPassword_activity.this,
					"手机号不能为空", Toast.LENGTH_SHORT).show();
			return false;
		} else if (mobile.length() != 11) {
			ToastUtils.showBottomDurationToast(ForgetPassword_activity.this,
					"手机号长度不符", Toast.LENGTH_SHORT).show();
			return false;
		} else if ((mobile.length() == 11 && !MobileUtil
				.isMobileNumber(mobile))) {
			ToastUtils.showBottomDurationToast(ForgetPassword_activity.this,
					"手机号码格式有误", Toast.LENGTH_SHORT).show();
			return false;
		} else {

			return true;
		}
	}

}
