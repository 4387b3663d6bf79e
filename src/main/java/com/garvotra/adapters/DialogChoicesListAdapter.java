/*
 * Shows a fixed array of choice strings as dialog rows, one text per row, using the activity's
 * inflater.
 */
package com.garvotra.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvotra.zexpress.R;

/**
 * 对话框里的选项列表，每行一个选项文字
 */
public class DialogChoicesListAdapter extends BaseAdapter {
	private String[] choices;
	private Activity activity;

	public DialogChoicesListAdapter(String[] choices, Activity activity) {
		this.choices = choices;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// The array is read on each call, so its length sets the row count directly.
		return choices.length;
	}

	@Override
	public Object getItem(int position) {
		return choices[position];
	}

	@Override
	public long getItemId(int position) {
		// The id is the index into the choices array, which the caller can use to look up the
		// chosen string.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.item_dialog_choice, null);
		}
		((TextView) convertView.findViewById(R.id.resultChoiceContent)).setText(choices[position]);
		return convertView;
	}
}
