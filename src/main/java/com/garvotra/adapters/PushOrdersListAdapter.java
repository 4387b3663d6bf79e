/*
 * Shows orders pushed to the courier as ListView rows with the customer's photo, name, address,
 * creation time and distance, plus refuse and accept buttons. Rows are recycled through a
 * ViewHolder kept in the view's tag. Each button click goes to one of two ListItemClickHelp
 * callbacks given to the constructor, along with the list view, the row view, the row position and
 * a fixed code: 0 for refuse, 1 for accept. Photos load through one BitmapUtils built from the
 * activity when the adapter is created.
 */
package com.garvotra.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.garvotra.bean.mappers.OrderSentMapper;
import com.garvotra.widgets.CircleImageView;
import com.garvotra.zexpress.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 推送订单列表
 */
public class PushOrdersListAdapter extends BaseAdapter{
	static class ViewHolder{
		CircleImageView photo;//头像
		TextView userName;//用户名
		TextView address;//地址
		TextView createTime;//创建时间
		TextView distance;//距离
		TextView refuseOrderButton;//拒接订单按钮
		TextView acceptOrderButton;//接受订单按钮
	}
	private BitmapUtils util;
	/**
	 * 数据列表
	 */
	private List<OrderSentMapper> list = new ArrayList<OrderSentMapper>();
	private Activity mainActivity;
	/**
	 * 拒绝回调
	 */
	private ListItemClickHelp callBack0;
	/**
	 * 接受回调
	 */
	private ListItemClickHelp callBack1;
	/**
	 * The activity must be set before the BitmapUtils is created, because the tool is built from
	 * getMainActivity().
	 */
	public PushOrdersListAdapter(List<OrderSentMapper> list,Activity activity, ListItemClickHelp callBack0, ListItemClickHelp callBack1){
		this.list = list;
		setMainActivity(activity);
		this.callBack0 = callBack0;
		this.callBack1 = callBack1;
		util = new BitmapUtils(getMainActivity());     //获取图片工具类
	}
	public Activity getMainActivity() {
		return mainActivity;
	}

	public void setMainActivity(Activity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		final ViewHolder holder;
		// These final copies let the anonymous click listeners below capture the position and the
		// list view.
		final int p = position;
		final View parentView = parent;
		if(convertView == null)
		{
			LayoutInflater flaterInflater = (LayoutInflater)getMainActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = flaterInflater.inflate(R.layout.item_order_push, null);
			holder = new ViewHolder();
			holder.photo = (CircleImageView)convertView.findViewById(R.id.userPhoto);
			holder.userName = (TextView)convertView.findViewById(R.id.userName);
			holder.address = (TextView)convertView.findViewById(R.id.orderAddress);
			holder.createTime = (TextView)convertView.findViewById(R.id.orderCreatedTime);
			holder.distance = (TextView)convertView.findViewById(R.id.currentDistance);
			holder.refuseOrderButton = (TextView)convertView.findViewById(R.id.refuseOrderButton);
			holder.acceptOrderButton = (TextView)convertView.findViewById(R.id.acceptOrderButton);
			convertView.setTag(holder);
		}
		else
			holder = (ViewHolder)convertView.getTag();
		// A photo loads only for a non-empty path, which is appended to a fixed server base;
		// otherwise the layout's default picture is put back, as the row may be recycled.
		final View widgetView = convertView;
        //图片展示
		if(!TextUtils.isEmpty(list.get(position).getPhoto()))
			util.display(holder.photo, "http://203.0.113.10/"+list.get(position).getPhoto());
		else
			holder.photo.setImageResource(R.drawable.ic_launcher);
		holder.userName.setText(list.get(position).getUsername());
		holder.address.setText(list.get(position).getReceAddr());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        // A null creation time leaves the field blank instead of being formatted, and the blank
        // text also clears any time left over from a recycled row.
        if(list.get(position).getCreateTime() != null)
        {
        	holder.createTime.setText(sdf.format(list.get(position).getCreateTime()));
        }
        else
        	holder.createTime.setText("");
        // Distance is shown as the raw value with a km suffix, so 1.5 becomes "1.5km"; no rounding
        // or unit conversion is done.
        holder.distance.setText(list.get(position).getDistance()+"km");
        // Listeners are set again on every bind, replacing the ones from the row's previous
        // position, so a recycled row reports the position it now shows.
        holder.refuseOrderButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				callBack0.onClick(parentView, widgetView, p, 0);
				
			}
		});
        holder.acceptOrderButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				callBack1.onClick(parentView, widgetView, p, 1);
				
			}
		});
		return convertView;
	}

}
