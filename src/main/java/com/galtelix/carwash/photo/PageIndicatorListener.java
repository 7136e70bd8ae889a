/*
 * Keeps ViewPagerActivity's static page-number label in step with the pager. Only page selection
 * is handled; the scroll callbacks do nothing.
 */
package com.galtelix.carwash.photo;

import android.support.v4.view.ViewPager.OnPageChangeListener;

// 为ViewPager添加change监听
class PageIndicatorListener implements OnPageChangeListener {

	final ViewPagerActivity activity;

	// 构造器
	PageIndicatorListener(ViewPagerActivity activity) {
		this.activity = activity;
		
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Pages are counted from 0 and the label from 1, so page 0 shows "1" and page 4 shows "5".
		ViewPagerActivity.pageNumberView.setText("" + (position + 1));

	}

}
