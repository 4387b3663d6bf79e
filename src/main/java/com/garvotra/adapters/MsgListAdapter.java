/*
 * Binds message beans to rows that show content and creation time. A ViewHolder stored as the row
 * tag saves looking up the two text views again when a row is recycled.
 */
package com.garvotra.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvotra.bean.mappers.ExpressMessageMapper;
import com.garvotra.zexpress.R;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 消息列表（订单消息与系统消息）
 */
public class MsgListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Caches a row's two text views so that a recycled row needs no new findViewById.
	 */
	static class ViewHolder {
		TextView msgContent;//消息内容
		TextView msgTime;//消息时间
	}
	/**
	 * The caller's list is held by reference: refresh and load-more change it in place and then
	 * call notifyDataSetChanged.
	 */
	private List<ExpressMessageMapper> msgList;

	public MsgListAdapter(List<ExpressMessageMapper> msgList, Context context) {
		this.msgList = msgList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return msgList.size();
	}

	@Override
	public Object getItem(int position) {
		return msgList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_msg, null);
			holder = new ViewHolder();
			holder.msgContent = (TextView) convertView.findViewById(R.id.msgContent);
			holder.msgTime = (TextView) convertView.findViewById(R.id.msgTime);
			// The tag is what the else branch reads back when this view is recycled.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ExpressMessageMapper msg = msgList.get(position);
		holder.msgContent.setText(msg.getContent());
		// The pattern is a 24-hour clock with year first, for example 14:05 rather than 2:05 PM.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
		// A null time sets empty text, so a recycled row never keeps the previous message's time.
		holder.msgTime.setText(msg.getCreateTime() != null ? sdf.format(msg.getCreateTime()) : "");
		return convertView;
	}
}
