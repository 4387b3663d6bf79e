/*
 * Shows a list of express orders in two row layouts chosen by order status: status 1 rows get
 * three buttons, and status 5 rows get a summary with one detail button. getItemViewType picks the
 * layout. getView inflates that layout once per recycled row, caches its widgets in a matching
 * holder kept as the view's tag, and then fills the row from the order at that position. Each
 * button forwards to one of four ListItemClickHelp callbacks with the list view, the row, the
 * position and a fixed code from 0 to 3.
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

public class AllOrdersListAdapter extends BaseAdapter {

	/**
	 * Holds the caller's list by reference, so changes the caller makes appear after
	 * notifyDataSetChanged. The initial empty list is replaced in the constructor.
	 */
	private List<ExpressOrderMapper> list = new ArrayList<ExpressOrderMapper>();
	private Activity mainActivity;

	/**
	 * Callbacks 0 to 2 serve the status-1 row's detail, contact and create buttons. Callback 3
	 * serves the status-5 row's detail button.
	 */
	private ListItemClickHelp callBack0;
	private ListItemClickHelp callBack1;
	private ListItemClickHelp callBack2;
	private ListItemClickHelp callBack3;

	public AllOrdersListAdapter(List<ExpressOrderMapper> list,
			Activity mainActivity, ListItemClickHelp callBack0,
			ListItemClickHelp callBack1, ListItemClickHelp callBack2,
			ListItemClickHelp callBack3) {
		super();
		this.list = list;
		this.mainActivity = mainActivity;
		this.callBack0 = callBack0;
		this.callBack1 = callBack1;
		this.callBack2 = callBack2;
		this.callBack3 = callBack3;
	}

	public Activity getMainActivity() {
		return mainActivity;
	}

	public void setMainActivity(Activity mainActivity) {
		this.mainActivity = mainActivity;
	}

	/**
	 * The list view keeps a separate recycle pool per type, so this count must be greater than
	 * every type getItemViewType returns for a shown row.
	 */
	public int getViewTypeCount() {
		return 3;
	}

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
	public int getItemViewType(int position) {
		// Status 1 maps to type 0 and status 5 to type 1. Any other status keeps this initial -1.
		int viewType = -1;
		switch (list.get(position).getOrderStatus()) {
		case 1:
			viewType = 0;
			break;

		case 5:
			viewType = 1;
			break;
		}

		return viewType;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The parent list view, passed to every callback as its first argument.
		final View view = parent;

		int type = getItemViewType(position);

		waitOrderViewHolder waitHolder = null;
		finishedOrderViewHolder finishedHolder = null;
		LayoutInflater inflater = (LayoutInflater) getMainActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// A row is inflated only when no recycled view is offered. The list view offers only views
		// of the same type, so the tag cast in the else branch matches the inflated layout.
		if (convertView == null) {
			switch (type) {
			case 0:
				convertView = inflater.inflate(R.layout.item_order_wait, null);
				waitHolder = new waitOrderViewHolder();
				waitHolder.senderName = (TextView) convertView
						.findViewById(R.id.senderName);
				waitHolder.senderContactAddress = (TextView) convertView
						.findViewById(R.id.senderContactAddress);
				waitHolder.senderContactTel = (TextView) convertView
						.findViewById(R.id.senderContactTel);
				waitHolder.orderCreatedTime = (TextView) convertView
						.findViewById(R.id.orderCreatedTime);
				waitHolder.waitOrderStatus = (TextView) convertView
						.findViewById(R.id.waitOrderStatus);
				waitHolder.waitOrderDetailButton = (Button) convertView
						.findViewById(R.id.waitOrderDetailButton);

				waitHolder.waitOrderContactButton = (Button) convertView
						.findViewById(R.id.waitOrderContactButton);

				waitHolder.WaitOrderCreateButton = (Button) convertView
						.findViewById(R.id.WaitOrderCreateButton);
				convertView.setTag(waitHolder);
				break;
			case 1:
				convertView = inflater.inflate(R.layout.item_order_finished,
						null);
				finishedHolder = new finishedOrderViewHolder();

				finishedHolder.orderNum = (TextView) convertView
						.findViewById(R.id.orderNum);
				finishedHolder.orderExpressNum = (TextView) convertView
						.findViewById(R.id.orderExpressNum);
				finishedHolder.orderTotalPrice = (TextView) convertView
						.findViewById(R.id.orderTotalPrice);
				finishedHolder.orderCreatedTime = (TextView) convertView
						.findViewById(R.id.orderCreatedTime);
				finishedHolder.finishedOrderStatus = (TextView) convertView
						.findViewById(R.id.finishedOrderStatus);
				finishedHolder.finisheOrderDetailButton = (Button) convertView
						.findViewById(R.id.finisheOrderDetailButton);

				convertView.setTag(finishedHolder);
				break;
			}
		} else {
			switch (type) {
			case 0:
				waitHolder = (waitOrderViewHolder) convertView.getTag();
				break;
			case 1:
				finishedHolder = (finishedOrderViewHolder) convertView.getTag();
				break;

			}
		}

		// Final copies captured by the click listeners. The row view becomes the callback's second
		// argument.
		final View finalParent = convertView;
		final int finalPosition = position;
		// Gives a four-digit year, month and day separated by slashes, then a 24-hour hour and
		// minute. A null create time shows as blank text instead.
		SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm");
		// 初始化控件
		switch (type) {
		case 0:

			waitHolder.senderName.setText(list.get(position).getSendName());
			waitHolder.senderContactAddress.setText(list.get(position)
					.getReceAddr());
			waitHolder.senderContactTel.setText(list.get(position)
					.getReceMobile());
			if (list.get(position).getCreateTime() != null) {
				waitHolder.orderCreatedTime.setText(df.format(list
						.get(position).getCreateTime()));
			} else {
				waitHolder.orderCreatedTime.setText("");
			}

			waitHolder.waitOrderStatus.setText(StatusUtil
					.getOrderStatus(list.get(position).getOrderStatus()));
			// Listeners are set on every call, not only at inflation. This way a recycled row's
			// buttons report the position now bound to it instead of the one it first showed.
			waitHolder.waitOrderDetailButton
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							callBack0.onClick(view, finalParent, finalPosition,
									0);
						}
					});
			waitHolder.waitOrderContactButton
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							callBack1.onClick(view, finalParent, finalPosition,
									1);
						}
					});
			waitHolder.WaitOrderCreateButton
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							callBack2.onClick(view, finalParent, finalPosition,
									2);
						}
					});
			break;
		case 1:
			finishedHolder.orderNum.setText(list.get(position).getOrderNo());
			finishedHolder.orderExpressNum.setText(list.get(position)
					.getShipNo());
			// The price's string form is appended after the yuan sign; a missing price shows as ￥0.0.
			if (list.get(position).getPrice() == null) {
				finishedHolder.orderTotalPrice.setText("￥0.0");
			} else {
				finishedHolder.orderTotalPrice.setText("￥"
						+ list.get(position).getPrice());
			}
			if (list.get(position).getCreateTime() != null) {
				finishedHolder.orderCreatedTime.setText(df.format(list
						.get(position).getCreateTime()));
			} else {
				finishedHolder.orderCreatedTime.setText("");
			}

			finishedHolder.finishedOrderStatus.setText(StatusUtil
					.getOrderStatus(list.get(position).getOrderStatus()));
			// Code 3 lets a shared callback tell this button apart from the status-1 row's
			// buttons, which send 0 to 2.
			finishedHolder.finisheOrderDetailButton
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							callBack3.onClick(view, finalParent, finalPosition,
									3);
						}
					});
			break;
		}
		return convertView;
	}

	// 等待支付 状态为1
	static class waitOrderViewHolder {
		TextView senderName;
		TextView senderContactTel;
		TextView senderContactAddress;
		TextView orderCreatedTime;
		TextView waitOrderStatus;
		Button waitOrderDetailButton;
		Button waitOrderContactButton;
		Button WaitOrderCreateButton;
	}

	// 已经完成 状态为5
	static class finishedOrderViewHolder {
		TextView orderNum;
		TextView orderExpressNum;
		TextView orderTotalPrice;
		TextView orderCreatedTime;
		TextView finishedOrderStatus;
		Button finisheOrderDetailButton;
	}

}
