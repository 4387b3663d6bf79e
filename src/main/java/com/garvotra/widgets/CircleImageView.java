/*
 * Draws the image as a circle cut from a centred square crop, with an optional ring border.
 * Without rounding, a drawable or a size, it draws as a plain ImageView. onDraw rebuilds the fill
 * pattern through updateShader only when the drawable or the square's side has changed since the
 * pattern in bitmapPaint was made.
 */
package com.garvotra.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.garvotra.zexpress.R;

/**
 * 圆形图片（头像），可带边框：属性border_width、border_color
 */
public class CircleImageView extends ImageView {
	private int borderWidth;
	private Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * 生成圆形图案时的图片和边长，任一变化时重新生成
	 */
	private Drawable shaderDrawable;
	private int shaderSize;
	/**
	 * false时按普通ImageView绘制
	 */
	private boolean round = true;

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
		borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
		borderPaint.setColor(a.getColor(R.styleable.CircleImageView_border_color, Color.WHITE));
		a.recycle();
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(borderWidth);
	}

	protected void setRound(boolean round) {
		this.round = round;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		int size = Math.min(getWidth(), getHeight());
		if (!round || drawable == null || size == 0) {
			super.onDraw(canvas);
			return;
		}
		if (drawable != shaderDrawable || size != shaderSize) {
			updateShader(drawable, size);
		}
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// The image radius leaves room for the ring: with size 100 and border 4 it is 46, and the
		// ring's stroke, centred at radius 48, covers 46 to 50.
		canvas.drawCircle(cx, cy, size / 2f - borderWidth, bitmapPaint);
		if (borderWidth > 0) {
			canvas.drawCircle(cx, cy, (size - borderWidth) / 2f, borderPaint);
		}
	}

	/**
	 * 把图片居中裁剪成size*size的正方形，作为圆形的填充图案
	 */
	private void updateShader(Drawable drawable, int size) {
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		// A drawable with no intrinsic size, reported as 0 or less, is treated as already size by
		// size.
		int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : size;
		int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : size;
		// The larger ratio makes the drawable cover the square and cuts off the overflow. A 200 by
		// 100 image in a 100 square keeps scale 1, its bounds run from -50 to 150 across, and 50
		// px are lost on each side.
		float scale = Math.max(size / (float) w, size / (float) h);
		int dw = (int) (w * scale);
		int dh = (int) (h * scale);
		// Bounds are restored after the off-screen draw so the drawable's own placement is
		// unchanged.
		Rect bounds = drawable.copyBounds();
		drawable.setBounds((size - dw) / 2, (size - dh) / 2, (size + dw) / 2, (size + dh) / 2);
		drawable.draw(new Canvas(bitmap));
		drawable.setBounds(bounds);
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		Matrix matrix = new Matrix();
		// The bitmap starts at the origin but the circle is centred in the view, so the pattern is
		// shifted onto the centred square.
		matrix.setTranslate((getWidth() - size) / 2f, (getHeight() - size) / 2f);
		shader.setLocalMatrix(matrix);
		bitmapPaint.setShader(shader);
		shaderDrawable = drawable;
		shaderSize = size;
	}
}
