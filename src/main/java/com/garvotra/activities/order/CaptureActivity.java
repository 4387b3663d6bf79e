/*
 * Scans a parcel number with the camera. onResume opens the camera and registers this activity for
 * preview frames. Preview starts once both the camera and the surface exist, whichever comes
 * second. Each frame goes through decode, and the first text found goes back to the caller as
 * "scanResult" with RESULT_OK before the activity finishes. onPause drops the callback and
 * releases the camera, so each resume opens it anew.
 */
package com.garvotra.activities.order;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.garvotra.base.BaseActivity;
import com.garvotra.util.ToastUtils;
import com.garvotra.zexpress.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;

/**
 * 扫描快递单号：相机预览帧用zxing解码，解出后以"scanResult"返回
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback,
		View.OnClickListener {

	private static final String TAG = "CaptureActivity";

	/**
	 * Null while paused or when opening failed; startPreview and the flash toggle depend on it
	 * being set.
	 */
	private Camera camera;
	private SurfaceHolder holder;
	/**
	 * Tracks the surface's life so onResume and surfaceCreated can tell which of them must start
	 * preview.
	 */
	private boolean hasSurface = false;
	private boolean flashOn = false;
	private final MultiFormatReader reader = new MultiFormatReader();

	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_capture);
	}

	@Override
	public void initData() {
		holder = ((SurfaceView) findViewById(R.id.surfaceview)).getHolder();
		holder.addCallback(this);
		findViewById(R.id.flashLightToggleButton).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			camera = Camera.open();
			camera.setDisplayOrientation(90);
			camera.setPreviewCallback(this);
			// When the surface already exists, preview starts here; otherwise surfaceCreated
			// starts it once the surface appears.
			if (hasSurface) {
				startPreview();
			}
		} catch (RuntimeException e) {
			Log.d(TAG, "打开相机失败", e);
			ToastUtils.showBottomDurationToast(this, "无法打开相机", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onPause() {
		if (camera != null) {
			// The callback is cleared before stopping and releasing, so no further frames reach
			// onPreviewFrame after the camera is gone.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		super.onPause();
	}

	private void startPreview() {
		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (IOException e) {
			Log.d(TAG, "预览失败", e);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		hasSurface = true;
		if (camera != null) {
			startPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		hasSurface = false;
	}

	/**
	 * 每一帧预览（NV21）都尝试解码，解出即返回结果
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		String text = decode(data, size.width, size.height);
		if (text != null) {
			Intent intent = new Intent();
			intent.putExtra("scanResult", text);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	/**
	 * 解码一帧的亮度数据；竖屏时条码在横向的帧里是竖的，所以解不出时再转90度试一次
	 */
	public String decode(byte[] data, int width, int height) {
		Result result = decode(new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false));
		if (result == null) {
			// Only the first width*height bytes, the luminance plane, are copied and turned
			// clockwise. With width 4 and height 3, pixel x=1, y=0 lands at 1*3+3-1-0=5, which is
			// row 1, column 2 of the 3-wide result.
			byte[] rotated = new byte[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					rotated[x * height + height - 1 - y] = data[y * width + x];
				}
			}
			// Width and height swap for the turned image.
			result = decode(new PlanarYUVLuminanceSource(rotated, height, width, 0, 0, height, width, false));
		}
		return result == null ? null : result.getText();
	}

	private Result decode(LuminanceSource source) {
		try {
			return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			// No code was found in this orientation; null tells the caller to try again or wait
			// for the next frame.
			return null;
		} finally {
			// Runs on success and failure alike, so the turned attempt and the next frame both
			// start from a fresh reader.
			reader.reset();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.flashLightToggleButton:
			if (camera != null) {
				flashOn = !flashOn;
				Camera.Parameters parameters = camera.getParameters();
				parameters.setFlashMode(flashOn ? Camera.Parameters.FLASH_MODE_TORCH
						: Camera.Parameters.FLASH_MODE_OFF);
				camera.setParameters(parameters);
			}
			break;
		case R.id.icon_back_layout:
			// Finishing without setResult leaves the caller with RESULT_CANCELED.
			finish();
			break;
		default:
			break;
		}
	}
}
