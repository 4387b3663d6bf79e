/*
 * Binds a list of Area beans to one-line rows that show each name. The list is kept by reference,
 * so changes the caller makes show after notifyDataSetChanged.
 */
package com.garvotra.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvotra.database.bean.Area;
import com.garvotra.zexpress.R;

import java.util.List;

/**
 * 区县选择列表，每行显示名称
 */
public class AreaSelectedAdapter extends BaseAdapter {
	private Context context;
	private List<Area> areaList;

	public AreaSelectedAdapter(Context context, List<Area> areaList) {
		this.context = context;
		this.areaList = areaList;
	}

	@Override
	public int getCount() {
		return areaList.size();
	}

	@Override
	public Object getItem(int position) {
		return areaList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is, and only its text is rewritten below.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_select_area, null);
		}
		((TextView) convertView.findViewById(R.id.areaName)).setText(areaList.get(position).getName());
		return convertView;
	}
}
