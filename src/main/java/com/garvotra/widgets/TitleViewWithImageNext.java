/*
 * Compound row with a label on the left and display-only text on the right, inflated from
 * R.layout.titleview_with_image_next in the attribute constructor. Two styled attributes supply
 * both texts. The right-hand text is stored in realText, and getRightText returns it, so callers
 * read back exactly what was last passed to setEditTextHint.
 */
package com.garvotra.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvotra.zexpress.R;

/**
 * 带有三角标识的元素
 */
public class TitleViewWithImageNext extends LinearLayout {

	/**
	 * 提示内容
	 */
	private TextView leftTextView;
	/**
	 * 右侧显示的信息
	 */
	private TextView mainEditText;
	/**
	 * 真实的文本数据，非输入信息
	 */
	private String realText;

	public String getRealText() {
		return realText;
	}

	public void setRealText(String realText) {
		this.realText = realText;
	}

	/**
	 * Nothing is inflated here, so leftTextView and mainEditText stay null and the setters would
	 * throw NullPointerException; only the attribute constructor builds the row.
	 */
	public TitleViewWithImageNext(Context context) {
		super(context);
	}

	public TitleViewWithImageNext(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);

		/**
		 * 绑定布局
		 */
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.titleview_with_image_next, this);
		leftTextView = (TextView) findViewById(R.id.titleViewWithImageLeftPart);
		// Cast to TextView, so setEditTextHint sets the visible text rather than a hint.
		mainEditText = (TextView) findViewById(R.id.mainEditText);

		/**
		 * 获取属性值
		 */
		TypedArray typedArray = context.obtainStyledAttributes(attributeSet,
				R.styleable.titleViewWithImageNext);
		CharSequence leftText = typedArray.getText(R.styleable.titleViewWithImageNext_myDefineText3_1);// 左侧文字属性值index是0
		CharSequence rightText = typedArray.getText(R.styleable.titleViewWithImageNext_EditTextHint3_2);// 右侧文字属性值index是1
		if (leftText != null) {
			setLeftTextViewText(leftText.toString());
		}
		// If this attribute is missing, realText stays null and getRightText returns null until
		// setEditTextHint is called.
		if (rightText != null) {
			setEditTextHint(rightText.toString());
		}
		typedArray.recycle();// 释放资源

	}

	/**
	 * 设置左边文字
	 * 
	 * @param text
	 */
	public void setLeftTextViewText(String text) {
		leftTextView.setText(text);
	}

	/**
	 * 设置右侧文字和realText
	 * 
	 * @param text
	 */
	public void setEditTextHint(String text) {
		setRealText(text);
		mainEditText.setText(text);
		// Resets the colour to dark grey (51, 51, 51) each time text is set, overriding the colour
		// given in the layout.
		mainEditText.setTextColor(Color.rgb(51, 51, 51));
	}

	/**
	 * 设置右侧文字的输入类型
	 * 
	 * @param type
	 */
	public void setEditTextInputType(int type) {
		mainEditText.setInputType(type);
	}

	/**
	 * 获得真实文本
	 * 
	 * @return
	 */
	public String getRightText() {
		return getRealText();
	}

}
