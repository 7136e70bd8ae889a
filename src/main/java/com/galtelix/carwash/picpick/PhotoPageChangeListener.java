/*
 * Stores the page the user lands on as PhotoActivity.selectedCount, which DeletePhotoListener uses
 * to choose the photo to remove.
 */
package com.galtelix.carwash.picpick;

import android.support.v4.view.ViewPager;

class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {

	final PhotoActivity activity;

	PhotoPageChangeListener(PhotoActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
	    // 选中图片
	    activity.selectedCount=arg0;
	}

}
