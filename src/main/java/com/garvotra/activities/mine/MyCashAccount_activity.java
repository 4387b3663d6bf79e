/*
 * Shows the user's three withdrawal accounts (account types 1, 2 and 3) and lets one of them be
 * marked as the default. initData binds the views, pre-checks the checkbox named by the
 * "defaultAccountTypeValue" extra, attaches the listeners and then requests the account list. The
 * list response fills the three text views and the three account ID fields. Each checkbox listener
 * unchecks the other two and passes its stored ID to setDefaultAccount, so a default change
 * depends on the list having filled the IDs. Whether each checkbox is clickable follows whether
 * its account text is empty, as worked out in checkCurrentAccount.
 */
package com.garvotra.activities.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.garvotra.base.BaseActivity;
import com.garvotra.bean.mappers.ExpressAccountListMapper;
import com.garvotra.bean.mappers.ExpressAccountMapper;
import com.garvotra.bean.network.expressuser.ExpressUserAccountInfosRequest;
import com.garvotra.bean.network.expressuser.ExpressUserAccountInfosResponse;
import com.garvotra.bean.network.expressuser.ExpressUserSetDefaultAccountRequest;
import com.garvotra.util.SharedPreferencesUtil;
import com.garvotra.util.ToastUtils;
import com.garvotra.util.http.networks.request.EncryptParamsResponse;
import com.garvotra.util.http.networks.response.EncryptResponse;
import com.garvotra.zexpress.R;

/*
 * 我的提现账号界面
 */

public class MyCashAccount_activity extends BaseActivity {

	/**
	 * Log tag used by every Log.d call in this class.
	 */
	private static final String TAG = "cashAccountTest";
	// 当前上下文
	private Context context;
	// 微信的checkBox
	private CheckBox weixinCheckBox;
	// 支付宝的checkBox
	private CheckBox zhifubaoCheckBox;
	// 银行卡的checkBox
	private CheckBox yinhangkaCheckBox;
	private int defaultAccountTypeValue;// 用来判断当前用户设置的默认账户类型，为了进行回显
	/**
	 * User id read from the "userid" preference in initData, or an empty string when absent; it is
	 * passed unchanged to both network requests.
	 */
	private String uuid;
	// 微信账号帐号
	private TextView weChartAccount;
	// 微信账户ID
	private int weChartAccountId;

	// 支付宝账号
	private TextView zhifubaoAccount;
	// 支付宝账户ID
	private int zhifubaoAccountId;
	// 银行卡账号
	private TextView yinhangkaAccount;
	/**
	 * ID of the bank card account. It stays 0 until a type 3 entry with a non-empty account
	 * arrives, and it is the value the bank card checkbox sends as the default.
	 */
	private int yinhangkaAccoutId;
	// 用来判断进入的账号界面是否需要编辑
	private boolean isEditValue;

	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_cash_account);
	}

	@Override
	public void initData() {
		uuid = SharedPreferencesUtil.getPrefString(this, "userid", "");
		context = this;
		// IDs start at 0, so a default request made before the list response arrives sends 0.
		weChartAccountId = 0;
		zhifubaoAccountId = 0;
		yinhangkaAccoutId = 0;
		weChartAccount = (TextView) findViewById(R.id.weChartAccount);
		zhifubaoAccount = (TextView) findViewById(R.id.zhifubaoAccount);
		yinhangkaAccount = (TextView) findViewById(R.id.yinhangkaAccount);
		weixinCheckBox = (CheckBox) findViewById(R.id.weixinCheckBox);
		zhifubaoCheckBox = (CheckBox) findViewById(R.id.zhifubaoCheckBox);
		yinhangkaCheckBox = (CheckBox) findViewById(R.id.yinhangkaCheckBox);
		// 获取传递过来的值（账户页面提交成功后不带extras回到这里，按0处理）
		defaultAccountTypeValue = getIntent().getIntExtra("defaultAccountTypeValue", 0);
		Log.d(TAG, "defaultAccountTypeValue is" + defaultAccountTypeValue);
		// All three boxes are cleared before the switch so that at most one starts checked. This
		// runs before the listeners below are attached, so the initial state sends no request.
		weixinCheckBox.setChecked(false);
		zhifubaoCheckBox.setChecked(false);
		yinhangkaCheckBox.setChecked(false);
		// The extra uses the same codes that setDefaultAccount saves. For example, an extra of 2
		// checks only zhifubaoCheckBox and gives it the default label, while 0 or any other value
		// leaves all three unchecked.
		switch (defaultAccountTypeValue) {
		case 1:// 微信默认
			weixinCheckBox.setText(R.string.defaultAccountText);
			weixinCheckBox.setChecked(true);
			break;
		case 2:// 支付宝默认
			zhifubaoCheckBox.setText(R.string.defaultAccountText);
			zhifubaoCheckBox.setChecked(true);
			break;
		case 3:// 银行卡默认
			yinhangkaCheckBox.setText(R.string.defaultAccountText);
			yinhangkaCheckBox.setChecked(true);
			break;
		default:
			Log.d(TAG, "当前无默认账户，用户未设置账户信息");
			break;
		}

		weixinCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Only the checked transition acts. The setChecked(false) calls on the other boxes
				// fire their listeners with false, and those return without sending a request.
				if (isChecked) {
					// 添加了账号，才能设置为默认账户
					if(!TextUtils.isEmpty(weChartAccount.getText().toString())){
						zhifubaoCheckBox.setChecked(false);
						yinhangkaCheckBox.setChecked(false);
						try {
							// 发送给后台
							setDefaultAccount(weixinCheckBox,uuid,weChartAccountId);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}else{
						ToastUtils.showBottomDurationToast(MyCashAccount_activity.this, "请先添加微信账户", Toast.LENGTH_LONG).show();
					}
				
				}
			}
		});

		zhifubaoCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Unlike the first box, this one sends the request without looking at its account
				// text; the clickability set in checkCurrentAccount is what stops an empty row
				// from being checked by touch.
				if (isChecked) {
					weixinCheckBox.setChecked(false);
					yinhangkaCheckBox.setChecked(false);
					try {
						// 发送给后台
						setDefaultAccount(zhifubaoCheckBox,uuid,zhifubaoAccountId);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		});

		yinhangkaCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					weixinCheckBox.setChecked(false);
					zhifubaoCheckBox.setChecked(false);
					try {
						// 发送给后台
						setDefaultAccount(yinhangkaCheckBox,uuid,yinhangkaAccoutId);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

			}
		});

		// 获取账户列表，便于实现切换默认账户的功能
		try {
			// Started last, so the IDs and texts it fills are applied after the listeners exist.
			getAccountInfoList(uuid);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 账户页面提交成功后再次启动本页（singleTask）时，重新获取账户列表，以取得新账户的ID
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		try {
			// Reuses the uuid from initData. The new intent's extras are not read, so the checkbox
			// states stay as they were.
			getAccountInfoList(uuid);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs before the stored values below are applied, so at this point clickability reflects
		// only the text already in the views. Each branch below re-enables its box when a stored
		// value fills the text.
		checkCurrentAccount();
		// 显示本地保存的最新账户
		String currentWeChartAccount = SharedPreferencesUtil.getPrefString(context, "currentWeChartAccount", "");
		if (!TextUtils.isEmpty(currentWeChartAccount)) {
			weChartAccount.setText(currentWeChartAccount);
			weixinCheckBox.setClickable(true);
		}
		
		String currentZhifubaoAccount = SharedPreferencesUtil.getPrefString(context, "currentZhifubaoAccount", "");
		if (!TextUtils.isEmpty(currentZhifubaoAccount)) {
			zhifubaoAccount.setText(currentZhifubaoAccount);
			zhifubaoCheckBox.setClickable(true);
		}
		
		String currentYinhangkaAccount = SharedPreferencesUtil.getPrefString(context, "currentYinhangkaAccount", "");
		if (!TextUtils.isEmpty(currentYinhangkaAccount)) {
			yinhangkaAccount.setText(currentYinhangkaAccount);
			yinhangkaCheckBox.setClickable(true);
		}
		

	}

	/**
	 * 根据当前各个账户的值，来判断哪些checkbox不能点击
	 */
	private void checkCurrentAccount() {
		//当前微信没有，就不能点击
		if(TextUtils.isEmpty(weChartAccount.getText().toString())){
			weixinCheckBox.setClickable(false);
		}else{
			weixinCheckBox.setClickable(true);
		}
		
		if(TextUtils.isEmpty(zhifubaoAccount.getText().toString())){
			zhifubaoCheckBox.setClickable(false);
		}else{
			zhifubaoCheckBox.setClickable(true);
		}
		
		if(TextUtils.isEmpty(yinhangkaAccount.getText().toString())){
			yinhangkaCheckBox.setClickable(false);
		}else{
			yinhangkaCheckBox.setClickable(true);
		}
		
	}

	/**
	 * Requests the account list for uuid. On code 1 each entry is routed by its account type into
	 * the matching text view, ID field and preferences; code 2 shows the server message, and any
	 * other code shows a generic failure toast.
	 */
	public void getAccountInfoList(String uuid) throws InterruptedException {
		netWorkManager.request(new ExpressUserAccountInfosRequest(uuid), new EncryptParamsResponse.SuccessListener() {

			@Override
			public void onSuccess(EncryptResponse resp) {
				int code = Integer.valueOf(resp.getCode());
				switch (code) {
				case 1:
					ExpressUserAccountInfosResponse response = (ExpressUserAccountInfosResponse) resp;
					ExpressAccountListMapper listMapper = response.getData();
					Log.d(TAG, "ExpressAccountListMapper size is" + listMapper.getExpressAccount().size());
					// Guards the debug log of the first entry so it never indexes into an empty
					// list.
					if (!listMapper.getExpressAccount().isEmpty()) {
						Log.d(TAG, "ExpressAccount is" + listMapper.getExpressAccount().get(0).getAccount());
					}
					// When the list holds two entries of one type, the later entry overwrites the
					// earlier one in the views, the fields and the preferences. An empty list
					// leaves all views untouched and never reaches checkCurrentAccount.
					for (int i = 0; i < listMapper.getExpressAccount().size(); i++) {
						ExpressAccountMapper mapper = listMapper.getExpressAccount().get(i);
						switch (mapper.getAccountType()) {
						case 1:// 微信账户
							Log.d(TAG, "微信账户----账户ID是：" + mapper.getAccountId() + " 账户类型：" + mapper.getAccountType() + " 账户号码是："
									+ mapper.getAccount() + " 账户名：" + mapper.getAccountName() + " 开户行是：" + mapper.getBankName() + " 是否默认："
									+ mapper.getIsDefault());
							// 通过uuid查到的微信账号
							if(!TextUtils.isEmpty(mapper.getAccount())){
								weChartAccount.setText(mapper.getAccount());
								weChartAccountId = mapper.getAccountId();
							}else{
								// An empty account clears the text but leaves weChartAccountId as
								// it was, while the preferences below still receive this entry's
								// ID and account.
								weChartAccount.setText("");
							}
							
							SharedPreferencesUtil.setPrefInt(MyCashAccount_activity.this, "weChartAccountId", mapper.getAccountId());
							SharedPreferencesUtil.setPrefString(MyCashAccount_activity.this, "weChartAccounts", mapper.getAccount());
							break;
						case 2:// 支付宝账户
							Log.d(TAG, "支付宝账户----账户ID是：" + mapper.getAccountId() + " 账户类型：" + mapper.getAccountType() + " 账户号码是："
									+ mapper.getAccount() + " 账户名：" + mapper.getAccountName() + " 开户行是：" + mapper.getBankName() + " 是否默认："
									+ mapper.getIsDefault());
							if(!TextUtils.isEmpty(mapper.getAccount())){
								// For example, an entry of type 2 with account "a@b" and ID 7 sets
								// the text to "a@b" and zhifubaoAccountId to 7, and
								// checkCurrentAccount then makes the box clickable.
								zhifubaoAccount.setText(mapper.getAccount());
								zhifubaoAccountId = mapper.getAccountId();
							}else{
								zhifubaoAccount.setText("");
							}
							
							SharedPreferencesUtil.setPrefInt(MyCashAccount_activity.this, "zhifubaoAccountId", mapper.getAccountId());
							SharedPreferencesUtil.setPrefString(MyCashAccount_activity.this, "zhifubaoAccounts", mapper.getAccount());
							break;
						case 3:// 银行卡账户
							Log.d(TAG, "银行账户----账户ID是：" + mapper.getAccountId() + " 账户类型：" + mapper.getAccountType() + " 账户号码是："
									+ mapper.getAccount() + " 账户名：" + mapper.getAccountName() + " 开户行是：" + mapper.getBankName() + " 是否默认："
									+ mapper.getIsDefault());
							if(!TextUtils.isEmpty(mapper.getAccount())){
								yinhangkaAccount.setText(mapper.getAccount());
								yinhangkaAccoutId = mapper.getAccountId();
							}else{
								yinhangkaAccount.setText("");
							}
							//保存银行账户相关信息
							SharedPreferencesUtil.setPrefInt(MyCashAccount_activity.this, "yinhangkaAccoutId", mapper.getAccountId());
							// Bank entries also store the account name and bank name, which the
							// other two types do not.
							SharedPreferencesUtil.setPrefString(MyCashAccount_activity.this, "yinhangkaAccount", mapper.getAccount());
							SharedPreferencesUtil.setPrefString(MyCashAccount_activity.this, "yinhangkaAccountName", mapper.getAccountName());
							SharedPreferencesUtil.setPrefString(MyCashAccount_activity.this, "yinhangkaBankName", mapper.getBankName());
							break;

						default:
							break;
						}
						// Recomputed after every entry, so clickability matches the texts once the
						// loop ends.
						checkCurrentAccount();
					}
					break;
				case 2:
					ToastUtils.showBottomDurationToast(MyCashAccount_activity.this, resp.getMsg(), Toast.LENGTH_LONG).show();
					break;
				default:
					ToastUtils.showBottomDurationToast(MyCashAccount_activity.this, "获取账号里列表失败", Toast.LENGTH_LONG).show();
					break;
				}
			}
		});
	}

	/*
	 * 设置当前默认账户
	 */
	public void setDefaultAccount(final CheckBox checkBox,String uuid,int accountID) throws InterruptedException {
		// Sends the chosen account ID. On code 1, the "defaultAccountTypeValue" preference gets
		// the same 1/2/3 code that initData reads from its extra, and "currentDefaultAccount" gets
		// the trimmed text of that row.
		netWorkManager.request(new ExpressUserSetDefaultAccountRequest(uuid,accountID), new EncryptParamsResponse.SuccessListener() {

			@Override
			public void onSuccess(EncryptResponse resp) {
				int code = Integer.valueOf(resp.getCode());
				switch (code) {
				case 1:
					ToastUtils.showBottomDurationToast(MyCashAccount_activity.this, "设置当前账号为默认账号成功", Toast.LENGTH_LONG).show();
					// 判断当前用户设置的默认账户类型
					switch (checkBox.getId()) {
					case R.id.weixinCheckBox:
						SharedPreferencesUtil.setPrefInt(context, "defaultAccountTypeValue", 1);
						SharedPreferencesUtil.setPrefString(context, "currentDefaultAccount", weChartAccount.getText().toString().trim());
						break;
					case R.id.zhifubaoCheckBox:
						SharedPreferencesUtil.setPrefInt(context, "defaultAccountTypeValue", 2);
						SharedPreferencesUtil.setPrefString(context, "currentDefaultAccount", zhifubaoAccount.getText().toString().trim());
						break;
					case R.id.yinhangkaCheckBox:
						SharedPreferencesUtil.setPrefInt(context, "defaultAccountTypeValue", 3);
						SharedPreferencesUtil.setPrefString(context, "currentDefaultAccount", yinhangkaAccount.getText().toString().trim());
						break;

					default:
						break;
					}
					// When called from a listener the box is already checked, so this normally
					// fires no listener again; CompoundButton notifies only when the state
					// changes.
					checkBox.setChecked(true);
					// 默认账户标记移到新设置的账户上
					weixinCheckBox.setText("设为默认");
					zhifubaoCheckBox.setText("设为默认");
					yinhangkaCheckBox.setText("设为默认");
					checkBox.setText(R.string.defaultAccountText);
					
					break;
				case 2:
					// Code 2 shows the server text, code 3 a fixed failure text, and other codes
					// nothing. In each of these cases the checkboxes keep the state the listeners
					// gave them.
					ToastUtils.showBottomDurationToast(MyCashAccount_activity.this, resp.getMsg(), Toast.LENGTH_LONG).show();
					break;
				case 3:
					ToastUtils.showBottomDurationToast(MyCashAccount_activity.this, "设置默认账号失败", Toast.LENGTH_LONG).show();
					break;
				default:
					break;
				}
			}
		});
	}

	public void onClick(View v) {
		// One intent is built up front but started only for the three row cases; the back button
		// just finishes.
		Intent intent = new Intent(this, MyAccountBindPhone_activity.class);
		switch (v.getId()) {
		case R.id.icon_back_layout:
			finish();
			break;
		case R.id.weChartContent:// 微信账号
			// Row codes 300, 400 and 500 tell the bind screen which account type is meant.
			// isEditValue is true only when that row already shows an account; for example, a
			// non-empty weChartAccount text sends 300 with true.
			intent.putExtra("fromWhichAccount", 300);
			if(TextUtils.isEmpty(weChartAccount.getText().toString())){
				isEditValue = false;
			}else{
				isEditValue = true;
			}
			intent.putExtra("isEditValue", isEditValue);
			startActivity(intent);
			break;
		case R.id.zhifubaoContent:// 支付宝
			intent.putExtra("fromWhichAccount", 400);
			if(TextUtils.isEmpty(zhifubaoAccount.getText().toString())){
				isEditValue = false;
			}else{
				isEditValue = true;
			}
			intent.putExtra("isEditValue", isEditValue);
			startActivity(intent);
			break;
		case R.id.yinhangkaContent:// 银行卡
			intent.putExtra("fromWhichAccount", 500);
			if(TextUtils.isEmpty(yinhangkaAccount.getText().toString())){
				isEditValue = false;
			}else{
				isEditValue = true;
			}
			intent.putExtra("isEditValue", isEditValue);
			startActivity(intent);
			break;

		default:
			break;
		}
	}
}
