/*
 * Serves a fixed list of prebuilt page views to a ViewPager. instantiateItem attaches a page's
 * view and returns that same view as the page key, and isViewFromObject matches keys by identity.
 * destroyItem detaches the view but keeps it in the list, so the page can be attached again later.
 */
package com.garvotra.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ViewPager的页面适配器，每页是一个已经inflate好的View
 */
public class MyViewPagerAdapter extends PagerAdapter {
	private List<View> views;
	private Context context;

	public MyViewPagerAdapter(List<View> views, Context context) {
		this.views = views;
		this.context = context;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views.get(position));
		return views.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(views.get(position));
	}
}
