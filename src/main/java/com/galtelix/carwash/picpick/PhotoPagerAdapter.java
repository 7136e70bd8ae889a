/*
 * Pages a list of image views for PhotoActivity's ViewPager. setViews swaps in a new list and its
 * cached count. Because getItemPosition returns POSITION_NONE, notifyDataSetChanged rebuilds every
 * page.
 */
package com.galtelix.carwash.picpick;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

class PhotoPagerAdapter extends PagerAdapter {

	final PhotoActivity activity;

	private ArrayList<View> views;
	/**
	 * Set only by the constructor and setViews, so changing the list elsewhere leaves this count
	 * stale until setViews runs.
	 */
	private int viewCount;

	public PhotoPagerAdapter(PhotoActivity activity, ArrayList<View> views) {
		this.activity = activity;
		this.views = views;
		viewCount = views == null ? 0 : views.size();
	}

	public void setViews(ArrayList<View> views) {
		this.views = views;
		viewCount = views == null ? 0 : views.size();
	}

	@Override
	public int getCount() {
		return viewCount;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public int getItemPosition(Object object) {
		// Causes adapter to reload all pages when
		// notifyDataSetChanged is called
		return POSITION_NONE;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position % viewCount));
	}

	@Override
	public void finishUpdate(View arg) {

	}

	@Override
	public Object instantiateItem(View container, int position) {

		// The position wraps by modulo, so position 4 with 3 views uses view 1. Any exception from
		// addView is ignored, and the view is still returned.
		try {
			((ViewPager) container).addView(views.get(position % viewCount), 0);

		} catch (Exception e) {

		}

		return views.get(position % viewCount);
	}

}
