/*
 * Binds collection-point beans to one-line rows that show each point's delivery name. The list is
 * kept by reference, so changes the caller makes show after notifyDataSetChanged.
 */
package com.garvotra.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvotra.bean.mappers.ExpressDeliveryInfoMapper;
import com.garvotra.zexpress.R;

import java.util.List;

/**
 * 代收点选择列表，每行显示代收点名称
 */
public class PointSelectedListAdapter extends BaseAdapter {
	private Context context;
	private List<ExpressDeliveryInfoMapper> pointList;

	public PointSelectedListAdapter(Context context, List<ExpressDeliveryInfoMapper> pointList) {
		this.context = context;
		this.pointList = pointList;
	}

	@Override
	public int getCount() {
		return pointList.size();
	}

	@Override
	public Object getItem(int position) {
		return pointList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions; the caller reads the chosen point through getItem.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled row is reused, and only its name text is rewritten.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_select_point, null);
		}
		((TextView) convertView.findViewById(R.id.pointName)).setText(pointList.get(position).getDeliveryName());
		return convertView;
	}
}
