/*
 * Lists provinces from CityUtils.initProvince by name. Tapping one opens SelectCity_activity with
 * that province's name as "currentProvince" and its id as "currentProvinceCode".
 */
package com.garvotra.activities.pub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garvotra.base.BaseActivity;
import com.garvotra.database.bean.Province;
import com.garvotra.database.utils.CityUtils;
import com.garvotra.zexpress.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择省份，点击进入该省的城市列表
 */
public class SelectProvince_activity extends BaseActivity {

	private List<Province> array = new ArrayList<Province>();

	private ListView selectProvinceListView;

	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_select_province);
	}

	@Override
	public void initData() {
		selectProvinceListView = (ListView) findViewById(R.id.selectProvinceListView);
		// The listener reads the array field at click time, so it sees the list assigned below.
		// Positions line up with the shown names because the names are built from that list in the
		// same order.
		selectProvinceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				Intent intent = new Intent(SelectProvince_activity.this, SelectCity_activity.class);
				intent.putExtra("currentProvince", array.get(position).getName());
				intent.putExtra("currentProvinceCode", array.get(position).getId());
				startActivity(intent);
			}

		});

		array = CityUtils.initProvince();
		List<String> names = new ArrayList<String>();
		for (Province province : array) {
			names.add(province.getName());
		}
		selectProvinceListView.setAdapter(new ArrayAdapter<String>(this, R.layout.item_select_province,
				R.id.provinceName, names));
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.icon_back_layout:
			// The back area closes this screen without passing anything on.
			finish();
			break;
		default:
			break;
		}
	}

}
