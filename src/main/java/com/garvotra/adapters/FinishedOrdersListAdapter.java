/*
 * Shows finished orders in the item_order_finished layout, with order number, shipment number,
 * price, creation time and a detail button. getView inflates a row only when no recycled view is
 * given and caches its widgets in a ViewHolder kept as the row's tag. It rebinds the text and the
 * button listener on every call. The button reports the list view, the row, the position and code
 * 7 to the single callback given to the constructor.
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
import com.garvotra.zexpress.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class FinishedOrdersListAdapter extends BaseAdapter {

	/**
	 * Held by reference from the caller. getCount and getView read it directly, so a caller that
	 * changes it must notify the adapter.
	 */
	private List<ExpressOrderMapper> finishedOrdersList = new ArrayList<ExpressOrderMapper>();
	private Activity mainActivity;

	private ListItemClickHelp detailCallback;

	public FinishedOrdersListAdapter(
			List<ExpressOrderMapper> finishedOrdersList, Activity mainActivity,
			ListItemClickHelp detailCallback) {
		super();
		this.finishedOrdersList = finishedOrdersList;
		this.mainActivity = mainActivity;
		this.detailCallback = detailCallback;
	}

	public Activity getMainActivity() {
		return mainActivity;
	}

	public void setMainActivity(Activity mainActivity) {
		this.mainActivity = mainActivity;
	}

	public int getCount() {
		return finishedOrdersList.size();
	}

	@Override
	public Object getItem(int position) {
		return finishedOrdersList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The list view, handed to the callback as its first argument.
		final View view = parent;

		ViewHolder holder = null;

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) getMainActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_order_finished, null);
			holder = new ViewHolder();

			holder.orderNum = (TextView) convertView
					.findViewById(R.id.orderNum);
			holder.orderExpressNum = (TextView) convertView
					.findViewById(R.id.orderExpressNum);
			holder.orderTotalPrice = (TextView) convertView
					.findViewById(R.id.orderTotalPrice);
			holder.orderCreatedTime = (TextView) convertView
					.findViewById(R.id.orderCreatedTime);

			holder.finisheOrderDetailButton = (Button) convertView
					.findViewById(R.id.finisheOrderDetailButton);
			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();

		}

		holder.orderNum.setText(finishedOrdersList.get(position).getOrderNo());
		holder.orderExpressNum.setText(finishedOrdersList.get(position)
				.getShipNo());
		// The price's string form is appended after the yuan sign; a missing price shows as ￥0.0.
		if (finishedOrdersList.get(position).getPrice() == null) {
			holder.orderTotalPrice.setText("￥0.0");
		} else {
			holder.orderTotalPrice.setText("￥"
					+ finishedOrdersList.get(position).getPrice());
		}

		// Formats as year/month/day with a 24-hour hour:minute. A null create time leaves the
		// field blank, so a recycled row does not keep the previous order's time.
		SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm");
		if (finishedOrdersList.get(position).getCreateTime() != null) {
			holder.orderCreatedTime.setText(df.format(finishedOrdersList
					.get(position).getCreateTime()));
		} else {
			holder.orderCreatedTime.setText("");
		}
		final View finalParent = convertView;
		final int finalPosition = position;
		// Set on every call, so a recycled row reports its current position instead of the one it
		// was first built for.
		holder.finisheOrderDetailButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				detailCallback.onClick(view, finalParent, finalPosition, 7);
			}
		});

		return convertView;
	}

	static class ViewHolder {

		TextView orderNum;
		TextView orderExpressNum;
		TextView orderTotalPrice;
		TextView orderCreatedTime;
		Button finisheOrderDetailButton;

	}
}
