/*
 * Shows community rows grouped under a letter header. A row shows its header only when it is the
 * first row whose sort letter matches its own. Lookup scans the list from the top, so the list
 * must already be sorted for each letter's rows to sit together.
 */
package com.garvotra.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.garvotra.beans.GroupMemberBean;
import com.garvotra.zexpress.R;

import java.util.List;

/**
 * 按拼音首字母分组的小区列表。section是首字母的字符值，例如"A"为65，"#"为35。
 */
public class SortGroupMemberAdapter extends BaseAdapter implements SectionIndexer {
	private Context context;
	/**
	 * 已按PinyinComparator排好序的数据
	 */
	private List<GroupMemberBean> list;
	static class ViewHolder {
		TextView catalog;//分组字母
		TextView title;//小区名称
	}

	public SortGroupMemberAdapter(Context context, List<GroupMemberBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_community, null);
			holder = new ViewHolder();
			holder.catalog = (TextView) convertView.findViewById(R.id.catalog);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GroupMemberBean member = list.get(position);
		// 每组的第一行显示字母标题
		if (position == getPositionForSection(getSectionForPosition(position))) {
			holder.catalog.setVisibility(View.VISIBLE);
			holder.catalog.setText(member.getSortLetters());
		} else {
			holder.catalog.setVisibility(View.GONE);
		}
		holder.title.setText(member.getName());
		return convertView;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	/**
	 * 某一行所在分组的首字母字符值
	 */
	@Override
	public int getSectionForPosition(int position) {
		// sortLetters must be non-empty, or charAt(0) throws.
		return list.get(position).getSortLetters().charAt(0);
	}

	/**
	 * 某一分组第一行的位置，没有该分组时返回-1
	 */
	@Override
	public int getPositionForSection(int section) {
		// This is a linear scan, and getView runs it for every row it binds.
		for (int i = 0; i < getCount(); i++) {
			if (list.get(i).getSortLetters().toUpperCase().charAt(0) == section) {
				return i;
			}
		}
		// A section with no rows gives -1.
		return -1;
	}
}
