/*
 * A single-choice list row: text across the full width with a check box laid over its right edge.
 * The box alone holds the checked state, so the Checkable calls the list makes go straight through
 * to it.
 */
package com.garvotra.widgets;

import android.content.Context;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 单选列表的一行：左边文字，右边勾选框。实现Checkable，由ListView的CHOICE_MODE_SINGLE控制勾选。
 */
public class ChoiceView extends FrameLayout implements Checkable {
	private TextView textView;
	private CheckBox checkBox;

	public ChoiceView(Context context) {
		super(context);
		// 15 dp in whole pixels, e.g. 30 px at density 2.0, used on all four sides of the text.
		int padding = (int) (15 * context.getResources().getDisplayMetrics().density);
		textView = new TextView(context);
		textView.setTextSize(16);
		textView.setPadding(padding, padding, padding, padding);
		addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
				Gravity.CENTER_VERTICAL));
		checkBox = new CheckBox(context);
		// The row takes the tap; the box only shows the list's choice.
		checkBox.setClickable(false);
		// A focusable child in a list row keeps the list from taking the row's clicks, so the box
		// gives up focus as well as clicks.
		checkBox.setFocusable(false);
		addView(checkBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.RIGHT | Gravity.CENTER_VERTICAL));
	}

	public void setText(String text) {
		textView.setText(text);
	}

	@Override
	public void setChecked(boolean checked) {
		checkBox.setChecked(checked);
	}

	@Override
	public boolean isChecked() {
		return checkBox.isChecked();
	}

	@Override
	public void toggle() {
		checkBox.toggle();
	}
}
