/*
 * Shows a list of pushed orders through PushOrdersListAdapter, and serves as both the adapter's
 * view click listener and its per-row widget click helper. initView must run before initData,
 * because initData looks up the list view inside the inflated view. Tapping widget 0 in a row
 * shows a toast and replaces the container with a new OrderDealt_fragment. Tapping widget 1 only
 * shows a toast.
 */
package com.garvotra.activities.order.fragment;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.garvotra.adapters.ListItemClickHelp;
import com.garvotra.adapters.PushOrdersListAdapter;
import com.garvotra.base.BaseFragment;
import com.garvotra.bean.mappers.OrderSentMapper;
import com.garvotra.util.ToastUtils;
import com.garvotra.zexpress.R;

import java.util.ArrayList;
import java.util.List;

public class PushOrderList_fragment extends BaseFragment implements
		View.OnClickListener, ListItemClickHelp {
	
	private static PushOrderList_fragment instance;

	private View view;

	private List<OrderSentMapper> list = new ArrayList<OrderSentMapper>();

	private ListView pushOrderListView;

	private PushOrdersListAdapter adapter;

	public static PushOrderList_fragment getInstance() {
		if (instance == null) {
			instance = new PushOrderList_fragment();
		}
		return instance;
	}

	@Override
	public View initView(LayoutInflater inflater) {
		// The inflated view is cached, so repeated calls reuse it.
		if (view == null) {
			view = inflater.inflate(R.layout.layout_order_push_list, null);
		}
		return view;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		pushOrderListView = (ListView) view.findViewById(R.id.pushOrderListView);
		list = new ArrayList<OrderSentMapper>(); // 暂无推送订单：空列表（null会让适配器getCount空指针）
		// The adapter gets this fragment twice: once as the click listener and once as the row
		// widget helper.
		adapter = new PushOrdersListAdapter(list, getActivity(),
				this, this);
		pushOrderListView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onClick(View itemView, View widgetView, int position, int which) {
		// which identifies the widget tapped inside the row; only 0 and 1 act, and any other value
		// is ignored.
		switch (which) {
		case 0:
			ToastUtils.showBottomDurationToast(getActivity(), "position is "
					+ position + " 这是拒收订单的按钮",
					Toast.LENGTH_LONG).show();
			// A fresh fragment is built here rather than taken from
			// OrderDealt_fragment.getInstance.
			OrderDealt_fragment fragment = new OrderDealt_fragment();
			FragmentTransaction ft = getFragmentManager().beginTransaction();
			ft.replace(R.id.fragmentContainer, fragment);
			ft.commit();
			break;

		case 1:
			ToastUtils.showBottomDurationToast(getActivity(), "position is "
					+ position + " 这是接收订单的按钮",
					Toast.LENGTH_LONG).show();
			break;

		default:
			break;
		}
	}

}
