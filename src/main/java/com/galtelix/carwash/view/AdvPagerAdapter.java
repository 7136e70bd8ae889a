/*
 * Pager adapter over a fixed list of views. Each page is the list's view itself, so the page key
 * and the view are the same object.
 */
package com.galtelix.carwash.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

class AdvPagerAdapter extends PagerAdapter {
	final AdvPopup popup;
	private List<View> views;

	public AdvPagerAdapter(AdvPopup popup, List<View> views) {
		this.popup = popup;
		this.views = views;
	}

	@Override
	public int getCount() {
		return views == null ? 0 : views.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// The key returned by instantiateItem is the view, so comparing by identity is enough.
		return arg0 == arg1;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Index 0 inserts the page before the container's other children.
		container.addView(views.get(position), 0);
		return views.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

}
