/*
 * Supplies ViewPager pages from the static ViewPagerActivity.photos list of image strings. Each
 * page is a new PhotoView, set up with this adapter's type and activity, loaded through the shared
 * imageLoader and added to the container. destroyItem removes that view again. Because
 * instantiateItem returns the page view itself as its key, isViewFromObject only has to compare by
 * identity.
 */
package com.galtelix.carwash.photo;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galtelix.carwash.util.DisplayOptions;
import com.galtelix.carwash.util.Logger;

// ViewPager适配器（PhotoView适配器）
class PhotoPagerAdapter extends PagerAdapter {
	private int type;
	private ViewPagerActivity activity;
	
	public PhotoPagerAdapter(ViewPagerActivity activity, int type) {
		this.type = type;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null photos list counts as zero pages, so the pager shows nothing instead of failing.
		return (ViewPagerActivity.photos == null ? 0 : ViewPagerActivity.photos.size());
	}

	public View createPhotoView(ViewGroup container, final int position) {
		Logger.logError("postion的位置：" + position);
		PhotoView imageView = new PhotoView(container.getContext());
		imageView.setup(type, activity);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		String imag = ViewPagerActivity.photos.get(position);
		// Type 1 uses the fallback display options, type 2 the avatar options, and any other value
		// the default options.
		switch (type) {
		case 1:
			ViewPagerActivity.imageLoader.displayImage(imag, imageView, DisplayOptions.buildFallbackOptions());
			break;
		case 2:
			ViewPagerActivity.imageLoader.displayImage(imag, imageView, DisplayOptions.buildAvatarOptions());
			break;

		default:
			ViewPagerActivity.imageLoader.displayImage(imag, imageView, DisplayOptions.buildDefaultOptions());
			break;
		}
		// Both -1 values are MATCH_PARENT, so each page fills the pager in width and height.
		container.addView(imageView, -1, -1);
		return imageView;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		return createPhotoView(container, position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

}
