/*
 * Supplies advert images to a ViewPager, one ImageView per page, each with its own
 * AdvertClickListener. In infinite mode it reports Integer.MAX_VALUE pages and maps each page back
 * onto the advert list by modulo. The loading flag and handler are shared with the listeners and
 * with InsuranceIntroHandler, so only one insurance request runs at a time.
 */
package com.galtelix.carwash.adapter;

import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galtelix.carwash.base.BaseFragmentActivity;
import com.galtelix.carwash.bean.Advert;
import com.galtelix.carwash.util.DisplayOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AdvertPagerAdapter extends PagerAdapter {

	BaseFragmentActivity activity;

	private List<Advert> adverts = new ArrayList<>();
	private boolean infinite;
	private int itemCount;
	/**
	 * Set by AdvertClickListener when an insurance request starts and cleared by
	 * InsuranceIntroHandler when the reply arrives.
	 */
	boolean loading = false;
	
	Handler handler = new InsuranceIntroHandler(this);

	public AdvertPagerAdapter(BaseFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return infinite ? Integer.MAX_VALUE : countOf(adverts);
	}

	private int countOf(List<Advert> items) {
		return items == null ? 0 : items.size();
	}

	private int toRealPosition(int position) {
		// With 3 adverts, page 7 shows advert 1. In infinite mode at least one advert must be
		// added before pages are built, because itemCount is the divisor.
		return infinite ? position % itemCount : position;
	}

	public AdvertPagerAdapter setInfinite(boolean infinite) {
		this.infinite = infinite;
		return this;
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(activity);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		position = toRealPosition(position);
		Advert item = adverts.get(position);
		ImageLoader.getInstance().displayImage(item.getPhoto_addr(),
				imageView, DisplayOptions.buildThumbnailOptions());
		imageView.setOnClickListener(new AdvertClickListener(this,item));
		container.addView(imageView, 0);
		return imageView;
	}
	
	public void addAdverts(List<Advert> data) {
		adverts.addAll(data);
		// itemCount becomes the running total of adverts, and it is what the
		// infinite position mapping wraps on.
		itemCount = countOf(adverts);
	}
}
