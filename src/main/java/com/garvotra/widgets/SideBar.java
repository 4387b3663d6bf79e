/*
 * An index strip that draws the letters of b in equal horizontal bands down its height and
 * highlights the one at index choose. dispatchTouchEvent maps each touch's y to a band and tints
 * the strip. On entering a new band it calls the listener and shows the letter in the optional
 * mTextDialog. Lifting or cancelling clears the tint, the choice and the overlay.
 */
package com.garvotra.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 列表右侧的字母索引条，触摸或滑过某个字母时回调，并在中间的TextView上显示该字母
 */
public class SideBar extends View {
	private String[] b = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q",
			"R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };
	/**
	 * 当前按住的字母下标，-1表示没有
	 */
	private int choose = -1;
	private Paint paint = new Paint();
	private TextView mTextDialog;
	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setAntiAlias(true);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
				getResources().getDisplayMetrics()));
	}

	/**
	 * 设置显示的字母
	 */
	public void setB(String[] b) {
		this.b = b;
		invalidate();
	}

	/**
	 * 设置显示当前字母的浮层
	 */
	public void setTextView(TextView mTextDialog) {
		this.mTextDialog = mTextDialog;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.onTouchingLetterChangedListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		// Each letter gets an equal band with its baseline at the band's bottom edge; e.g. height
		// 540 with 27 letters gives 20 px bands and baselines at 20, 40 and so on.
		int singleHeight = getHeight() / b.length;
		for (int i = 0; i < b.length; i++) {
			paint.setColor(i == choose ? Color.parseColor("#3399FF") : Color.rgb(33, 65, 98));
			float x = width / 2f - paint.measureText(b[i]) / 2;
			canvas.drawText(b[i], x, singleHeight * i + singleHeight, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// 按y坐标计算触摸到的字母
		int c = (int) (event.getY() / getHeight() * b.length);
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			setBackgroundColor(Color.TRANSPARENT);
			choose = -1;
			if (mTextDialog != null) {
				mTextDialog.setVisibility(View.INVISIBLE);
			}
		} else {
			setBackgroundColor(0x33000000);
			// Only a change of letter calls back, so sliding within one band reports that letter
			// once.
			if (c != choose && c >= 0 && c < b.length) {
				if (onTouchingLetterChangedListener != null) {
					onTouchingLetterChangedListener.onTouchingLetterChanged(b[c]);
				}
				if (mTextDialog != null) {
					mTextDialog.setText(b[c]);
					mTextDialog.setVisibility(View.VISIBLE);
				}
				choose = c;
			}
		}
		invalidate();
		// Claiming every event keeps the whole gesture here, including the up that clears the
		// choice.
		return true;
	}

	/**
	 * 触摸的字母改变时的回调
	 */
	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}
}
