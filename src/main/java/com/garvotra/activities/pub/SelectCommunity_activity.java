/*
 * Final list step before SelectPoint_activity. It requests the communities of the area code passed
 * in the intent, turns each one into a GroupMemberBean keyed by the upper-case first letter of its
 * pinyin, sorts them, and shows them with a letter side bar and a pinned section header. The
 * activity is its own SectionIndexer: a section is the char code of a sort letter, and the scroll
 * listener maps rows to letters and back through it. SourceDateList and adapter stay null until a
 * code-1 response with at least one community arrives.
 */
package com.garvotra.activities.pub;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import com.garvotra.adapters.SortGroupMemberAdapter;
import com.garvotra.base.BaseActivity;
import com.garvotra.bean.mappers.MapMapper;
import com.garvotra.bean.network.pub.PubGetCommunityByDRequest;
import com.garvotra.bean.network.pub.PubGetCommunityByDResponse;
import com.garvotra.beans.GroupMemberBean;
import com.garvotra.util.ToastUtils;
import com.garvotra.util.http.networks.request.EncryptParamsResponse;
import com.garvotra.util.http.networks.response.EncryptResponse;
import com.garvotra.widgets.SideBar;
import com.garvotra.widgets.utils.CharacterParser;
import com.garvotra.widgets.utils.PinyinComparator;
import com.garvotra.zexpress.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectCommunity_activity extends BaseActivity implements
		SectionIndexer {

	private TextView areaTextView;
	private TextView showNoCommunityTextView;

	private String currentProvince;
	private String currentCity;
	private String currentArea;
	private String currentAreaCode;

	/** * 汉字转换成拼音的类 */
	private CharacterParser characterParser;
	private List<GroupMemberBean> SourceDateList;
	private List<MapMapper> array = new ArrayList<MapMapper>();

	/** * 上次第一个可见元素 */
	private int lastFirstVisibleItem = -1;

	/** * 根据拼音来排列ListView里面的数据类 */
	private PinyinComparator pinyinComparator;

	private TextView dialog;
	private SideBar sideBar;
	private TextView title;
	private TextView tvNofriends;
	private ListView sortListView;
	private LinearLayout titleLayout;
	private SortGroupMemberAdapter adapter;

	private static final String TAG = "SelectCommunity";

	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_select_community);
	}

	@Override
	public void initData() {
		areaTextView = (TextView) findViewById(R.id.areaTextView);
		showNoCommunityTextView = (TextView) findViewById(R.id.showNoCommunityTextView);

		Intent intent = getIntent();
		this.currentProvince = intent.getExtras().getString("currentProvince");
		this.currentCity = intent.getExtras().getString("currentCity");
		this.currentArea = intent.getExtras().getString("currentArea");
		this.currentAreaCode = getIntent().getExtras().getString(
				"currentAreaCode");
		areaTextView.setText(this.currentProvince + " " + this.currentCity
				+ " " + this.currentArea);

		titleLayout = (LinearLayout) this.findViewById(R.id.title_layout);
		title = (TextView) this.findViewById(R.id.title_layout_catalog);
		tvNofriends = (TextView) this
				.findViewById(R.id.title_layout_no_friends);

		// 实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		sideBar = (SideBar) findViewById(R.id.sidebar);
		// These are the letters the side bar offers. Names whose pinyin does not start with a
		// letter get '#' in filledData, which is not in this list.
		sideBar.setB(new String[] { "A", "B", "C", "D", "E", "F", "G", "H",
				"I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
				"U", "V", "W", "X", "Y", "Z" });
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);

		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = adapter == null ? -1 : adapter.getPositionForSection(s.charAt(0));
				// The position is -1 when no community starts with that letter, or while no list has
				// come yet (no adapter), and in that case the list stays where it is.
				if (position != -1) {
					sortListView.setSelection(position);
				}

			}
		});

		// The side-bar listener above uses sortListView, which is assigned only here; this works
		// because the listener can run only after initData has finished.
		sortListView = (ListView) findViewById(R.id.country_lvcountry);
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 这里要利用adapter.getItem(position)来获取当前position所对应的对象
				Intent intent = new Intent(SelectCommunity_activity.this, SelectPoint_activity.class);
				intent.putExtra("currentProvince", currentProvince);
				intent.putExtra("currentCity", currentCity);
				intent.putExtra("currentArea", currentArea);
				// adapter is non-null whenever a row can be tapped, since the list has no adapter,
				// and so no rows, until getData runs.
				intent.putExtra("currentCommunity", ((GroupMemberBean) adapter.getItem(position)).getName());
				intent.putExtra("currentCommunityCode", ((GroupMemberBean) adapter.getItem(position)).getCode());
				startActivity(intent);
			}
		});
		
		try {
			// The list is filled only from the response callbacks; until one arrives the screen
			// keeps its initial layout.
			searchCommunity(this.currentAreaCode);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	public void searchCommunity(String areaCode) throws InterruptedException {
		PubGetCommunityByDRequest searchCommunityByDRequest = new PubGetCommunityByDRequest(
				areaCode);
		this.netWorkManager.request(searchCommunityByDRequest,
				new EncryptParamsResponse.SuccessListener() {

					@Override
					public void onSuccess(EncryptResponse resp) {
						PubGetCommunityByDResponse response = (PubGetCommunityByDResponse) resp;
						switch (Integer.valueOf(response.getCode())) {
						case 1:
							array = response.getData().getArray();
							// A code-1 response with an empty array changes nothing: the
							// no-community text stays visible and no adapter is set.
							if (array.size() > 0) {
								showNoCommunityTextView.setVisibility(View.GONE);
								getData();
							}
							break;
						case 2:
							ToastUtils.showBottomDurationToast(
									SelectCommunity_activity.this,
									response.getMsg(), Toast.LENGTH_SHORT).show();
							break;

						default:
							ToastUtils.showBottomDurationToast(
									SelectCommunity_activity.this, "获取小区列表有误",
									Toast.LENGTH_SHORT).show();
							break;
						}
					}

				}, new EncryptParamsResponse.ErrorListener() {

					@Override
					public void onError(EncryptResponse resp, Exception error) {
						// On a network or parse error the side bar is hidden, because there is
						// nothing to jump to.
						showNoCommunityTextView.setText("没有小区可供选择，请返回重新选择");
						sideBar.setVisibility(View.GONE);
					}

				}, new EncryptParamsResponse.FinishedListener() {

					@Override
					public void onFinished(EncryptResponse resp) {

					}
				});
	}

	/**
	 * Builds and sorts the display list, then installs the adapter and a scroll listener. The
	 * listener keeps the pinned header showing the top row's letter and pushes the header up as
	 * the first row of the next section arrives.
	 */
	private void getData() {
		SourceDateList = filledData(array);

		// 根据a-z进行排序源数据
		Collections.sort(SourceDateList, pinyinComparator);
		adapter = new SortGroupMemberAdapter(this, SourceDateList);
		sortListView.setAdapter(adapter);
		sortListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// section is the char code of the top row's letter; for example, 'C' gives 67.
				int section = getSectionForPosition(firstVisibleItem);
				// Skipped when the top row is the last one, since there is no next row to compare
				// against.
				if (firstVisibleItem + 1 < SourceDateList.size()) {
					int nextSection = getSectionForPosition(firstVisibleItem + 1);
					Log.d(TAG, "in onScroll :nextSection is " + nextSection);
					int nextSecPosition = getPositionForSection(nextSection);
					// The title text and margin are reset only when the top row changes, not on
					// every pixel of scrolling.
					if (firstVisibleItem != lastFirstVisibleItem) {
						ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleLayout
								.getLayoutParams();
						params.topMargin = 0;
						titleLayout.setLayoutParams(params);
						title.setText(SourceDateList
								.get(getPositionForSection(section))
								.getSortLetters());
					}
					// When the next row starts a new section, the header follows the top row's
					// bottom edge. For example, a 40-pixel header and a bottom of 25 give a top
					// margin of -15, sliding the header partly off screen.
					if (nextSecPosition == firstVisibleItem + 1) {
						View childView = view.getChildAt(0);
						if (childView != null) {
							int titleHeight = titleLayout.getHeight();
							int bottom = childView.getBottom();
							ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleLayout
									.getLayoutParams();
							if (bottom < titleHeight) {
								float pushedDistance = bottom - titleHeight;
								params.topMargin = (int) pushedDistance;
								titleLayout.setLayoutParams(params);
							} else {
								// setLayoutParams is skipped when the margin is already 0, so
								// plain scrolling does not relayout the header on every event.
								if (params.topMargin != 0) {
									params.topMargin = 0;
									titleLayout.setLayoutParams(params);
								}
							}
						}
					}
					lastFirstVisibleItem = firstVisibleItem;
				}
			}
		});
	}

	/**
	 * Copies each name and code, and takes the sort letter from the first pinyin character. A name
	 * whose pinyin starts with b gets B, and one that starts with a digit or symbol gets #. The
	 * input order is kept here; sorting happens in getData.
	 */
	private List<GroupMemberBean> filledData(List<MapMapper> array) {
		List<GroupMemberBean> mSortList = new ArrayList<GroupMemberBean>();

		for (int i = 0; i < array.size(); i++) {
			GroupMemberBean sortModel = new GroupMemberBean();
			sortModel.setName(array.get(i).getName());
			sortModel.setCode(array.get(i).getCode());
			// 汉字转换成拼音
			String sortString = characterParser.getSelling(array.get(i).getName()).substring(0, 1).toUpperCase();
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}
			mSortList.add(sortModel);
		}
		
		Log.d(TAG, "filledData end");
		return mSortList;
	}

	@Override
	public Object[] getSections() {
		// No section array is supplied. Sections are only ever char codes handled by the two
		// methods below.
		return null;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Returns the char code of the row's sort letter; for example, A gives 65 and # gives 35.
		return SourceDateList.get(position).getSortLetters().charAt(0);
	}

	@Override
	public int getPositionForSection(int section) {
		// A linear scan that returns the lowest index whose sort letter equals the section, or -1
		// when no row matches.
		for (int i = 0; i < SourceDateList.size(); i++) {
			String sortStr = SourceDateList.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.icon_back_layout:
			// The back icon closes this screen and returns to the area list.
			finish();
			break;
		default:
			break;
		}
	}

}
