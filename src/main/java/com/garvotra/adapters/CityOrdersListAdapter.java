/*
 * Shows city orders in one row layout, hiding the contact and create-order buttons when the order
 * status is 5. getView inflates the row once per recycled view and caches its widgets in a
 * ViewHolder stored as the tag. It then fills the receiver, shipment number, address, phone,
 * price, time and status text from the order at that position. The three buttons forward to the
 * caller's three callbacks with the list view, the row, the position and the codes 8, 9 and 10.
 */
package com.garvotra.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.garvotra.bean.mappers.ExpressOrderMapper;
import com.garvotra.util.StatusUtil;
import com.garvotra.zexpress.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class CityOrdersListAdapter extends BaseAdapter {

	/**
	 * Holds the caller's list by reference. The initial empty list is replaced in the constructor.
	 */
	private List<ExpressOrderMapper> cityOrderList = new ArrayList<ExpressOrderMapper>();
	private Activity mainActivity;

	private ListItemClickHelp callBack0;
	private ListItemClickHelp callBack1;
	private ListItemClickHelp callBack2;
	
	
	
	

	public CityOrdersListAdapter(List<ExpressOrderMapper> cityOrderList,
			Activity mainActivity, ListItemClickHelp callBack0,
			ListItemClickHelp callBack1, ListItemClickHelp callBack2) {
		super();
		this.cityOrderList = cityOrderList;
		this.mainActivity = mainActivity;
		this.callBack0 = callBack0;
		this.callBack1 = callBack1;
		this.callBack2 = callBack2;
	}

	public Activity getMainActivity() {
		return mainActivity;
	}

	public void setMainActivity(Activity mainActivity) {
		this.mainActivity = mainActivity;
	}
	/**
	 * True only for NaN, the one double value not equal to itself. For example, 0.0/0.0 gives true
	 * and 1.5 gives false.
	 */
	public boolean isNaN(double a){
		return a != a;
	}

	@Override
	public int getCount() {
		return cityOrderList.size();
	}

	@Override
	public Object getItem(int position) {
		return cityOrderList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	

	/**
	 * Every row uses the same layout, and BaseAdapter's default getItemViewType returns 0 for each
	 * row.
	 */
	@Override
	public int getViewTypeCount() {

		return 2;
	}
	
	
	

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final View view = parent;
		// The raw order status: compared with 5 below to pick the buttons' visibility.
		int orderStatus = cityOrderList.get(position).getOrderStatus();
		
		//1 待支付 5 已支付
		ViewHolder holder = null;

		// Inflation and the findViewById lookups run only for a new row. A recycled row reuses the
		// holder from its tag.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) getMainActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_order_city, null);
			holder = new ViewHolder();

			holder.receiverName = (TextView) convertView
					.findViewById(R.id.receiverName);
			holder.orderExpressNum = (TextView) convertView
					.findViewById(R.id.orderExpressNum);
			holder.receiverContactAddress = (TextView) convertView
					.findViewById(R.id.receiverContactAddress);
			holder.receiverContactTel = (TextView) convertView
					.findViewById(R.id.receiverContactTel);
			holder.orderTotalPrice = (TextView) convertView
					.findViewById(R.id.orderTotalPrice);
			holder.orderCreatedTime = (TextView) convertView
					.findViewById(R.id.orderCreatedTime);
			
			holder.cityOrderStatus = (TextView) convertView
					.findViewById(R.id.cityOrderStatus);
			
			
			holder.cityOrderDetailButton = (Button) convertView
					.findViewById(R.id.cityOrderDetailButton);
			holder.cityOrderContactButton = (Button) convertView
					.findViewById(R.id.cityOrderContactButton);
			
			holder.cityOrderCreateOrderButton = (Button) convertView
					.findViewById(R.id.cityOrderCreateOrderButton);
			
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Final copies captured by the click listeners. Because the listeners are rebuilt on each
		// call, a recycled row reports its current position.
		final View finalParent = convertView;
		final int finalPosition = position;
		SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm");

		holder.receiverName.setText(cityOrderList.get(position).getAcceptName());
		holder.orderExpressNum.setText(cityOrderList.get(position)
				.getShipNo());
		holder.receiverContactAddress.setText(cityOrderList.get(position)
				.getReceAddr());
		holder.receiverContactTel.setText(cityOrderList.get(position)
				.getReceMobile());
		// If the price's string form is 12.5, the row shows ￥12.5. A null price shows ￥0.0.
		if( cityOrderList.get(position).getPrice() == null ){
			holder.orderTotalPrice.setText("￥0.0");
		}else {
			holder.orderTotalPrice.setText("￥"
					+ cityOrderList.get(position).getPrice());
		}
		
		if (cityOrderList.get(position).getCreateTime() != null) {
			holder.orderCreatedTime.setText(df.format(cityOrderList
					.get(position).getCreateTime()));
		} else {
			holder.orderCreatedTime.setText("");
		}
		
		holder.cityOrderStatus.setText(StatusUtil
				.getOrderStatus(cityOrderList.get(position).getOrderStatus()));
		
		//状态为5时隐藏联系和下单的button
		if(orderStatus == 5){
			holder.cityOrderContactButton.setVisibility(View.GONE);
			holder.cityOrderCreateOrderButton.setVisibility(View.GONE);
		}else {
			
			holder.cityOrderContactButton.setVisibility(View.VISIBLE);
			holder.cityOrderCreateOrderButton.setVisibility(View.VISIBLE);
			
		}
		
		
		
		
		
		// Codes 8, 9 and 10 differ from the 0 to 3 and 7 used by the other order adapters, so one
		// shared callback can tell every button apart.
		holder.cityOrderDetailButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				callBack0.onClick(view, finalParent, finalPosition, 8);
			}
		});

		holder.cityOrderContactButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				callBack1.onClick(view, finalParent, finalPosition, 9);
			}
		});

		
		holder.cityOrderCreateOrderButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				callBack2.onClick(view, finalParent, finalPosition, 10);
			}
		});
		
		return convertView;
	}

	static class ViewHolder {
		TextView receiverName;
		TextView orderExpressNum;
		TextView receiverContactAddress;
		TextView receiverContactTel;
		TextView orderTotalPrice;
		TextView orderCreatedTime;
		TextView cityOrderStatus;
		Button cityOrderDetailButton;
		Button cityOrderContactButton;
		Button cityOrderCreateOrderButton;
	}

}
