/*
 * Lists orders waiting to be picked up. Each row shows the sender's name, an address and a phone
 * number taken from the receiver fields, and the creation time, and has detail, contact and
 * create-order buttons. Rows are recycled through a ViewHolder stored as the view's tag. Each
 * button passes the list view, row view, position and a fixed code to its own callback: 4 for
 * detail, 5 for contact, 6 for create. This lets one handler tell the buttons apart if the same
 * object is given for all three.
 */
package com.garvotra.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.garvotra.bean.mappers.ExpressOrderMapper;
import com.garvotra.zexpress.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 待接取订单列表
 */
public class WaitOrdersListAdapter extends BaseAdapter{
	/**
	 * Holds the row's views after the first inflate so later binds skip findViewById; the three
	 * action buttons are Buttons, not TextViews.
	 */
	static class ViewHolder{
		TextView senderName;//待接取人名字
		TextView senderContactAddress;//待接取人地址
		TextView senderContactTel;//待接取人电话
		TextView orderCreatedTime;//待接取订单时间
		Button waitOrderDetailButton;//待接取订单详情按钮
		Button waitOrderContactButton;//待接取订单联系按钮
		Button WaitOrderCreateButton;//待接取订单创建按钮
	}
	private List<ExpressOrderMapper> waitOrderList = new ArrayList<ExpressOrderMapper>();//数据池
	private Activity mainActivity;//主activity
	/**
	 * 详情回调
	 */
	private ListItemClickHelp detailCallback;
	/**
	 * 联系回调
	 */
	private ListItemClickHelp contactCallback;
	/**
	 * 创建订单回调
	 */
	private ListItemClickHelp createOrderCallback;
	/**
	 * Unlike the other two adapters, this one assigns the activity directly rather than through
	 * setMainActivity; it is used only to get the inflater in getView.
	 */
	public WaitOrdersListAdapter(List<ExpressOrderMapper> waitOrderList,Activity mainActivity,ListItemClickHelp detailCallback, ListItemClickHelp contactCallback, ListItemClickHelp createOrderCallback){
		this.waitOrderList = waitOrderList;
		this.mainActivity = mainActivity;
		this.detailCallback = detailCallback;
		this.contactCallback = contactCallback;
		this.createOrderCallback = createOrderCallback;
	}
	public Activity getMainActivity() {
		return mainActivity;
	}
	public void setMainActivity(Activity mainActivity) {
		this.mainActivity = mainActivity;
	}
	@Override
	public int getCount() {
		return waitOrderList.size();
	}

	@Override
	public Object getItem(int position) {
		return waitOrderList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		final int p = position;
		// Final copies of the position and the list view are captured by the click listeners
		// below; widgetView is captured the same way once the row view is known.
		final View parentView = parent;
		if(convertView == null)
		{
			LayoutInflater flaterInflater = (LayoutInflater)getMainActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = flaterInflater.inflate(R.layout.item_order_wait, null);
			holder = new ViewHolder();
			holder.senderName = (TextView)convertView.findViewById(R.id.senderName);
			holder.senderContactAddress = (TextView)convertView.findViewById(R.id.senderContactAddress);
			holder.senderContactTel = (TextView)convertView.findViewById(R.id.senderContactTel);
			holder.orderCreatedTime = (TextView)convertView.findViewById(R.id.orderCreatedTime);
			holder.waitOrderDetailButton = (Button)convertView.findViewById(R.id.waitOrderDetailButton);
			holder.waitOrderContactButton = (Button)convertView.findViewById(R.id.waitOrderContactButton);
			holder.WaitOrderCreateButton = (Button)convertView.findViewById(R.id.WaitOrderCreateButton);
			convertView.setTag(holder);
		}
		else
			holder = (ViewHolder)convertView.getTag();
		final View widgetView = convertView;
		
		holder.senderName.setText(waitOrderList.get(position).getSendName());
		// The address and phone shown under the sender's name come from the order's receiver
		// fields.
		holder.senderContactAddress.setText(waitOrderList.get(position).getReceAddr());
		holder.senderContactTel.setText(waitOrderList.get(position).getReceMobile());
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
		// A null time shows as an empty date. Setting text in both branches keeps a recycled row
		// from showing a previous order's time.
		if(waitOrderList.get(position).getCreateTime() != null)
			holder.orderCreatedTime.setText(sdf.format(waitOrderList.get(position).getCreateTime()));
		else
			holder.orderCreatedTime.setText("");
		
		// Listeners are replaced on each bind, so a recycled row's buttons report the position the
		// row now shows, not the one it was inflated for.
		holder.waitOrderDetailButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				detailCallback.onClick(parentView, widgetView, p, 4);
			}
		});
		holder.waitOrderContactButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				contactCallback.onClick(parentView, widgetView, p, 5);
			}
		});
		holder.WaitOrderCreateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				createOrderCallback.onClick(parentView, widgetView, p, 6);
			}
		});
		return convertView;
	}

}
