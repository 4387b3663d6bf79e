/*
 * One step of a location picker. It takes the province, city and city code from the launching
 * intent, lists that city's areas from CityUtils.initAreas, and on a tap starts
 * SelectCommunity_activity with the province, the city, and the chosen area's name and id. The
 * click listener reads the array field when it fires. That field is replaced with the loaded areas
 * before the adapter is built from the same list, so a row position indexes the list the adapter
 * shows.
 */
package com.garvotra.activities.pub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvotra.adapters.AreaSelectedAdapter;
import com.garvotra.base.BaseActivity;
import com.garvotra.database.bean.Area;
import com.garvotra.database.utils.CityUtils;
import com.garvotra.zexpress.R;

import java.util.ArrayList;
import java.util.List;

public class SelectArea_activity extends BaseActivity {

	private AreaSelectedAdapter adapter;
	
	private List<Area> array = new ArrayList<Area>();

	private TextView cityTextView;
	
	private ListView selectAreaListView;

	private String currentProvince;
	private String currentCity;
	private String currentCityCode;

	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_select_area);
	}

	@Override
	public void initData() {
		cityTextView = (TextView) findViewById(R.id.cityTextView);
		selectAreaListView = (ListView) findViewById(R.id.selectAreaListView);

		Intent intent = getIntent();
		// getExtras() must return a bundle, so the activity has to be started with extras. A
		// missing key gives null, which shows as the text null in the header.
		this.currentProvince = intent.getExtras().getString("currentProvince");
		this.currentCity = intent.getExtras().getString("currentCity");
		this.currentCityCode = intent.getExtras().getString("currentCityCode");

		cityTextView.setText(this.currentProvince + " " + this.currentCity);
		
		selectAreaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// getName becomes the area label and getId becomes the area code passed to the
				// next screen.
				String currentArea = array.get(position).getName();
				String currentAreaCode = array.get(position).getId();
				
				Intent intent = new Intent(SelectArea_activity.this,
						SelectCommunity_activity.class);
				intent.putExtra("currentProvince", currentProvince);
				intent.putExtra("currentCity", currentCity);
				intent.putExtra("currentArea", currentArea);
				intent.putExtra("currentAreaCode", currentAreaCode);
				startActivity(intent);
			}
			
		});

		array = CityUtils.initAreas(this.currentCityCode);
		adapter = new AreaSelectedAdapter(this, array);
		selectAreaListView.setAdapter(adapter);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.icon_back_layout:
			// The back icon closes only this step, returning to the city list.
			SelectArea_activity.this.finish();
			break;
		default:
			break;
		}
	}

}
