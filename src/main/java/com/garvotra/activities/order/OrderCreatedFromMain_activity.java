/*
 * Lets a courier fill in and submit a delivery order: the waybill number (typed or scanned), the
 * goods weight, a server-computed price and up to three goods photos. Photos flow from the camera
 * through scaling, a system crop and an upload, which records each server path against its local
 * path; submitting sends only the paths of photos still in the grid that finished uploading. The
 * price comes from an appraisal request whose result is kept in appraisalMapper and is needed
 * later by the submit step. A broadcast receiver registered in initData and unregistered in
 * onDestroy closes the page when payment finishes.
 */
package com.garvotra.activities.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garvotra.adapters.GoodsPhotosGridAdapter;
import com.garvotra.adapters.ListItemClickHelp;
import com.garvotra.base.BaseActivity;
import com.garvotra.base.ZExpressApplication;
import com.garvotra.bean.mappers.AppraisalMapper;
import com.garvotra.bean.network.expressuser.ExpressUserAppraisalRequest;
import com.garvotra.bean.network.expressuser.ExpressUserAppraisalResponse;
import com.garvotra.bean.network.order.ExpressOrderBuildOrderRequest;
import com.garvotra.push.PushUtils;
import com.garvotra.util.CommonUtil;
import com.garvotra.util.FileUtil;
import com.garvotra.util.SDCardUtils;
import com.garvotra.util.SharedPreferencesUtil;
import com.garvotra.util.TimeCountOnText;
import com.garvotra.util.ToastUtils;
import com.garvotra.util.http.HttpUtil;
import com.garvotra.util.http.networks.request.EncryptParamsResponse;
import com.garvotra.util.http.networks.response.EncryptResponse;
import com.garvotra.widgets.AlertDialog;
import com.garvotra.zexpress.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderCreatedFromMain_activity extends BaseActivity implements ListItemClickHelp{

	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult to tell
	 * the camera, crop and scanner results apart.
	 */
	private static final int PHOTO_WITH_CAMERA = 1;// 拍摄照片
	private static final int RESULT_REQUEST_CODE = 2;// 剪切
	private static final int SACN_CODE = 3;// 二维码扫描

	private static final String TAG = "OrderCreatedFromMain";

	private String uuid;
	
	private String orderNo;
	private String sendDistrictcode;
	private String acceptDistrictcode;
	private String userId;
	private String shipName;
	private int shipComId;
	private int isCity;
	private int payType;
	
	private EditText expressNum;
	private EditText totalWeight;
	private TextView totalPrice;
	private TextView expressCompany;

	private Dialog timeCountDialog;
	private TextView txt_timeCount;
	private LinearLayout lLayout_bg;
	private TimeCountOnText timeCountOnText;

	private File comeFile;
	private ImageView takePhoto;
	private TextView addImageTextHint;
	private GridView goodsImageGridView;
	private String pathImage;
	/**
	 * Local file paths of the photos shown in the grid; the same list instance is handed to the
	 * adapter, and its size drives the three-photo limit.
	 */
	private List<String> imageList=new ArrayList<String>();
	// 本地图片路径 -> 上传后服务器返回的路径
	private Map<String, String> uploadedImagePaths=new HashMap<String, String>();
	private GoodsPhotosGridAdapter adapter;
	
	private AppraisalMapper appraisalMapper;
	
	private Button commitOrderInfoButton;
	
	/**
	 * Chooses between building the grid adapter and refreshing the existing one in setImageToView.
	 */
	private boolean isFirstAdd=true;
	private PayCancelReceiver payCancelReceiver;
	
	private AlertDialog backDialog;
	private AlertDialog secondDialog;

	/**
	 * Fires on the "payFinished" action; because initData registers it with PushUtils.PERMISSION,
	 * only senders holding that permission reach it. It closes the countdown dialog, opens the
	 * payment-success page and ends this one.
	 */
	class PayCancelReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			txt_timeCount.setText("支付完成");
			timeCountDialog.dismiss();

			startActivity(new Intent(OrderCreatedFromMain_activity.this,PaySuccess_activity.class));
			finish();
		}
	}

	/**
	 * Re-evaluates the submit button's look whenever the waybill or weight field gains or loses
	 * focus.
	 */
	public class myFocusChangeListener implements View.OnFocusChangeListener { 
		@Override
		public void onFocusChange(View v, boolean hasFocus) { 
			judgeCanCommit();
		}
	}
	/**
	 * 设置Layout
	 * 
	 * @param savedInstanceState
	 */
	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_create_order);
		if (savedInstanceState != null) {
			// 拍照时本页被系统回收重建，取回相机写入的文件
			comeFile = (File) savedInstanceState.getSerializable("comeFile");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps the camera output file across recreation so the PHOTO_WITH_CAMERA result can still
		// find the photo.
		outState.putSerializable("comeFile", comeFile);
	}

	@Override
	public void initData() {
		// The receiver must exist before any payment broadcast arrives and is unregistered in
		// onDestroy, so the two calls stay paired.
		payCancelReceiver = new PayCancelReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("payFinished");
		registerReceiver(payCancelReceiver, intentFilter, PushUtils.PERMISSION, null);
		
		// Requires the launching intent to carry these extras; shipName is shown as the express
		// company, and the other values feed the appraisal and order requests.
		Bundle bundle=getIntent().getExtras();
		this.orderNo=bundle.getString("orderNo");
		this.sendDistrictcode=bundle.getString("sendDistrictcode");
		this.acceptDistrictcode=bundle.getString("acceptDistrictcode");
		this.userId=bundle.getString("userId");
		this.shipName=bundle.getString("shipName");
		this.shipComId=bundle.getInt("shipComId");
		this.isCity=bundle.getInt("isCity");
		this.payType=bundle.getInt("payType");
		
		Log.d(TAG, "orderNo is "+orderNo+
				" sendDistrictcode is "+sendDistrictcode+
				" acceptDistrictcode is "+acceptDistrictcode+
				" userId is "+userId+
				" shipName is "+shipName+
				" shipComId is "+shipComId+
				" isCity is "+isCity);

		// The stored "userid" preference is sent as the courier id in both requests; it is an
		// empty string when nothing was stored.
		uuid = SharedPreferencesUtil.getPrefString(this, "userid", "");
		
		takePhoto=(ImageView) findViewById(R.id.takePhoto);
		addImageTextHint=(TextView) findViewById(R.id.addImageTextHint);
		goodsImageGridView=(GridView) findViewById(R.id.goodsImageGridView);
		expressNum=(EditText) findViewById(R.id.expressNum);
		expressNum.setOnFocusChangeListener(new myFocusChangeListener());
		totalWeight=(EditText) findViewById(R.id.totalWeight);
		totalWeight.setOnFocusChangeListener(new myFocusChangeListener());
		totalPrice=(TextView) findViewById(R.id.totalPrice);
		// totalPrice is written only by the appraisal success path in this class, so this watcher
		// refreshes the submit button once a price arrives.
		totalPrice.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				judgeCanCommit();
			}
		});
		expressCompany=(TextView) findViewById(R.id.expressCompany);
		expressCompany.setText(shipName);
		commitOrderInfoButton=(Button) findViewById(R.id.commitOrderInfoButton);

		timeCountDialog = new Dialog(this, R.style.AlertDialogStyle);
		View timerView = LayoutInflater.from(this).inflate(
				R.layout.dialog_time_count, null);
		txt_timeCount = (TextView) timerView.findViewById(R.id.txt_timeCount);

		lLayout_bg = (LinearLayout) timerView.findViewById(R.id.lLayout_bg);
		WindowManager wm = (WindowManager) this.getSystemService(this.WINDOW_SERVICE);
		// Sizes the countdown card to 90% of the screen width, e.g. a 1080-pixel-wide display
		// gives 972 pixels, with height wrapping its content.
		lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams((int) (wm.getDefaultDisplay().getWidth() * 0.9), LayoutParams.WRAP_CONTENT));
		timeCountDialog.setContentView(timerView);
		// The countdown dialog cannot be dismissed by the user; PayCancelReceiver closes it.
		timeCountDialog.setCancelable(false);
	}

	protected void doTakePhoto() {
		Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		// With storage available the camera writes full size into zExpress/<current millis>.jpg,
		// kept in comeFile; without it the intent has no output file and onActivityResult refuses
		// the result.
		if (SDCardUtils.isSDCardEnable()) {

			comeFile = new File(SDCardUtils.getSDCardPath(), File.separator
					+ "zExpress" + File.separator
					+ System.currentTimeMillis() + ".jpg");
			comeFile.getParentFile().mkdirs();

			intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(comeFile));
		}

		startActivityForResult(intentFromCapture, PHOTO_WITH_CAMERA);
	}


	/**
	 * 调用系统函数、裁剪图片
	 * 
	 * @param uri
	 */
	private void doPhotoZoom(Uri uri) {
		// Asks the system crop activity for a 320x320 result returned inline ("return-data"),
		// which setImageToView reads from the "data" extra.
		Intent intent = new Intent("com.android.camera.action.CROP");

		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 0);
		intent.putExtra("aspectY", 0);
		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 320);
		intent.putExtra("return-data", true); // 返回数据
		startActivityForResult(intent, RESULT_REQUEST_CODE);
	}


	/**
	 * Re-encodes the bitmap as JPEG at quality 20 and, while the bytes exceed 500 KB, encodes
	 * again at the current quality and then lowers it by 10 (20, then 10, then 0), finally
	 * decoding the bytes back into a new bitmap.
	 */
	private Bitmap doCompressImage(Bitmap image) {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 20, baos);
		int options = 20;

		while (baos.toByteArray().length / 1024 > 500) { // 循环判断如果压缩后图片是否大于500kb,大于继续压缩
			baos.reset(); // 重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);
			options -= 10; // 每次都减少10
		}

		ByteArrayInputStream isBm = new ByteArrayInputStream(

		baos.toByteArray());
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);

		return bitmap;
	}


	/**
	 * Decodes only the bounds first to choose an inSampleSize that brings the larger side near 480
	 * wide or 800 high. For example, 3000x2000 gives be = (int)(3000/480) = 6, and 2000x3000 gives
	 * (int)(3000/800) = 3. A square image takes neither branch and stays at 1.
	 */
	private Bitmap getZoomImage(String srcPath) {
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// 开始读入图片，此时把options.inJustDecodeBounds 设回true了
		newOpts.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);// 此时返回bm为空

		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = 800f;// 这里设置高度为800f
		float ww = 480f;// 这里设置宽度为480f
		// 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
		int be = 1;// be=1表示不缩放
		if (w > h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
			be = (int) (newOpts.outHeight / hh);
		}
		if (be <= 0)
			be = 1;
		newOpts.inSampleSize = be;// 设置缩放比例
		// 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
		bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
		return doCompressImage(bitmap);// 压缩好比例大小后再进行质量压缩
	}


	/**
	 * Handles the crop result: saves the returned bitmap to a new zExpress file, starts its upload
	 * and adds the local path to the grid. Upload runs in the background, so the path is listed
	 * before the server path is known.
	 */
	private void setImageToView(Intent data) {

		Bundle extras = data.getExtras();
		if (extras != null && extras.getParcelable("data") != null) {
			Bitmap bitmap = extras.getParcelable("data");
			File mfile = new File(SDCardUtils.getSDCardPath(), File.separator
					+ "zExpress" + File.separator
					+ System.currentTimeMillis() + ".jpg");
			try {
				FileOutputStream out = new FileOutputStream(mfile);
				// Stream errors are only logged, so pathImage is still set and uploaded even when
				// writing failed.
				if (bitmap.compress(Bitmap.CompressFormat.PNG, 40, out)) {
					out.flush();
				}
				out.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			pathImage=mfile.toString();
			
			Log.d(TAG, "图片路径pathImage is"+pathImage);
			
			try {
				uploadImage(new File(pathImage));
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			if(isFirstAdd){
				addImageTextHint.setVisibility(View.GONE);
				goodsImageGridView.setVisibility(View.VISIBLE);
				imageList.add(pathImage);
				adapter = new GoodsPhotosGridAdapter(imageList, this,this);
			
				goodsImageGridView.setAdapter(adapter);
			}
			else{
				imageList.add(pathImage);
				adapter.notifyDataSetChanged();
			}
			
			// Reaching three photos disables the take-photo view; deleting an item through the
			// list callback at the end of the class re-enables it.
			if(imageList.size()==3){
				takePhoto.setClickable(false);
				ToastUtils.showBottomDurationToast(this, "添加图片达到上限", Toast.LENGTH_LONG).show();;
			}
		}
	}

	/**
	 * Uploads the file as the "file" field to /files/upload. On code "1" the response's data
	 * object is keyed by the file's MD5, and the value under that key is stored as the server path
	 * for this local path. Any other code only shows a toast, so that photo is left out of the
	 * order.
	 */
	private void uploadImage(final File file) throws InterruptedException {
		HttpUtil.getInstance().request(this, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				try {
					JSONObject responseObject = new JSONObject(response);

					if (responseObject.getString("code").equals("1")) {

						JSONObject dataJson = new JSONObject(
								responseObject.optString("data"));

						String tempImagePath = dataJson.optString(CommonUtil.md5(file));
						Log.d(TAG, tempImagePath);
						uploadedImagePaths.put(file.getPath(), tempImagePath);
						
					} else {

						ToastUtils.showBottomDurationToast(OrderCreatedFromMain_activity.this,
								"图片上传失败，请重现选择图片", Toast.LENGTH_LONG).show();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {

				CommonUtil.getInstance().handleError(
						OrderCreatedFromMain_activity.this, arg0);

			}
		}, "file", file, "/files/upload", true);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results of any request code are ignored.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case PHOTO_WITH_CAMERA: {
				if (SDCardUtils.isSDCardEnable()) {
					// Scales the camera photo and writes it to another zExpress file, but the crop
					// step is started on the camera's original comeFile.
					Bitmap bitmap = getZoomImage(comeFile.getPath());
					File mfile = new File(SDCardUtils.getSDCardPath(),
							File.separator + "zExpress" + File.separator
							+ System.currentTimeMillis() + ".jpg");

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

					Uri uri = Uri.fromFile(comeFile);
					doPhotoZoom(uri);
				} else {
					ToastUtils.showBottomDurationToast(this, "未找到存储卡，无法存储照片", Toast.LENGTH_LONG).show(); ;
				}
				break;
			}

			case RESULT_REQUEST_CODE: {
				if (data != null) {
					setImageToView(data);
				}
				break;
			}
			
			// The scanner returns its text in the "scanResult" extra, which fills the waybill
			// field.
			case SACN_CODE:{
				Bundle bundle = data.getExtras();
				String result= bundle.getString("scanResult");
				expressNum.setText(result);
				break;
			}
			}
		}

	}

	/**
	 * Clicks are routed by view id, presumably wired from the layout. Most branches first refresh
	 * the submit button's look.
	 */
	public void onClick(View v) {
		Intent intent =new Intent();
		switch (v.getId()) {
		case R.id.captureButton:
			judgeCanCommit();
			intent.setClass(this, CaptureActivity.class);
			startActivityForResult(intent, SACN_CODE);
			break;
		
		case R.id.OrderAppraisalButton:
			judgeCanCommit();
			if(TextUtils.isEmpty(totalWeight.getText().toString().trim())){
				ToastUtils.showBottomDurationToast(this, "请先填写货物重量", Toast.LENGTH_LONG).show();;
			}else{
				try {
					// The trimmed weight text must parse as a double; otherwise
					// NumberFormatException is caught and a "weight is wrong" toast is shown
					// instead of sending the request.
					OrderAppraisal(userId, uuid, acceptDistrictcode, sendDistrictcode, shipComId, Double.valueOf(totalWeight.getText().toString().trim()), isCity, payType);
				} catch (NumberFormatException e1) {
					e1.printStackTrace();
					ToastUtils.showBottomDurationToast(this, "货物重量有误", Toast.LENGTH_LONG).show();
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
			}
			break;

		case R.id.commitOrderInfoButton:
			String expressNumContent=expressNum.getText().toString().trim();
			String totalWeightContent=totalWeight.getText().toString().trim();
			String totalPriceContent=totalPrice.getText().toString().trim();
			String expressCompanyContent=expressCompany.getText().toString().trim();
			// judgeCanCommit only changes the button's background, so submission checks the same
			// four fields again here and reports the first empty one.
			if(TextUtils.isEmpty(expressNumContent)){
				ToastUtils.showBottomDurationToast(this, "快递单号不能为空", Toast.LENGTH_LONG).show();
			}else if(TextUtils.isEmpty(totalWeightContent)){
				ToastUtils.showBottomDurationToast(this, "货物重量不能为空", Toast.LENGTH_LONG).show();
			}else if(TextUtils.isEmpty(totalPriceContent)){
				ToastUtils.showBottomDurationToast(this, "快递单价不能为空", Toast.LENGTH_LONG).show();
			}else if(TextUtils.isEmpty(expressCompanyContent)){
				ToastUtils.showBottomDurationToast(this, "快递公司不能为空", Toast.LENGTH_LONG).show();
			}
			else{
				// 只发送仍在图片栏中、已上传成功的图片的服务器路径
				List<String> orderImgList=new ArrayList<String>();
				for(String path : imageList){
					if(uploadedImagePaths.containsKey(path)){
						orderImgList.add(uploadedImagePaths.get(path));
					}
				}
				try {
					// appraisalMapper is set only when the appraisal succeeds, which is also the
					// only place this class fills totalPrice, so a non-empty price here means the
					// mapper is present. Its price, first-unit and next-unit prices are parsed as
					// doubles.
					buildOrder(uuid, orderNo, expressNumContent, Double.valueOf(totalWeightContent), Double.valueOf(appraisalMapper.getPrice()), Double.valueOf(appraisalMapper.getFirPrice()), Double.valueOf(appraisalMapper.getNextPrice()), isCity,orderImgList.toString());
				} catch (NumberFormatException e) {
					e.printStackTrace();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			break;
		
		case R.id.icon_back_layout:
			backExecuteEvent();
			break;

		case R.id.takePhoto:
			judgeCanCommit();
			doTakePhoto();
			break;
		
		default:
			break;
		}

	}

	/**
	 * Asks the user to confirm leaving the order; confirming deletes every file in the zExpress
	 * folder, including camera, scaled and cropped photos, and then closes the page.
	 */
	private void backExecuteEvent(){
		backDialog = new AlertDialog(OrderCreatedFromMain_activity.this);
		backDialog.builder().setCancelable(true).setMsg("确认放弃该订单？")
		.setPositiveButton("确定",new View.OnClickListener() {

			@Override
			public void onClick(View arg) {
				FileUtil.delAllFile(SDCardUtils.getSDCardPath() + File.separator + "zExpress" + File.separator);
				finish();
			}
		})
		.setNegativeButton("取消",new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				backDialog.dismiss();
			}
		}).show();

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			backExecuteEvent();
		}

		// Returning true for Back consumes the key, so the page closes only through the
		// confirmation dialog; other keys go to the default handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(payCancelReceiver);
	}

	
	/**
	 * Shows the enabled-looking or disabled-looking background depending on whether all four
	 * fields are non-empty; it does not block clicks itself.
	 */
	private void judgeCanCommit(){
		String expressNumContent=expressNum.getText().toString().trim();
		String totalWeightContent=totalWeight.getText().toString().trim();
		String totalPriceContent=totalPrice.getText().toString().trim();
		String expressCompanyContent=expressCompany.getText().toString().trim();
		if(TextUtils.isEmpty(expressNumContent)||TextUtils.isEmpty(totalWeightContent)||TextUtils.isEmpty(totalPriceContent)||TextUtils.isEmpty(expressCompanyContent)){
			commitOrderInfoButton.setBackgroundResource(R.drawable.useless_button_selector);
		}else{
			commitOrderInfoButton.setBackgroundResource(R.drawable.userful_button_selector);
		}
	}
	

	
	//快递弹订单报价
	private void OrderAppraisal(String userid, String expressUserid,
			String receiveDistrictCode, String sentDistrictCode, int shipComId,
			double weight, int cityLimite, int payType) throws InterruptedException {
		// Requests a price for the route, company, weight, city flag and pay type. Code 1 stores
		// the mapper and shows its price, which fires the price watcher. Code 2 shows the server's
		// message, and any other code shows a generic failure toast.
		netWorkManager.request(new ExpressUserAppraisalRequest(userid,
				expressUserid, receiveDistrictCode, sentDistrictCode,
				shipComId, weight, cityLimite, payType),
				new EncryptParamsResponse.SuccessListener() {

					@Override
					public void onSuccess(EncryptResponse resp) {
						ExpressUserAppraisalResponse response = (ExpressUserAppraisalResponse) resp;
						// Integer.valueOf throws on a non-numeric code, so the server code must be
						// a number string.
						switch (Integer.valueOf(resp.getCode())) {

						case 1:
							appraisalMapper = response.getData();
							totalPrice.setText(appraisalMapper.getPrice());
							break;

						case 2:
							ToastUtils.showBottomDurationToast(OrderCreatedFromMain_activity.this,resp.getMsg(),
									Toast.LENGTH_LONG).show();
							break;

						default:
							ToastUtils.showBottomDurationToast(OrderCreatedFromMain_activity.this,"费用估算失败",
									Toast.LENGTH_LONG).show();
							break;
						}
					}
				});
	}
	

	public void buildOrder(String uuid, String orderNo, String shipNo,
			double weight, double price, double priceFir, double priceNext,
			int isCity, String orderImg) throws InterruptedException {

		// Submits the order with the weight, the three appraisal prices and the image-path string.
		// On code 1 it closes the named main and waiting-order pages and opens a fresh main page;
		// code 2 shows the server message.
		netWorkManager.request(new ExpressOrderBuildOrderRequest(uuid, orderNo, shipNo,
				weight, price, priceFir, priceNext, isCity, orderImg),
				new EncryptParamsResponse.SuccessListener() {

					@Override
					public void onSuccess(EncryptResponse resp) {
						switch (Integer.valueOf(resp.getCode())) {
						case 1:
							ToastUtils.showBottomDurationToast(OrderCreatedFromMain_activity.this,"生成快递单成功",
									Toast.LENGTH_LONG).show();
							
							ZExpressApplication.destoryActivity("MainBussiness_activity");
							ZExpressApplication.destoryActivity("OrderDetailWait_activity");
							startActivity(new Intent(OrderCreatedFromMain_activity.this,MainBussiness_activity.class));
							break;

						case 2:
							ToastUtils.showBottomDurationToast(OrderCreatedFromMain_activity.this,resp.getMsg(),
									Toast.LENGTH_LONG).show();
							break;

						default:
							ToastUtils.showBottomDurationToast(OrderCreatedFromMain_activity.this,"创建订单失败",
									Toast.LENGTH_LONG).show();
							break;
						}
					}
				});
	}
	


	/**
	 * Shows the non-cancelable dialog and starts a 300000 ms countdown on its text view, handing
	 * the dialog to the timer as well.
	 */
	private void showTimeCountDialog() {
		timeCountDialog.show();
		// 五分钟倒计时，每秒刷新一次
		timeCountOnText = new TimeCountOnText(300000L, 1000L, txt_timeCount, timeCountDialog);
		timeCountOnText.start();
	}

	/**
	 * Grid delete callback: removes the photo at parentPosition through the adapter and re-enables
	 * photo taking once fewer than three remain.
	 */
	@Override
	public void onClick(View convertView, View v, int parentPosition,int position) {
		adapter.deleteItem(parentPosition);
		
		if(imageList.size()<3){
			takePhoto.setClickable(true);
		}
	}
}
