/*
 * Lists the cities of the province passed in the intent. Tapping a city opens SelectArea_activity
 * with the province, the city name and the city id. A tap on a city for which CityUtils.initAreas
 * returns no areas does nothing.
 */
package com.garvotra.activities.pub;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.garvotra.adapters.CitySelectedAdapter;
import com.garvotra.base.BaseActivity;
import com.garvotra.database.bean.City;
import com.garvotra.database.utils.CityUtils;
import com.garvotra.util.ToastUtils;
import com.garvotra.zexpress.R;

import java.util.ArrayList;
import java.util.List;

public class SelectCity_activity extends BaseActivity {

	private CitySelectedAdapter adapter;

	private List<City> array = new ArrayList<City>();

	private TextView provinceTextView;

	private ListView selectAreaListView;

	private String currentProvince;
	private String currentProvinceCode;

	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_select_city);
	}

	@Override
	public void initData() {
		provinceTextView = (TextView) findViewById(R.id.provinceTextView);

		// The intent must carry an extras bundle, or getExtras() returns null and this line
		// throws.
		this.currentProvince = getIntent().getExtras().getString("currentProvince");
		this.currentProvinceCode = getIntent().getExtras().getString("currentProvinceCode");
		// An empty province name or code only shows a toast, and the cities are still loaded
		// further down with that same code.
		if(TextUtils.isEmpty(this.currentProvince) || (TextUtils.isEmpty(this.currentProvinceCode))){
			ToastUtils.showBottomDurationToast(SelectCity_activity.this, "当前省份不存在，请返回上一页重新查询", Toast.LENGTH_LONG).show();
		}else{
			provinceTextView.setText(currentProvince);
		}

		selectAreaListView = (ListView) findViewById(R.id.selectAreaListView);
		selectAreaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				
				// Positions match the adapter because array is replaced with the loaded cities
				// before the adapter is built from it.
				String currentCity = array.get(position).getName();
				String currentCityCode = array.get(position).getId();

				// The areas are loaded here only to check that there is at least one; the area
				// screen loads them again from the code it receives.
				if(CityUtils.initAreas(currentCityCode).size() > 0){
					Intent intent = new Intent(SelectCity_activity.this, SelectArea_activity.class);
					intent.putExtra("currentProvince", currentProvince);
					intent.putExtra("currentCity", currentCity);
					intent.putExtra("currentCityCode", currentCityCode);
					startActivity(intent);
				}
			}

		});

		array = CityUtils.initCities(this.currentProvinceCode);
		adapter = new CitySelectedAdapter(this, array);
		selectAreaListView.setAdapter(adapter);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.icon_back_layout:
			finish();
			break;
		default:
			break;
		}
	}

}
