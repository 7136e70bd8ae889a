package com.galtelix.carwash.adapter;

import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.galtelix.carwash.R;
import com.galtelix.carwash.base.BaseActivity;
import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.main.HomeActivity;

import java.util.List;

/**
 * Pages of the first-run guide. The button on the last page (botton_tv_reg) marks the guide as
 * read, so the splash goes straight home next time, opens the home screen and closes the guide.
 */
public class GuidePagerAdapter extends PagerAdapter {

	private List<View> pages;
	BaseActivity activity;

	public GuidePagerAdapter(List<View> pages, BaseActivity activity) {
		this.pages = pages;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = pages.get(position);
		container.addView(page);
		if (position == pages.size() - 1) {
			View button = page.findViewById(R.id.botton_tv_reg);
			if (button != null) button.setOnClickListener(new ResetClickListener(this));
		}
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/** Stores isFirstIn = false, which SplashHandler reads. */
	void markGuideRead() {
		BaseApplication.getInstance().getSettings().edit().putBoolean("isFirstIn", false).commit();
	}

	void enterMain() {
		activity.turnToActivity(HomeActivity.class, false);
		activity.overridePendingTransition(R.anim.in_alpha, R.anim.out_alpha);
		// Closed a moment later, as the splash is, so the home screen is up first.
		new Handler().postDelayed(new FinishRunnable(this), 300L);
	}
}
