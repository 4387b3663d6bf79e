/*
 * Shows the shipping companies fetched from the server, lets the user filter them by typing, and
 * returns the chosen company's name and id to the calling screen. initView sets the layout, and
 * initData binds the views, starts the request and registers the row click handler. The network
 * callback replaces the list field, builds the adapter and only then attaches the text watcher, so
 * filtering works only after a successful, non-empty load. onClick switches between the title with
 * the first search bar and the second search bar, and the row click reads the chosen row by
 * position from the list field.
 */
package com.garvotra.activities.pub;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.garvotra.adapters.ExpressCompanyListAdapter;
import com.garvotra.base.BaseActivity;
import com.garvotra.bean.mappers.ShipCompMapper;
import com.garvotra.bean.network.pub.PubGetShipCompanyRequest;
import com.garvotra.bean.network.pub.PubGetShipCompanyResponse;
import com.garvotra.util.ToastUtils;
import com.garvotra.util.http.networks.request.EncryptParamsResponse;
import com.garvotra.util.http.networks.response.EncryptResponse;
import com.garvotra.zexpress.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @类说明:这个类的功能是显示所有快递公司的列表，用于选择正在加盟的快递公司
 */
public class SelectCompany_activity extends BaseActivity{
		//字符串标识
		private static final String TAG = "SelectCompanyTest";
		/**放数据的列表**/
		private List<ShipCompMapper> list = new ArrayList<ShipCompMapper>();
		/**列表适配器**/
		private ExpressCompanyListAdapter adapter;
		/***
		 * 控件集合****************
		 */
		/**顶部标题栏**/
		private RelativeLayout titleContent;
		/**搜索栏1**/
		private LinearLayout searchMain0;
		/**真正的搜索栏**/
		private LinearLayout searchMain1;
		/**编辑栏0**/
		private EditText searchEditText0;
		/**编辑栏1**/
		private EditText searchEditText1;
		/**显示快递公司列表的ListView**/
		private ListView expressCompanyListView;

		/**
		 * 初始化界面
		 */
		@Override
		public void initView(Bundle savedInstanceState) {
			setContentView(R.layout.activity_select_company);
		}
		/**
		 * 获取相关数据，绑定视图
		 */
		@Override
		public void initData() {
			/**绑定控件****************/
			titleContent=(RelativeLayout) findViewById(R.id.titleContent);
			searchMain0=(LinearLayout) findViewById(R.id.searchMain0);
			searchMain1=(LinearLayout) findViewById(R.id.searchMain1);
			searchEditText0=(EditText) findViewById(R.id.searchEditText0);
			searchEditText1=(EditText) findViewById(R.id.searchEditText1);
			expressCompanyListView=(ListView) findViewById(R.id.expressCompanyListView);
			/**********************/
			//获取所有的快递公司列表
			try {
				// Results arrive in the success callback, which fills list and adapter; until then
				// the ListView has no adapter.
				getAllCompany();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			expressCompanyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					/**处理勾选的问题**/
						View getLayout = adapter.getView(position, view, parent);
						// getView called with the clicked row's own view returns that row layout,
						// so the checkbox icon of the tapped row is marked selected just before
						// the screen closes.
						ImageView checkBoxImageView = (ImageView) getLayout.findViewById(R.id.checkBox);
						checkBoxImageView.setBackgroundResource(R.drawable.icon_selected_pre_big);
					//把信息传送给上一个界面
					Intent intent = new Intent();
					// The caller receives "shipName" and "shipNo", where shipNo carries the
					// company id from getCompId.
					intent.putExtra("shipName", list.get(position).getShipName());
					intent.putExtra("shipNo", list.get(position).getCompId());
					setResult(RESULT_OK, intent);
					finish();
				}
			});
		}
		/**
		 * 点击事件
		 */
		public void onClick(View v) {
			switch (v.getId()) {
			// Tapping the first search field hides the title and first bar, shows the second bar
			// and focuses its edit text.
			case R.id.searchEditText0:
				/**第一部分搜索框的单击事件**/
				/**搜索处理*********/
				titleContent.setVisibility(View.GONE);
				searchMain0.setVisibility(View.GONE);
				searchMain1.setVisibility(View.VISIBLE);
				//开启软键盘
				searchEditText1.requestFocus();
				break;
			case R.id.cancelSearchText:
				/**第二部分搜索框的单击事件**/
				/**取消搜索的时候***********/
				//先隐藏软键盘
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);   
				// Clearing the text fires the watcher with an empty query, if the watcher was
				// attached by a successful load.
				searchEditText1.setText("");
				searchMain1.setVisibility(View.GONE);
				searchMain0.setVisibility(View.VISIBLE);
				titleContent.setVisibility(View.VISIBLE);
				//焦点回到edit0
				searchEditText0.requestFocus();
				break;
			case R.id.icon_back_layout:
				/**后退一个页面**/
				finish();
				break;
			default:
				break;
			}
		}
		
		
		
		/**
		 * 第一，网络请求，获取所有的快递公司信息列表
		 * @throws InterruptedException
		 */
		public void getAllCompany() throws InterruptedException {
			netWorkManager.request(new PubGetShipCompanyRequest(), new EncryptParamsResponse.SuccessListener() {
				/**主要处理http返回的数据**/
				@Override
				public void onSuccess(EncryptResponse resp) {
					// Integer.valueOf throws NumberFormatException on a non-numeric code; code 1
					// loads the data, 2 shows the server message, and anything else shows a
					// generic error toast.
					switch (Integer.valueOf(resp.getCode())) {
					case  1://获取成功
					{
						PubGetShipCompanyResponse response=(PubGetShipCompanyResponse) resp;
						list=response.getData().getArray();
						// On an empty list no adapter is set and no watcher is attached, so typing
						// in the search field has no effect.
						if(list.size()!=0){
							adapter=new ExpressCompanyListAdapter(list, SelectCompany_activity.this);
							//绑定新的适配器
							expressCompanyListView.setAdapter(adapter);
							//setAdapter之后，重新构造一个新的tempList集合
							adapter.getTempList().clear();
							// The adapter's temp list is cleared and refilled from getList() right
							// after it is attached, so it starts with the full loaded list.
							adapter.getTempList().addAll(adapter.getList());
							//添加监听事件
							searchEditText1.addTextChangedListener(new TextWatcher() {
								// Every text change passes the trimmed text of searchEditText1 to
								// adapter.filter.
								@Override
								public void onTextChanged(CharSequence s, int start, int before,
										int count) {
									//监听输入框，在该模块，采用过滤的方式，列出显示的数据
									adapter.filter(searchEditText1.getText().toString().trim());
								}
								@Override
								public void beforeTextChanged(CharSequence s, int start,
										int count, int after) {
								}
								@Override
								public void afterTextChanged(Editable s) {
									
								}
							});
						}
						break;
					}
					case 2://获取失败
					{
						ToastUtils.showBottomDurationToast(SelectCompany_activity.this,resp.getMsg(),Toast.LENGTH_LONG).show(); 
						break;
					}
					default://其他异常
						ToastUtils.showBottomDurationToast(SelectCompany_activity.this,"获取快递公司数据失败",Toast.LENGTH_LONG).show(); 
						break;
					}
				}
			});
		}
}
