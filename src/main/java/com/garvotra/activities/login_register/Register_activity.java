/*
 * Runs the sign-up screen: it gathers name, ID number, mobile, SMS code and password fields, plus
 * a collection point and a payout account picked on other screens and two ID-card photos, and
 * submits them in one ExpressUserRegistRequest. The other screens hand their choices back through
 * SharedPreferences flags and strings, which initData zeroes and onResume reads into the views and
 * into the fields sent on commit. Each photo goes from camera or gallery to the crop action and
 * then to setImageToView, which saves, previews and uploads it; the upload reply fills cardPosiPic
 * or cardNegPic. The isSelectedIdImage0/1 flags, set when a photo source is chosen, decide which
 * slot a later crop result lands in. A shared text watcher restyles the register button as fields
 * change, while the click handler does the real validation.
 */
package com.garvotra.activities.login_register;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garvotra.activities.pub.SelectProvince_activity;
import com.garvotra.base.BaseActivity;
import com.garvotra.bean.network.expressuser.ExpressUserRegistRequest;
import com.garvotra.bean.network.pub.PubGetSmsCodeRequest;
import com.garvotra.util.CommonUtil;
import com.garvotra.util.IDNumUtil;
import com.garvotra.util.MobileUtil;
import com.garvotra.util.SDCardUtils;
import com.garvotra.util.SharedPreferencesUtil;
import com.garvotra.util.TimeCount;
import com.garvotra.util.ToastUtils;
import com.garvotra.util.http.HttpUtil;
import com.garvotra.util.http.networks.request.EncryptParamsResponse;
import com.garvotra.util.http.networks.response.EncryptResponse;
import com.garvotra.widgets.ActionSheetDialog;
import com.garvotra.widgets.AlertDialog;
import com.garvotra.zexpress.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class Register_activity extends BaseActivity {
	/**
	 * Request code for the crop step; it must differ from PHOTO_WITH_DATA (0) and
	 * PHOTO_WITH_CAMERA (1) because onActivityResult tells the three results apart only by this
	 * number.
	 */
	private static final int RESULT_REQUEST_CODE = 2;

	private TextView collectPointAddress0;
	private TextView collectPointAddress1;
	private TextView accountType;
	private TextView accountContent;
	private TextView idImage0Text;
	private TextView idImage1Text;
	private EditText userNameEditText;
	private EditText phoneNumEditText;
	private EditText confirmNumEditText;
	private EditText IdNumEditText;
	private EditText passwordEditText;
	private EditText repeatPasswordEditText;
	private EditText invitePersonEditText;
	private Button getConfirmNumButton;
	private TimeCount timer;
	private Button registerButton;
	private ImageView idImage0;
	private ImageView idImage1;
	private AlertDialog alertDialog;
	/**
	 * Collection point id sent with the registration, copied from the currentPointId preference by
	 * setPoint; when no point is flagged it keeps its last value, but the cleared address lines
	 * then stop the commit anyway.
	 */
	private int deliveryId;
	/**
	 * Server-side path of the uploaded front image, filled by uploadImage for slot 0 and set back
	 * to null when the user deletes that photo; a null or empty value stops registration with a
	 * toast.
	 */
	private String cardPosiPic;
	/**
	 * Same role as cardPosiPic for the back image, filled by uploadImage for slot 1.
	 */
	private String cardNegPic;

	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_register);
		if (savedInstanceState != null) {
			// 拍照时本页被系统回收重建，取回相机写入的文件
			comeFile = (File) savedInstanceState.getSerializable("comeFile");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Without this the camera's target file would be lost if the system recreates the screen
		// while the camera app is open, and the camera branch of onActivityResult would call
		// getPath on a null comeFile.
		outState.putSerializable("comeFile", comeFile);
	}

	@Override
	public void initData() {
		// isSelectedPoint=0: user don't choose collect point
		// isSelectedPoint=1: user choose collect point
		isSelectedPoint = 0;
		// The fields and the three preference keys cleared just below start at 0 together, so a
		// point or account chosen on an earlier, abandoned visit does not reappear when onResume
		// reads the keys.
		isSelectedAccount = 0;
		isSelectedIdImage0 = 0;
		isSelectedIdImage1 = 0;
		setCurrentAccountType = 0;
		clearSharePreferencesValue();
		collectPointAddress0 = (TextView) findViewById(R.id.collectPointAddress0);
		collectPointAddress1 = (TextView) findViewById(R.id.collectPointAddress1);
		accountType = (TextView) findViewById(R.id.accountTypeTextView);
		accountContent = (TextView) findViewById(R.id.accountContentTextView);
		// One watcher serves every input; each edit calls judgeCanCommit, so the button style
		// follows whichever field changed.
		myTextWatcher watcher = new myTextWatcher();
		// Several fields reuse one included layout whose edit box has the id mainEditText, so the
		// included container is found first and the edit box is looked up inside it; a plain
		// findViewById on mainEditText would return only the first match.
		userNameEditText = (EditText) findViewById(R.id.userNameContent)
				.findViewById(R.id.mainEditText);
		userNameEditText.addTextChangedListener(watcher);

		IdNumEditText = (EditText) findViewById(R.id.IdNumContent)
				.findViewById(R.id.mainEditText);
		IdNumEditText.addTextChangedListener(watcher);

		phoneNumEditText = (EditText) findViewById(R.id.phoneNumEditText);
		phoneNumEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		phoneNumEditText.addTextChangedListener(watcher);

		confirmNumEditText = (EditText) findViewById(R.id.confirmNumContent)
				.findViewById(R.id.mainEditText);
		confirmNumEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		confirmNumEditText.addTextChangedListener(watcher);

		passwordEditText = (EditText) findViewById(R.id.passwordContent)
				.findViewById(R.id.mainEditText);
		passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		passwordEditText.addTextChangedListener(watcher);

		repeatPasswordEditText = (EditText) findViewById(R.id.repeatPasswordContent)
				.findViewById(R.id.mainEditText);
		repeatPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		repeatPasswordEditText.addTextChangedListener(watcher);

		invitePersonEditText = (EditText) findViewById(R.id.invitedPersonContent)
				.findViewById(R.id.mainEditText);
		invitePersonEditText.setInputType(InputType.TYPE_CLASS_PHONE);
		invitePersonEditText.addTextChangedListener(watcher);
		registerButton = (Button) findViewById(R.id.registerButton);

		getConfirmNumButton = (Button) findViewById(R.id.getConfirmNumButton);
		// start TimeCountDown
		timer = new TimeCount(1000L * 180, 1000L, getConfirmNumButton);
		// Shows the payout type icon that setAccount picks.
		accountImage = (ImageView) findViewById(R.id.accountImage);
		idImage0 = (ImageView) findViewById(R.id.idImage0);
		idImage1 = (ImageView) findViewById(R.id.idImage1);
		idImage0Text = (TextView) findViewById(R.id.idImage0Text);
		idImage1Text = (TextView) findViewById(R.id.idImage1Text);

	}

	/**
	 * clear point and account data in SharedPreferences
	 */
	private void clearSharePreferencesValue() {
		// These keys are the hand-off with the point and account selection screens; setPoint and
		// setAccount only fill the views when the flags read 1.
		SharedPreferencesUtil.setPrefInt(this, "isSelectedPoint", 0);
		SharedPreferencesUtil.setPrefInt(this, "isSelectedAccount", 0);
		SharedPreferencesUtil.setPrefInt(this, "setCurrentAccountType", 0);

	}

	public void onClick(View v) {
		// Dispatches by the clicked view's id; any id not listed falls through to default and does
		// nothing.
		switch (v.getId()) {
		case R.id.icon_back_layout:
			backExecuteEvent();
			break;
		case R.id.collectPointContent:
			// Each navigation or photo click refreshes the register button style from the current
			// text before another screen or dialog opens.
			judgeCanCommit();
			startActivity(new Intent(this, SelectProvince_activity.class));
			// The marker 100 is written after startActivity, which only queues the launch, so it
			// is already stored before the selection screen starts running.
			SharedPreferencesUtil
					.setPrefInt(this, "selectPointFrom", 100);
			break;

		case R.id.myAccontContent:
			judgeCanCommit();
			startActivity(new Intent(this, RegisterAccount_actvity.class));
			break;

		case R.id.idImage0:
			judgeCanCommit();
			// The hint under the photo stays visible until setImageToView places a picture and
			// hides it, so its visibility picks the dialog: choose a source when empty, view or
			// delete when filled.
			if (idImage0Text.getVisibility() == View.VISIBLE) {
				showSelectImageDialog(idImage0);
			} else {
				showEditImageDialog(idImage0);
			}
			break;
		case R.id.idImage1:
			judgeCanCommit();
			if (idImage1Text.getVisibility() == View.VISIBLE) {
				showSelectImageDialog(idImage1);
			} else {
				showEditImageDialog(idImage1);
			}
			break;

		case R.id.getConfirmNumButton:
			// The number is checked locally first so no SMS request goes out for an empty, short
			// or badly formed number; the InterruptedException declared by getConfirmNum is only
			// printed.
			String mobile0 = phoneNumEditText.getText().toString();
			if (checkMobileNum(mobile0)) {
				try {
					getConfirmNum(mobile0);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			}
			break;
		case R.id.registerButton:
			Log.d(TAG, "cardPosiPic is" + cardPosiPic);
			Log.d(TAG, "cardNegPic is" + cardNegPic);
			Log.d(TAG, "deliveryId is" + deliveryId);
			String userNameContent = userNameEditText.getText().toString();
			String idNumContent = IdNumEditText.getText().toString();
			String phoneNumContent = phoneNumEditText.getText().toString();
			String confirmNumContent = confirmNumEditText.getText().toString();
			String passwordContent = passwordEditText.getText().toString();
			String repeatPasswordContent = repeatPasswordEditText.getText()
					.toString();
			String invitePersonContent = invitePersonEditText.getText()
					.toString();

			// The checks run top to bottom and only the first failure shows a toast, so their
			// order sets which message the user sees; for example an empty name together with
			// mismatched passwords reports only the name. The point check needs both address
			// lines, and the photo checks test the server paths from uploadImage, so a photo whose
			// upload has not answered or has failed counts as missing.
			if (TextUtils.isEmpty(userNameContent)) {
				ToastUtils
						.showBottomDurationToast(Register_activity.this, "姓名不能为空", Toast.LENGTH_LONG)
						.show();
			} else if (TextUtils.isEmpty(idNumContent)) {
				ToastUtils.showBottomDurationToast(Register_activity.this,
						"身份证号码不能为空", Toast.LENGTH_LONG).show();
			} else if (!IDNumUtil.checkIDNumPattern(idNumContent)) {
				ToastUtils.showBottomDurationToast(Register_activity.this,
						"请检查身份证号码格式", Toast.LENGTH_LONG).show();
			} else if (TextUtils.isEmpty(phoneNumContent)) {
				ToastUtils.showBottomDurationToast(Register_activity.this,
						"手机号不能为空", Toast.LENGTH_LONG).show();
			} else if (TextUtils.isEmpty(confirmNumContent)) {
				ToastUtils.showBottomDurationToast(Register_activity.this,
						"验证码不能为空", Toast.LENGTH_LONG).show();
			} else if (TextUtils.isEmpty(passwordContent)) {
				ToastUtils.showBottomDurationToast(Register_activity.this,
						"密码不能为空", Toast.LENGTH_LONG).show();
			} else if (TextUtils.isEmpty(repeatPasswordContent)) {
				ToastUtils.showBottomDurationToast(Register_activity.this,
						"重复密码不能为空", Toast.LENGTH_LONG).show();
			} else if (!repeatPasswordContent.equals(passwordContent)) {
				ToastUtils.showBottomDurationToast(Register_activity.this,
						"两次输入的密码必须一致", Toast.LENGTH_LONG).show();
			} else if (TextUtils.isEmpty(collectPointAddress0.getText()
					.toString().trim())
					|| TextUtils.isEmpty(collectPointAddress1.getText()
							.toString().trim())) {
				ToastUtils.showBottomDurationToast(Register_activity.this,
						"请选择代收点", Toast.LENGTH_LONG).show();
			} else if (TextUtils.isEmpty(cardPosiPic)) {
				ToastUtils.showBottomDurationToast(Register_activity.this,
						"请上传身份证正面图片", Toast.LENGTH_LONG).show();
			} else if (TextUtils.isEmpty(cardNegPic)) {
				ToastUtils.showBottomDurationToast(Register_activity.this,
						"请上传身份证反面图片", Toast.LENGTH_LONG).show();
			} else if (TextUtils.isEmpty(collectPointAddress0.getText()
					.toString().trim())) {
				ToastUtils.showBottomDurationToast(Register_activity.this,
						"请选择代收点", Toast.LENGTH_LONG).show();
			} else if (TextUtils.isEmpty(accountContent.getText().toString()
					.trim())) {
				ToastUtils.showBottomDurationToast(Register_activity.this,
						"请填写账户", Toast.LENGTH_LONG).show();
			} else {
				try {
					// The account values come from setAccount; accountsNameValue and bankNameValue
					// are only assigned for a bank card (type 3), so for other types they carry
					// null or an earlier value. The InstantiationException declared by
					// registerCommit is only printed.
					registerCommit(userNameContent, phoneNumContent,
							idNumContent, confirmNumContent, passwordContent,
							repeatPasswordContent, deliveryId, cardPosiPic,
							cardNegPic, invitePersonContent, accountTypeValue,
							accountsValue, accountsNameValue, bankNameValue);
				} catch (InstantiationException e) {
					e.printStackTrace();
				}

			}
			break;

		default:
			break;

		}

	}

	/**
	 * backExecuteEvent
	 */
	private void backExecuteEvent() {
		// Shared by the back icon and the hardware back key; a new dialog is built on every call,
		// and its negative button only dismisses it, leaving all entered data in place.
		alertDialog = new AlertDialog(this);
		alertDialog.builder().setCancelable(true)
				.setMsg("确认放弃注册？").setPositiveButton("确定", new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// The flags are reset only once the user gives up, so a cancelled dialog
						// keeps the chosen point and account.
						SharedPreferencesUtil.setPrefInt(Register_activity.this, "isSelectedPoint", 0);
						SharedPreferencesUtil.setPrefInt(Register_activity.this, "isSelectedAccount", 0);
						SharedPreferencesUtil.setPrefInt(Register_activity.this, "setCurrentAccountType", 0);
						finish();
					}
				}).setNegativeButton("取消", new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						alertDialog.dismiss();

					}
				}).show();
	}

	/**
	 * registerCommit
	 * 
	 * @throws InstantiationException
	 */
	private void registerCommit(String userName, String mobile, String cardId,
			String code, String password, String repeatPassword,
			int deliveryId, String cardPosiPic, String cardNegPic,
			String recoCouruserMobile, int accountType, String accounts,
			String accountsName, String bankName)
			throws InstantiationException {
		// netWorkManager comes from BaseActivity and only a success listener is supplied here. A
		// reply code of "1" shows a dialog whose OK button closes both the dialog and this screen;
		// any other code shows the server's message and leaves the form as it is for another try.
		netWorkManager.request(
				new ExpressUserRegistRequest(userName, mobile, cardId, code,
						password, repeatPassword, deliveryId, cardPosiPic,
						cardNegPic, recoCouruserMobile, accountType, accounts,
						accountsName, bankName),
				new EncryptParamsResponse.SuccessListener() {
					@Override
					public void onSuccess(EncryptResponse resp) {
						if (resp.getCode().equals("1")) {
							final AlertDialog successDialog = new AlertDialog(
									Register_activity.this);
							successDialog.builder()
									.setCancelable(true).setMsg("您已注册成功，系统会在1-3天内进行审核，审核通过后，您可以开始接单。")
									.setPositiveButton("确定", new View.OnClickListener() {

								@Override
								public void onClick(View arg0) {
									successDialog.dismiss();
									finish();
								}
							}).show();

						} else {
							ToastUtils.showBottomDurationToast(
									Register_activity.this, resp.getMsg(), Toast.LENGTH_LONG)
									.show();
						}
					};
				});
	}

	/**
	 * back click listener
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and leaves only through the confirmation dialog; other keys get their
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backExecuteEvent();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// 页面关闭时停止倒计时，不再更新已关闭页面的按钮
		timer.cancel();
		super.onDestroy();
	}

	/**
	 * show select image dialog
	 * 
	 * @param image
	 */
	private void showSelectImageDialog(final ImageView image) {
		new ActionSheetDialog(this).builder().setCancelable(true)
				.setCanceledOnTouchOutside(true)
				.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								// The photo intent is launched before the slot flags are set; that
								// still works because startActivityForResult returns at once and
								// the result only arrives later in onActivityResult. For either
								// photo view exactly one flag ends up 1, which makes
								// setImageToView fill just that image.
								doTakePhoto();
								switch (image.getId()) {
								case R.id.idImage0:
									isSelectedIdImage0 = 1;
									isSelectedIdImage1 = 0;
									break;
								case R.id.idImage1:
									isSelectedIdImage0 = 0;
									isSelectedIdImage1 = 1;
									break;
								default:
									break;
								}

							}
						})
				.addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								doPickPhotoFromGallery();
								switch (image.getId()) {
								case R.id.idImage0:
									isSelectedIdImage0 = 1;
									isSelectedIdImage1 = 0;
									break;
								case R.id.idImage1:
									isSelectedIdImage0 = 0;
									isSelectedIdImage1 = 1;
									break;
								default:
									break;
								}
							}
						}).show();
	}

	/**
	 * show edit image dialog
	 * 
	 * @param idImage
	 */
	private void showEditImageDialog(final ImageView idImage) {
		new ActionSheetDialog(this).builder().setCancelable(true)
				.setCanceledOnTouchOutside(true)
				.addSheetItem("查看", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								// Opens the locally saved crop for this slot; the path is the one
								// stored by setImageToView, not the uploaded server path.
								switch (idImage.getId()) {
								case R.id.idImage0:
									doDisplayImage(idImageFile0Path);
									break;
								case R.id.idImage1:
									doDisplayImage(idImageFile1Path);
									break;
								default:
									break;
								}
							}
						})
				.addSheetItem("删除", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								switch (idImage.getId()) {
								case R.id.idImage0:
									// Deleting resets the preview, the hint, the flag and the
									// uploaded server path; the stored local paths keep their
									// earlier values.
									idImage0.setImageDrawable(getResources().getDrawable(R.drawable.bg_photo));
									idImage0Text.setVisibility(View.VISIBLE);
									isSelectedIdImage0 = 0;
									cardPosiPic = null;
									break;
								case R.id.idImage1:
									idImage1.setImageDrawable(getResources().getDrawable(R.drawable.bg_photo));
									idImage1Text.setVisibility(View.VISIBLE);
									isSelectedIdImage1 = 0;
									cardNegPic = null;
									break;
								default:
									break;
								}

							}
						}).show();
	}

	/**
	 * do display image
	 * 
	 * @param src
	 */
	private void doDisplayImage(String src) {
		File file = new File(src);
		Intent it = new Intent(Intent.ACTION_VIEW);
		Uri mUri = Uri.parse("file://" + file.getPath());
		it.setDataAndType(mUri, "image/*");
		startActivity(it);
	}

	/**
	 * Camera output target, created in doTakePhoto and restored in initView after recreation; the
	 * crop step reads from it.
	 */
	private File comeFile;
	/**
	 * Path of the last saved crop, held between writing the file and choosing its slot in
	 * setImageToView.
	 */
	private String pathImage;
	private int isSelectedPoint;
	private int isSelectedAccount;
	/**
	 * Slot routing flags: 1 marks the photo view a pending crop result belongs to;
	 * showSelectImageDialog sets one and clears the other, and deleting a photo clears its own
	 * flag.
	 */
	private int isSelectedIdImage0;
	private int isSelectedIdImage1;
	private int setCurrentAccountType;
	private ImageView accountImage;
	/**
	 * Payout account data sent on commit, set by setAccount: type 1, 2 or 3, the account text, and
	 * for type 3 the holder name and bank.
	 */
	private int accountTypeValue;
	private String accountsValue;
	private String accountsNameValue;
	private String bankNameValue;
	private String idImageFile0Path;
	private String idImageFile1Path;
	private static final String TAG = "registerTest";

	/**
	 * The picked image's Uri comes back under PHOTO_WITH_DATA and goes straight to the crop step.
	 */
	protected void doPickPhotoFromGallery() {
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, PHOTO_WITH_DATA);
	}

	protected void doTakePhoto() {
		Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Only when external storage is available does the camera get a timestamped output file
		// under zExpress, with mkdirs creating the folder; otherwise the camera starts without
		// EXTRA_OUTPUT and the camera branch of onActivityResult checks storage again.
		if (SDCardUtils.isSDCardEnable()) {
			comeFile = new File(SDCardUtils.getSDCardPath(),File.separator + "zExpress" + File.separator + System.currentTimeMillis() + ".jpg");
			comeFile.getParentFile().mkdirs();
			intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(comeFile));
			Log.d(TAG, "comFile is " + comeFile.toString());
		}
		startActivityForResult(intentFromCapture, PHOTO_WITH_CAMERA);

	}

	private void doPhotoZoom(Uri data) {
		// Asks the system crop action for a 320 by 320 result returned as a bitmap in the "data"
		// extra rather than as a file; setImageToView reads that extra when the
		// RESULT_REQUEST_CODE result comes back.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(data, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 0);
		intent.putExtra("aspectY", 0);
		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 320);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, RESULT_REQUEST_CODE);
	}

	/**
	 * Trace: the first compress already uses quality 20, and the loop's first pass repeats 20
	 * before options falls to 10, then 0. A 600 KB first result therefore gets 20 again, then 10,
	 * stopping once the output is at most 500 KB. The bytes are decoded back into a Bitmap, so the
	 * return carries the JPEG loss but not the smaller byte size.
	 */
	private Bitmap doCompressImage(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 20, baos);
		int options = 20;
		while (baos.toByteArray().length / 1024 > 500) { // 循环判断如果压缩后图片是否大于500kb,大于继续压缩
			baos.reset(); // 重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
			options -= 10; // 每次都减少10
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
		return bitmap;
	}

	/**
	 * Two-pass decode: the first pass with inJustDecodeBounds reads only the size, the second
	 * decodes with a sample size. Landscape images are scaled by width against 480 and portrait
	 * ones by height against 800; for 3264 by 2448, be = (int)(3264 / 480) = 6, which the decoder
	 * rounds down to the power of two 4, giving 816 by 612. A square image matches neither branch
	 * and keeps be = 1, and any be below 1 is raised to 1.
	 */
	private Bitmap getZoomImage(String srcPath) {
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		newOpts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, newOpts);
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = 800f;
		float ww = 480f;
		int be = 1;
		if (w > h && w > ww) {
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {
			be = (int) (newOpts.outHeight / hh);
		}
		if (be <= 0) {
			be = 1;
		}
		newOpts.inSampleSize = be;
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
		return doCompressImage(bitmap);
	}

	private void setImageToView(Intent data) {
		// Runs on the crop result. The bitmap from the "data" extra is written as PNG, a lossless
		// format that ignores the quality value 40, and the preview is then decoded from the saved
		// file.
		Bundle extras = data.getExtras();
		if (extras != null && extras.getParcelable("data") != null) {
			Bitmap bitmap = (Bitmap) extras.getParcelable("data");
			File mfile = new File(SDCardUtils.getSDCardPath(),
					File.separator + "zExpress" + File.separator
							+ System.currentTimeMillis() + ".jpg");
			// A gallery pick never ran doTakePhoto's mkdirs, so the folder may not exist yet.
			mfile.getParentFile().mkdirs();
			FileOutputStream out;
			try {
				out = new FileOutputStream(mfile);
				if (bitmap.compress(Bitmap.CompressFormat.PNG, 40, out)) {
					out.flush();

				}
				out.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			pathImage = mfile.toString();
			Log.d(TAG, "图片路径pathImage is" + pathImage);
			// 判断进入哪一个imageView
			if (isSelectedIdImage0 == 1) {
				idImage0.setImageBitmap(BitmapFactory.decodeFile(pathImage));
				idImage0Text.setVisibility(View.INVISIBLE);
				// The local path is kept for viewing, and the same file is uploaded with index 0
				// for front or 1 for back, which uploadImage uses to pick the field to fill.
				idImageFile0Path = pathImage;
				uploadImage(new File(idImageFile0Path), 0);
			}
			if (isSelectedIdImage1 == 1) {
				idImage1.setImageBitmap(BitmapFactory.decodeFile(pathImage));
				idImage1Text.setVisibility(View.INVISIBLE);
				idImageFile1Path = pathImage;
				uploadImage(new File(idImageFile1Path), 1);
			}
		}
	}

	/**
	 * Hands the file to HttpUtil under field name "file" for the path /files/upload. On reply code
	 * "1" the data member is itself a JSON string, and its entry keyed by CommonUtil.md5 of the
	 * same file holds the server path, stored in cardPosiPic for value 0 or cardNegPic for 1. Any
	 * other code shows a re-pick toast and leaves the field as it was; a JSON parse failure is
	 * only printed, and network errors go to CommonUtil.handleError.
	 */
	private void uploadImage(final File file, final int value) {
		HttpUtil.getInstance().request(this, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject responseObject = new JSONObject(response);
					if (responseObject.getString("code").equals("1")) {
						Log.d(TAG, new JSONObject(responseObject.optString("data")).optString(CommonUtil.md5(file)));
						String tempImagePath = new JSONObject(responseObject.optString("data")).optString(CommonUtil.md5(file));
						switch (value) {
						case 0:
							cardPosiPic = tempImagePath;
							break;
						case 1:
							cardNegPic = tempImagePath;
							break;
						default:
							break;
						}
					} else {
						ToastUtils.showBottomDurationToast(Register_activity.this, "图片上传失败，请重现选择图片", Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				CommonUtil.getInstance().handleError(Register_activity.this, error);
			}
		}, "file", file, "/files/upload", true);

	}

	/**
	 * Request codes for the gallery and camera results; together with RESULT_REQUEST_CODE they
	 * must stay distinct.
	 */
	private final int PHOTO_WITH_DATA = 0;
	private final int PHOTO_WITH_CAMERA = 1;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored, so the slot flags set before launching stay as
		// they were.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case PHOTO_WITH_DATA:
				Uri originalUri = data.getData();
				doPhotoZoom(originalUri);
				break;
			case PHOTO_WITH_CAMERA:
				// Storage is checked again before reading the capture; the crop is launched on
				// comeFile, the file the camera wrote through EXTRA_OUTPUT.
				if (SDCardUtils.isSDCardEnable()) {
					Bitmap bitmap = getZoomImage(comeFile.getPath());
					File mfile = new File(SDCardUtils.getSDCardPath(),
							File.separator + "zExpress" + File.separator
									+ System.currentTimeMillis() + ".jpg");
					FileOutputStream out;
					try {
						out = new FileOutputStream(mfile);
						if (bitmap.compress(Bitmap.CompressFormat.PNG, 40, out)) {
							out.flush();

						}
						out.close();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					Log.d(TAG, "mfile is " + mfile.toString());
					doPhotoZoom(Uri.fromFile(comeFile));

				} else {
					ToastUtils.showBottomDurationToast(this, "未找到存储卡，无法存储照片", Toast.LENGTH_LONG).show();
				}
				break;
			case RESULT_REQUEST_CODE:
				// The crop result carries the bitmap in its extras; a null Intent is skipped
				// because setImageToView reads from it.
				if (data != null) {
					setImageToView(data);
				}
				break;
			default:
				break;
			}

		}
	}

	// send confirm SMS Code request to user input-mobile.
	private void getConfirmNum(String mobile) throws InterruptedException {
		// The SMS code request carries the mobile plus two fixed arguments. Reply code 1 confirms
		// sending and starts the 180-second countdown; code 2 shows the server's own message; any
		// other code shows a generic retry toast. The code string is parsed with Integer.valueOf
		// before switching.
		netWorkManager.request(new PubGetSmsCodeRequest(mobile, "", "0"), new EncryptParamsResponse.SuccessListener() {
			@Override
			public void onSuccess(EncryptResponse resp) {
				Log.d(TAG, "response is" + resp);
				switch (Integer.valueOf(resp.getCode())) {
				case 1:
					ToastUtils.showBottomDurationToast(Register_activity.this, "获取验证码成功，请查收短信", Toast.LENGTH_SHORT).show();
					timer.start();
					break;
				case 2:
					ToastUtils.showBottomDurationToast(Register_activity.this, resp.getMsg(), Toast.LENGTH_SHORT).show();
					break;
				default:
					ToastUtils.showBottomDurationToast(Register_activity.this, "获取验证码失败，请重试", Toast.LENGTH_SHORT).show();
					break;
				}
			};
		});
	}

	/**
	 * check mobile number
	 * 
	 * @param mobile
	 * @return
	 */
	private boolean checkMobileNum(String mobile) {
		// Checks run in order and stop at the first failure: empty, then a length other than 11,
		// then MobileUtil's pattern. For example "1380013800" has 10 digits and gets the length
		// toast; the result is true only when all three pass.
		boolean flag = false;
		if (TextUtils.isEmpty(mobile)) {
			ToastUtils.showBottomDurationToast(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
		} else if (mobile.length() != 11) {
			ToastUtils.showBottomDurationToast(this, "手机号长度不符", Toast.LENGTH_SHORT).show();
		} else {
			if (mobile.length() != 11 || !MobileUtil.isMobileNumber(mobile)) {
				ToastUtils.showBottomDurationToast(this, "手机号码格式有误", Toast.LENGTH_SHORT).show();
			} else {
				flag = true;
			}
		}
		return flag;
	}

	@Override
	protected void onResume() {
		// Runs on first show and after each return from the point or account screens, so choices
		// those screens store in preferences appear here without any result callback.
		super.onResume();
		setPoint();
		setAccount();
	}

	/**
	 * loadImage
	 */
	protected void loadImage(String filePath) {
		// Only logs the path and shows a toast when it is non-empty; nothing is decoded or
		// displayed.
		if (TextUtils.isEmpty(filePath) == false) {
			Log.d(TAG, "filePath is" + filePath);
			ToastUtils.showBottomDurationToast(this, "load image", Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * set point from SharedPreferences
	 */
	private void setPoint() {
		// get point select info from share preferences
		isSelectedPoint = 0;
		// On flag 1, province, city and area go on the first line and community and point on the
		// second, joined by single spaces, so "P", "C" and "A" give "P C A". On flag 0 both lines
		// are cleared, which makes the register click show the choose-point toast.
		isSelectedPoint = SharedPreferencesUtil.getPrefInt(this, "isSelectedPoint", 0);
		Log.d(TAG, "After select SelectedPoint is " + isSelectedPoint);
		if (isSelectedPoint == 1) {
			String currentProvince = SharedPreferencesUtil.getPrefString(this,"currentProvince", "");
			String currentCity = SharedPreferencesUtil.getPrefString(this, "currentCity", "");
			String currentArea = SharedPreferencesUtil.getPrefString(this, "currentArea", "");
			String currentCommunity = SharedPreferencesUtil.getPrefString(this, "currentCommunity", "");
			String currentPoint = SharedPreferencesUtil.getPrefString(this,"currentPoint", "");
			int currentPointId = SharedPreferencesUtil.getPrefInt(this, "currentPointId", 0);
			collectPointAddress0.setText(currentProvince + " " + currentCity + " " + currentArea);
			collectPointAddress1.setText(currentCommunity + " " + currentPoint);
			Log.d(TAG, "currentPointId is " + currentPointId);
			deliveryId = currentPointId;

		} else {
			collectPointAddress0.setText("");
			collectPointAddress1.setText("");
		}

	}

	/**
	 * set account from SharedPreferences
	 */
	private void setAccount() {
		// get account select info from share preferences
		isSelectedAccount = 0;
		setCurrentAccountType = 0;
		// Types 1, 2 and 3 each read their own preference keys and set accountTypeValue to the
		// same number; type 3 also loads holder name and bank. A flagged type outside 1 to 3
		// leaves the views and values unchanged. On flag 0 the text and icon are cleared, and the
		// empty account text then blocks registration.
		isSelectedAccount = SharedPreferencesUtil.getPrefInt(this,
				"isSelectedAccount", 0);
		Log.d(TAG, "isSelectedAccount is " + isSelectedAccount);
		setCurrentAccountType = SharedPreferencesUtil.getPrefInt(this,
				"setCurrentAccountType", 0);
		Log.d(TAG, "setCurrentAccountType is " + setCurrentAccountType);

		if (isSelectedAccount == 1) {
			switch (setCurrentAccountType) {
			case 1:
				String weChartAccountContent = SharedPreferencesUtil
						.getPrefString(this, "weChartAccountContent", "");
				accountType.setText("微信账号");
				accountContent.setText(weChartAccountContent);
				accountImage.setImageDrawable(getResources().getDrawable(
						R.drawable.icon_wechat_pay));
				accountTypeValue = 1;
				accountsValue = weChartAccountContent;
				break;
			case 2:
				String zhifubaoAccountContent = SharedPreferencesUtil
						.getPrefString(this, "zhifubaoAccountContent", "");
				accountType.setText("支付宝账号");
				accountContent.setText(zhifubaoAccountContent);
				accountImage.setImageDrawable(getResources().getDrawable(
						R.drawable.icon_pay));
				accountTypeValue = 2;
				accountsValue = zhifubaoAccountContent;
				break;
			case 3:
				String yinhangkaNoContent = SharedPreferencesUtil.getPrefString(
						this, "yinhangkaNoContent", "");
				String yinghangkaNameContent = SharedPreferencesUtil
						.getPrefString(this, "yinghangkaNameContent", "");
				String yinhangkaBankContent = SharedPreferencesUtil
						.getPrefString(this, "yinhangkaBankContent", "");
				accountType.setText("银行卡账号");
				accountContent.setText(yinhangkaNoContent);
				accountImage.setImageDrawable(getResources().getDrawable(
						R.drawable.icon_back0));
				accountTypeValue = 3;
				accountsValue = yinhangkaNoContent;
				accountsNameValue = yinghangkaNameContent;
				bankNameValue = yinhangkaBankContent;
				break;
			default:
				break;
			}
		} else {
			accountType.setText("");
			accountContent.setText("");
			accountImage.setImageDrawable(null);
		}
	}

	/**
	 * judge can commit
	 */
	private void judgeCanCommit() {
		// Only restyles the button: all six required fields non-empty gives the active background,
		// otherwise the inactive one. It does not disable the button, and the invite field is not
		// part of the test, so it is optional here and on commit.
		String userNameContent = userNameEditText.getText().toString();
		String idNumContent = IdNumEditText.getText().toString();
		String phoneNumContent = phoneNumEditText.getText().toString();
		String confirmNumContent = confirmNumEditText.getText().toString();
		String passwordContent = passwordEditText.getText().toString();
		String repeatPasswordContent = repeatPasswordEditText.getText()
				.toString();
		if (!TextUtils.isEmpty(userNameContent)
				&& !TextUtils.isEmpty(phoneNumContent)
				&& !TextUtils.isEmpty(passwordContent)
				&& !TextUtils.isEmpty(confirmNumContent)
				&& !TextUtils.isEmpty(idNumContent)
				&& !TextUtils.isEmpty(repeatPasswordContent)) {
			registerButton
					.setBackgroundResource(R.drawable.userful_button_selector);
		} else {
			registerButton
					.setBackgroundResource(R.drawable.useless_button_selector);
		}

	}

	/**
	 * Only afterTextChanged does work, re-running judgeCanCommit after each edit; the other two
	 * callbacks are empty.
	 */
	public class myTextWatcher implements TextWatcher {
		@Override
		public void afterTextChanged(Editable arg0) {
			judgeCanCommit();
		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
		}

		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
		}

	}
}
