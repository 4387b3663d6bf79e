/*
 * Binds a list of City beans to one-line rows that show each name. The list is kept by reference,
 * so changes the caller makes show after notifyDataSetChanged.
 */
package com.garvotra.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvotra.database.bean.City;
import com.garvotra.zexpress.R;

import java.util.List;

/**
 * 城市选择列表，每行显示名称
 */
public class CitySelectedAdapter extends BaseAdapter {
	private Context context;
	private List<City> cityList;

	public CitySelectedAdapter(Context context, List<City> cityList) {
		this.context = context;
		this.cityList = cityList;
	}

	@Override
	public int getCount() {
		return cityList.size();
	}

	@Override
	public Object getItem(int position) {
		return cityList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Cities use the same one-line row as areas.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_select_area, null);
		}
		((TextView) convertView.findViewById(R.id.areaName)).setText(cityList.get(position).getName());
		return convertView;
	}
}
