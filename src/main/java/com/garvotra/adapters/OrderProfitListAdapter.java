/*
 * Binds a list of order-proceeds records to ListView rows, one row per record, showing the price,
 * courier name, shipping number and creation time. The list given to the constructor is used
 * directly, not copied. The activity is kept only to get a layout inflater. getView reuses rows
 * through a ViewHolder stored as the view's tag, so the findViewById lookups run only when a row
 * is first inflated.
 */
package com.garvotra.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvotra.bean.mappers.ExpressOrderProceedsMapper;
import com.garvotra.zexpress.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单收益列表
 */
public class OrderProfitListAdapter extends BaseAdapter{
	private Activity mainActivity;
	static class ViewHolder{
		TextView orderProfit;//收益
		TextView courierName;//快递公司名字
		TextView orderExpressNum;//快递单号
		TextView orderCreateTime;//created时间
	}
	/** 
	 * 数据容器
	 */
	private List<ExpressOrderProceedsMapper> orderProfitList = new ArrayList<ExpressOrderProceedsMapper>();
	/**
	 * The caller's list replaces the field's empty default and is read on every getCount, getItem
	 * and getView call.
	 */
	public OrderProfitListAdapter(List<ExpressOrderProceedsMapper> orderProfitList,Activity activity){
		this.orderProfitList = orderProfitList;
		setMainActivity(activity);
	}
	public Activity getMainActivity() {
		return mainActivity;
	}
	public void setMainActivity(Activity mainActivity) {
		this.mainActivity = mainActivity;
	}
	@Override
	public int getCount() {
		return orderProfitList.size();
	}

	@Override
	public Object getItem(int position) {
		return orderProfitList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position, so an item's id changes when items before it are inserted
		// or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder profit;
		if(convertView == null){
			LayoutInflater inflater = (LayoutInflater)getMainActivity().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_profit_order, null);
			profit = new ViewHolder();
			profit.orderProfit = (TextView)convertView.findViewById(R.id.orderProfit);
			profit.courierName = (TextView)convertView.findViewById(R.id.courierName);
			profit.orderExpressNum = (TextView)convertView.findViewById(R.id.orderExpressNum);
			profit.orderCreateTime = (TextView)convertView.findViewById(R.id.orderCreateTime);
			convertView.setTag(profit);
		}else{
			profit = (ViewHolder)convertView.getTag();
		}
		// Appending an empty string turns the price into a String before it is passed to setText.
		profit.orderProfit.setText(orderProfitList.get(position).getPrice()+"");
		profit.courierName.setText(orderProfitList.get(position).getCourName());
		profit.orderExpressNum.setText(orderProfitList.get(position).getShipNo());
		// Times use the default time zone and show year/month/day with 24-hour hours and minutes;
		// a new formatter is built for every row bound.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
		profit.orderCreateTime.setText(sdf.format(orderProfitList.get(position).getCreateTime()));
		return convertView;
	}

}
