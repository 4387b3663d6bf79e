/*
 * A month-only date picker dialog: the constructor hides the day column of the holo-light picker,
 * and every date change sets a lower bound and puts the year and month in the title.
 */
package com.garvotra.widgets;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.garvotra.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 定制化的不含日的日期控件
 */
public class MonPickerDialog extends DatePickerDialog {
	public MonPickerDialog(Context context, OnDateSetListener callBack,
			int year, int monthOfYear, int dayOfMonth) {
		super(context, DatePickerDialog.THEME_HOLO_LIGHT, callBack, year,
				monthOfYear, dayOfMonth);
		// 取得日期控件内部的选择器布局
		ViewGroup rootView = (ViewGroup) getDatePicker().getChildAt(0);
		// Walks two levels into the picker's internal layout, so it depends on the platform's view
		// hierarchy for this theme; a child that is not a ViewGroup throws ClassCastException.
		ViewGroup pickers = (ViewGroup) rootView.getChildAt(0);
		View daySpinner = pickers.getChildAt(2);
		// 隐藏“日”的选择器
		daySpinner.setVisibility(View.GONE);
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int month, int day) {
		super.onDateChanged(view, year, month, day);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
		Date now = new Date(System.currentTimeMillis());
		Date min = DateUtil.strToDate("yyyy-MM", "2015-12");
		// The minimum is applied on each change, not in the constructor, so it only takes effect
		// after the first change.
		view.setMinDate(min.getTime());
		// month is zero-based, so month 4 gives a title ending in 5月.
		setTitle(year + "年" + (month + 1) + "月");
	}

}
