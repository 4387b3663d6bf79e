/*
 * Reads the shape attribute after the parent constructor and keeps rounding on only when it equals
 * SHAPE_CIRCLE, which is also the default when the attribute is missing; any other value draws as
 * a plain ImageView.
 */
package com.garvotra.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.garvotra.zexpress.R;

/**
 * 可选形状的图片：属性shape为circle（默认）、rectangle或svg。svg按矩形绘制，svg_raw_resource不读取。
 */
public class CustomShapeImageView extends CircleImageView {
	private static final int SHAPE_CIRCLE = 1;

	public CustomShapeImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomShapeImageView);
		setRound(a.getInt(R.styleable.CustomShapeImageView_shape, SHAPE_CIRCLE) == SHAPE_CIRCLE);
		a.recycle();
	}
}
