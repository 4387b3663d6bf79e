/*
 * Shows and edits a courier profile screen: the default cash account, the collection-point address
 * and the front and back ID card photos. On init it loads user details from the server into the
 * views, and each onResume then overrides the account and point text with values read from
 * SharedPreferences. Replacing an ID photo is a chain of steps, each started by the previous one's
 * result: confirm dialog, camera or gallery sheet, system crop, local save under the zExpress
 * folder, file upload, card-picture edit request and finally a close-service request. The
 * isSelectedIdImage flags and comeFile carry which photo is being replaced, and where the camera
 * wrote, across these asynchronous steps.
 */
package com.garvotra.activities.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lidroid.xutils.BitmapUtils;
import com.garvotra.activities.pub.SelectProvince_activity;
import com.garvotra.base.BaseActivity;
import com.garvotra.bean.mappers.ExpressAccountMapper;
import com.garvotra.bean.mappers.ExpressDeliveryInfoMapper;
import com.garvotra.bean.mappers.ExpressUserDetailMapper;
import com.garvotra.bean.network.expressuser.ExpressUserCloseServiceRequest;
import com.garvotra.bean.network.expressuser.ExpressUserEditUserCardPicRequest;
import com.garvotra.bean.network.expressuser.ExpressUserUserDetailRequest;
import com.garvotra.bean.network.expressuser.ExpressUserUserDetailResponse;
import com.garvotra.util.CommonUtil;
import com.garvotra.util.FileUtil;
import com.garvotra.util.SDCardUtils;
import com.garvotra.util.SharedPreferencesUtil;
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

public class MyInfoAccountAndCollectPoint_activity extends BaseActivity {
	private static final String TAG = "AccountAndPointTest";
	private TextView collectPointAddress0, collectPointAddress1,
			accountTypeTextView, accountContentTextView;
	private ImageView accountImage, idImage0, idImage1;
	private Context context;
	private String uuid;
	/**
	 * The two selection flags are set to 1 and 0 (or 0 and 1) when a photo source is chosen;
	 * defaultAccountTypeValue uses 1 for WeChat, 2 for Alipay and 3 for bank card, as the switches
	 * below map it.
	 */
	private int isSelectedIdImage0, isSelectedIdImage1,defaultAccountTypeValue;
	private TextView idImage0Text, idImage1Text;
	private String idImageFile0Path, idImageFile1Path, pathImage;
	private BitmapUtils utils;
	private AlertDialog idImage0Dialog, idImage1Dialog;
	/**
	 * cardPosiPic and cardNegiPic hold the server paths from the detail response, and the upload
	 * fields hold newly uploaded paths; editCardPosiPic falls back to the former when the latter
	 * is empty.
	 */
	private String cardPosiPic, cardNegiPic, uploadCardPosiPic,
			uploadCardNegiPic;

	/**
	 * The three request codes must differ so onActivityResult can tell gallery, camera and crop
	 * results apart.
	 */
	private final int PHOTO_WITH_DATA = 0; // 从图库中选择图片
	private final int PHOTO_WITH_CAMERA = 1; // 拍照
	private static final int RESULT_REQUEST_CODE = 2;
	/**
	 * Target file for the camera output, kept across recreation through onSaveInstanceState so the
	 * camera result can still find it.
	 */
	private File comeFile;

	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_info_account_and_collectpoint);
		if (savedInstanceState != null) {
			// 拍照时本页被系统回收重建，取回相机写入的文件
			comeFile = (File) savedInstanceState.getSerializable("comeFile");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("comeFile", comeFile);
	}

	@Override
	public void initData() {
		context = this;
		// Falls back to an empty string when no userid is stored; this uuid is sent with every
		// request made here.
		uuid = SharedPreferencesUtil.getPrefString(context, "userid", "");
		Log.d(TAG, "uuid is" + uuid);
		isSelectedIdImage0 = 0;
		isSelectedIdImage1 = 0;
		utils = new BitmapUtils(this);
		collectPointAddress0 = (TextView) findViewById(R.id.collectPointAddress0);
		collectPointAddress1 = (TextView) findViewById(R.id.collectPointAddress1);

		accountTypeTextView = (TextView) findViewById(R.id.accountTypeTextView);
		accountContentTextView = (TextView) findViewById(R.id.accountContentTextView);
		accountImage = (ImageView) findViewById(R.id.accountImage);
		idImage0 = (ImageView) findViewById(R.id.idImage0);
		idImage1 = (ImageView) findViewById(R.id.idImage1);
		idImage0Text = (TextView) findViewById(R.id.idImage0Text);
		idImage1Text = (TextView) findViewById(R.id.idImage1Text);

		idImage0Dialog = new AlertDialog(this);
		// Confirming opens the camera or gallery sheet for the front image; the message warns that
		// the account will be reviewed again and cannot take orders.
		idImage0Dialog.builder().setMsg("修改身份证正面图片后，后台将重新审核账户，您将不能接单。")
				.setPositiveButton("确定", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						showSelectImageDialog(idImage0);

					}
				}).setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						idImage0Dialog.dismiss();
					}
				});
		idImage1Dialog = new AlertDialog(this);
		idImage1Dialog.builder().setMsg("修改身份证反面图片后，后台将重新审核账户，您将不能接单。")
				.setPositiveButton("确定", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						showSelectImageDialog(idImage1);

					}
				}).setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						idImage1Dialog.dismiss();
					}
				});
		// getUserDetailInfo declares InterruptedException, so it has to be caught here.
		try {
			getUserDetailInfo(uuid);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-reads preferences each time the screen comes to the front, so values stored under
		// these keys replace what the server response showed.
		resetAccountOnResume();
		resetPointOnResume();
	}

	private void resetAccountOnResume() {
        String currentDefaultAccount = SharedPreferencesUtil
                .getPrefString(context, "currentDefaultAccount", "");
        defaultAccountTypeValue = SharedPreferencesUtil.getPrefInt(
                context, "defaultAccountTypeValue", 0);
        // There is no default branch, so for 0 (nothing stored) or any other value the views keep
        // the text set from the server response.
        switch (defaultAccountTypeValue){
            case 1:
                accountTypeTextView.setText("微信账号");
                accountContentTextView.setText(currentDefaultAccount);
                accountImage.setImageDrawable(getResources().getDrawable(
                        R.drawable.icon_wechat_pay));
                break;
            case 2:
                accountTypeTextView.setText("支付宝账号");
                accountContentTextView.setText(currentDefaultAccount);
                accountImage.setImageDrawable(getResources().getDrawable(
                        R.drawable.icon_pay));
                break;
            case 3:
                accountTypeTextView.setText("银行卡账号");
                accountContentTextView.setText(currentDefaultAccount);
                accountImage.setImageDrawable(getResources().getDrawable(
                        R.drawable.icon_back0));
                break;
        }
    }

	private void resetPointOnResume() {
		String currentProvince = SharedPreferencesUtil.getPrefString(this,
				"currentProvince", "");
		String currentCity = SharedPreferencesUtil.getPrefString(this,
				"currentCity", "");
		String currentArea = SharedPreferencesUtil.getPrefString(this,
				"currentArea", "");
		String currentCommunity = SharedPreferencesUtil.getPrefString(this,
				"currentCommunity", "");
		String currentPoint = SharedPreferencesUtil.getPrefString(this,
				"currentPoint", "");
		Log.d(TAG, "onResume function:" + "currentProvince:" + currentProvince
				+ " currentCity:" + currentCity + " currentArea" + currentArea
				+ " currentCommunity:" + currentCommunity + " currentPoint:"
				+ currentPoint + "");
		// Only a stored point replaces the address; otherwise the server-provided address stays
		// visible.
		if (!TextUtils.isEmpty(currentPoint)) {
			// For example, province A, city B and area C display as "A B C".
			collectPointAddress0.setText(currentProvince + " " + currentCity
					+ " " + currentArea);
			collectPointAddress1.setText(currentCommunity + " " + currentPoint);
		}

	}

	private void getUserDetailInfo(String uuid) throws InterruptedException {
		netWorkManager.request(new ExpressUserUserDetailRequest(uuid),
				new EncryptParamsResponse.SuccessListener() {
					public void onSuccess(EncryptResponse resp) {
						// Code 1 fills the views, 2 shows the server message, 3 shows a generic
						// failure, and any other code is ignored.
						switch (Integer.valueOf(resp.getCode())) {
						case 1:
							ExpressUserUserDetailResponse response = (ExpressUserUserDetailResponse) resp;
							ExpressUserDetailMapper mapper = response.getData();
							ExpressDeliveryInfoMapper deliveryMapper = mapper
									.getDeliveryInfo();
							ExpressAccountMapper accountMapper = mapper
									.getAccount();
							String address = mapper.getAddress();
							String cardPosiPic = mapper.getCardPosiPic();
							String cardNegPic = mapper.getCardNegPic();
							Log.d(TAG, "账户详情信息------" + "身份证正面照片是：" + cardPosiPic
									+ "身份证反面照片是：" + cardNegPic + "地址是：" + address);
							// Kept on the activity so a later upload of only one side can resend
							// the other side's existing path.
							MyInfoAccountAndCollectPoint_activity.this.cardPosiPic = cardPosiPic;
							MyInfoAccountAndCollectPoint_activity.this.cardNegiPic = cardNegPic;
							// The address is split at its middle: a length of 9 puts characters 0
							// to 3 in the first line and 4 to 8 in the second, and that second
							// line is then replaced by the delivery name further down.
							int addressLength = address.length();
							collectPointAddress0.setText(address.subSequence(0,
									addressLength / 2));
							collectPointAddress1.setText(address.subSequence(
									addressLength / 2, addressLength));

							// An empty path leaves the placeholder hint visible; a non-empty one
							// is loaded remotely through BitmapUtils and the hint is hidden.
							if (!TextUtils.isEmpty(cardPosiPic)) {
								utils.display(idImage0,
										"http://203.0.113.10/" + cardPosiPic);
								idImage0Text.setVisibility(View.INVISIBLE);
							}
							if (!TextUtils.isEmpty(cardNegPic)) {
								utils.display(idImage1,
										"http://203.0.113.10/" + cardNegPic);
								idImage1Text.setVisibility(View.INVISIBLE);
							}

							if (accountMapper != null) {
								int accountType = accountMapper
										.getAccountType();
                                // Stored so that the account click can pass the server's account
                                // type on to MyCashAccount_activity.
                                defaultAccountTypeValue = accountType;
								String account = accountMapper.getAccount();
								Log.d(TAG, "账户信息------"
										+ "账户ID是："
										+ accountMapper.getAccountId()
										+ "账户类型是："
										+ accountMapper.getAccountType()
										+ "账户号码是"
										+ accountMapper.getAccount()
										+ "账户名是："
										+ accountMapper.getAccountName()
										+ "开户行是："
										+ accountMapper.getBankName()
										+ "是否默认："
										+ accountMapper.getIsDefault());
								// Same type-to-label and icon mapping as resetAccountOnResume,
								// applied to the server value instead of preferences.
								switch (accountType) {
								case 1:
									accountTypeTextView.setText("微信账号");
									accountContentTextView.setText(account);
									accountImage.setImageDrawable(getResources().getDrawable(
											R.drawable.icon_wechat_pay));
									break;
								case 2:
									accountTypeTextView.setText("支付宝账号");
									accountContentTextView.setText(account);
									accountImage.setImageDrawable(getResources().getDrawable(
											R.drawable.icon_pay));
									break;
								case 3:
									accountTypeTextView.setText("银行卡账号");
									accountContentTextView.setText(account);
									accountImage.setImageDrawable(getResources().getDrawable(
											R.drawable.icon_back0));
									break;
								}

							} else {
								Log.d(TAG, "accountMapper 为空");
							}

							String deliveryName = deliveryMapper
									.getDeliveryName();
							Log.d(TAG, "代收点信息------" + "代售点ID是："
									+ deliveryMapper.getDeliveryId() + "代收点名称："
									+ deliveryMapper.getDeliveryName()
									+ "代收点编号是："
									+ deliveryMapper.getDeliveryNo());
							// Overwrites the second half of the address set above with the
							// collection-point name.
							collectPointAddress1.setText(deliveryName);
							break;

						case 2:
							ToastUtils.showBottomDurationToast(context,
									resp.getMsg(), Toast.LENGTH_LONG).show();
							break;
						case 3:
							ToastUtils.showBottomDurationToast(context,
									"获取账户详情失败", Toast.LENGTH_LONG).show();
							break;
						}
					}
				});
	}

	/**
	 * Each branch that leaves the screen first deletes every file in the zExpress folder, where
	 * the photo steps write their images; the ID image branches only open the confirm dialogs.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.icon_back_layout:
			FileUtil.delAllFile(SDCardUtils.getSDCardPath() + File.separator
					+ "zExpress" + File.separator);
			finish();
			break;
		case R.id.myAccontContent:
			Intent intent = new Intent(this, MyCashAccount_activity.class);
            Log.d(TAG,"before enter MyCashAccount_activity ,defaultAccountTypeValue is "+defaultAccountTypeValue);
            intent.putExtra("defaultAccountTypeValue", defaultAccountTypeValue);
			FileUtil.delAllFile(SDCardUtils.getSDCardPath() + File.separator
					+ "zExpress" + File.separator);
			startActivity(intent);
			break;
		case R.id.idImage0:
			idImage0Dialog.show();
			break;
		case R.id.idImage1:
			idImage1Dialog.show();
			break;
		case R.id.collectPointContent:
			FileUtil.delAllFile(SDCardUtils.getSDCardPath() + File.separator
					+ "zExpress" + File.separator);
			startActivity(new Intent(this, SelectProvince_activity.class));
			SharedPreferencesUtil
					.setPrefInt(this, "selectPointFrom", 200);
			break;
		default:
			break;
		}
	}

	private void showSelectImageDialog(final ImageView image) {
		new ActionSheetDialog(this).builder().setCancelable(true)
				.setCanceledOnTouchOutside(true)
				.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {

					@Override
					public void onClick(int which) {
						// 拍照

						doTakePhoto();
						// The flags are set after the intent is launched, but the result only
						// arrives later in onActivityResult, so they are already set by the time
						// setImageToView reads them. Clearing the other flag makes exactly one
						// slot receive the upload.
						switch (image.getId()) {
						case R.id.idImage0:
							isSelectedIdImage0 = 1;
							isSelectedIdImage1 = 0;
							break;
						case R.id.idImage1:
							isSelectedIdImage0 = 0;
							isSelectedIdImage1 = 1;
							break;
						}
					}
				}).addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {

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
						}
					}
				}).show();
	}

	/**
	 * 从相册中取图片
	 */
	protected void doPickPhotoFromGallery() {
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		// The picked image comes back as a URI in the result intent, which is then cropped.
		startActivityForResult(intent, PHOTO_WITH_DATA);
	}

	/**
	 * 拍照获取图片
	 */
	protected void doTakePhoto() {
		// 拍照获取图片
		Intent intentFromCapture = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		// 保存到SD中
		if (SDCardUtils.isSDCardEnable()) {
			// A millisecond-timestamp name keeps each capture distinct inside the zExpress folder.
			comeFile = new File(SDCardUtils.getSDCardPath(),
					File.separator
							+ "zExpress"
							+ File.separator
							+ String.valueOf(System.currentTimeMillis())
							+ ".jpg");
			// The parent folder is created so the camera app can write into it.
			comeFile.getParentFile().mkdirs();
			intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(comeFile));
		}

		startActivityForResult(intentFromCapture, PHOTO_WITH_CAMERA);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled or failed step ends the whole flow here, leaving the selection flags as they
		// were.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}

		Bitmap bitmap = null;
		switch (requestCode) {
		case PHOTO_WITH_DATA:
			// 从相册中选择
			Uri originalUri = data.getData();
			doPhotoZoom(originalUri);

			break;
		case PHOTO_WITH_CAMERA:
			// 拍照获取图片
			if (!SDCardUtils.isSDCardEnable()) {
				ToastUtils.showBottomDurationToast(this, "未找到存储卡，无法存储照片",
						Toast.LENGTH_LONG).show();
				return;
			}
			// Decodes the camera file downscaled and compressed, and writes that copy to a new
			// file; the crop below is still started on the original camera file.
			bitmap = getZoomImage(comeFile.getPath());

			File mfile = new File(SDCardUtils.getSDCardPath(),
					File.separator
							+ "zExpress"
							+ File.separator
							+ String.valueOf(System.currentTimeMillis())
							+ ".jpg");

			try {
				FileOutputStream out = new FileOutputStream(mfile);
				if (bitmap.compress(Bitmap.CompressFormat.PNG, 40, out)) {
					out.flush();
				}
				out.close();

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			doPhotoZoom(Uri.fromFile(comeFile));
			break;
		// The crop returns its bitmap inside the result extras because doPhotoZoom asks for
		// return-data.
		case RESULT_REQUEST_CODE:
			// 得到裁剪后的图片
			if (data != null) {
				setImageToView(data);
			}
			break;
		}
	}

	/**
	 * Saves the cropped bitmap to a fresh zExpress file and uploads it to the slot marked by the
	 * selection flags; missing extras or a missing bitmap end the flow silently.
	 */
	private void setImageToView(Intent data) {
		Bundle extras = data.getExtras();
		if (extras != null && extras.getParcelable("data") != null) {
			Bitmap bitmap = extras.getParcelable("data");
			File mfile = new File(SDCardUtils.getSDCardPath(),
					File.separator
							+ "zExpress"
							+ File.separator
							+ String.valueOf(System.currentTimeMillis())
							+ ".jpg");
			// When the image comes from the gallery, doTakePhoto has not run, so the folder may
			// not exist yet.
			mfile.getParentFile().mkdirs();// 从相册选图时目录可能尚未建立
			try {
				FileOutputStream out = new FileOutputStream(mfile);
				if (bitmap.compress(Bitmap.CompressFormat.PNG, 40, out)) {
					out.flush();
				}
				out.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			String pathImage = mfile.toString();
			Log.d(TAG, "图片路径pathImage is" + pathImage);
			if (isSelectedIdImage0 == 1) {
				idImageFile0Path = pathImage;
				uploadImage(new File(idImageFile0Path), 0);
			}
			if (isSelectedIdImage1 == 1) {
				idImageFile1Path = pathImage;
				uploadImage(new File(idImageFile1Path), 1);
			}
		}
	}

	/**
	 * 上传图片，向服务器发送请求，获得服务器上的图片路径
	 * 
	 * @param file
	 */
	private void uploadImage(final File file, final int value) {
		HttpUtil.getInstance().request(
				this,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						try {
							JSONObject responseObject = new JSONObject(
									response);
							// On code "1", data is a JSON string whose value for the key
							// CommonUtil.md5(file) is the server path of the uploaded image.
							if (responseObject.getString("code").equals("1")) {
								Log.d(TAG, new JSONObject(responseObject
										.optString("data")).optString(CommonUtil
										.md5(file)));
								String tempImagePath = new JSONObject(
										responseObject.optString("data"))
										.optString(CommonUtil.md5(file));
								// Value 0 is the front side and 1 the back side, matching the
								// calls in setImageToView.
								switch (value) {
								case 0:
									uploadCardPosiPic = tempImagePath;
									break;
								case 1:
									uploadCardNegiPic = tempImagePath;
									break;
								}

								// Every successful single upload triggers an edit request that
								// sends both sides.
								try {
									editCardPosiPic(uuid, uploadCardPosiPic,
											uploadCardNegiPic);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							} else {
								ToastUtils.showBottomDurationToast(
										MyInfoAccountAndCollectPoint_activity.this,
										"图片上传失败，请重现选择图片",
										Toast.LENGTH_LONG).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						CommonUtil.getInstance().handleError(
								MyInfoAccountAndCollectPoint_activity.this,
								error);
					}
				}, "file", file,
				"/files/upload", true);
	}

	/**
	 * If only the back image was replaced, uploadCardPosiPic is still empty, so the front path
	 * from the detail response is sent unchanged next to the new back path.
	 */
	private void editCardPosiPic(String uuid, String cardPosiPic,
			String cardNegiPic) throws InterruptedException {
		String tempPosiPic, tempNegiPic;
		if (TextUtils.isEmpty(cardPosiPic)) {
			tempPosiPic = this.cardPosiPic;
		} else {
			tempPosiPic = cardPosiPic;
		}
		if (TextUtils.isEmpty(cardNegiPic)) {
			tempNegiPic = this.cardNegiPic;
		} else {
			tempNegiPic = cardNegiPic;
		}

		netWorkManager.request(new ExpressUserEditUserCardPicRequest(uuid,
				tempPosiPic, tempNegiPic), new EncryptParamsResponse.SuccessListener() {

			@Override
			public void onSuccess(EncryptResponse resp) {
				switch (Integer.valueOf(resp.getCode())) {
				case 1:
					ToastUtils
							.showBottomDurationToast(
									context,
									"提交修改身份证图片成功，正在" + "等待审核", Toast.LENGTH_LONG)
							.show();
					// shipComId defaults to 0 when nothing is stored, and is sent as the string
					// "0" in that case.
					int shipComId = SharedPreferencesUtil.getPrefInt(context,
							"shipComId", 0);
					try {
						// A successful edit is followed by a close-service request, which matches
						// the dialog's warning that orders cannot be taken during review.
						closeService(MyInfoAccountAndCollectPoint_activity.this.uuid,
								shipComId + "");
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					break;
				case 2:
					ToastUtils.showBottomDurationToast(context, resp.getMsg(),
							Toast.LENGTH_LONG).show();
					break;
				default:
					ToastUtils.showBottomDurationToast(context, "提交修改身份证图片失败",
							Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	private void closeService(String uuid, String shipComId)
			throws InterruptedException {
		netWorkManager.request(new ExpressUserCloseServiceRequest(uuid,
				shipComId), new EncryptParamsResponse.SuccessListener() {

			@Override
			public void onSuccess(EncryptResponse resp) {
				switch (Integer.valueOf(resp.getCode())) {
				case 1:
					ToastUtils.showBottomDurationToast(context, "关闭服务成功",
							Toast.LENGTH_LONG).show();
					break;
				case 2:
					ToastUtils.showBottomDurationToast(context, resp.getMsg(),
							Toast.LENGTH_LONG).show();
					break;
				default:
					ToastUtils.showBottomDurationToast(context, "关闭服务失败",
							Toast.LENGTH_LONG).show();
					break;
				}
			}
		});
	}

	/**
	 * 按比例缩放并压缩图片
	 * 
	 * @param srcPath
	 */
	private Bitmap getZoomImage(String srcPath) {
		// Decodes in two passes: the first reads only the dimensions, and the second decodes with
		// a sample size taken from them.
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		newOpts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, newOpts);// 此时返回bm为空
		newOpts.inJustDecodeBounds = false;

		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = 800f;// 这里设置高度为800f
		float ww = 480f;// 这里设置宽度为480f
		// 缩放比
		int be = 1;
		// 根据条件进行缩放
		// 以宽为标准
		if (w > h && w > ww) {
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {
			// 以高为标准
			be = (int) (newOpts.outHeight / hh);
		}
		// 最小比例为1
		if (be <= 0) {
			be = 1;
		}
		newOpts.inSampleSize = be;// 这里一定要设置为缩放比
		// 重新读入图片
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
		return doCompressImage(bitmap);
	}

	/**
	 * 裁剪图片
	 * 
	 * @param uri
	 */
	private void doPhotoZoom(Uri uri) {
		// 裁剪图片意图
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 0);
		intent.putExtra("aspectY", 0);
		// 裁剪后输出图片的尺寸大小
		int outputX = 320;
		int outputY = 320;
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);

		intent.putExtra("return-data", true);
		startActivityForResult(intent, RESULT_REQUEST_CODE);
	}

	/**
	 * JPEG-compresses at quality 20 first. While the output exceeds 500 KB it recompresses at the
	 * current options value and then lowers it by 10; for example, a 600 KB first pass is redone
	 * at 20, after which options becomes 10 for the next pass.
	 */
	private Bitmap doCompressImage(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 20, baos);
		int options = 20;
		while (baos.toByteArray().length / 1024 > 500) { // 循环判断如果压缩后图片是否大于500kb,大于继续压缩
			baos.reset();
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);
			options -= 10;// 每次都减少10
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
		// Decoding the compressed bytes gives the caller a bitmap that carries the JPEG quality
		// loss.
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
		return bitmap;
	}
}
