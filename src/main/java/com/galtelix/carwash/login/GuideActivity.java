/*
 * Shows a four-page intro in a ViewPager. Each page inflates item_guide and sizes its image to the
 * screen width, with a height from a fixed aspect ratio. The fourth page uses a different ratio,
 * stretches its image with FIT_XY and reveals a register button pushed down by top padding. The
 * page views go to GuidePagerAdapter, and the activity registers itself as the page change
 * listener.
 */
package com.galtelix.carwash.login;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtelix.carwash.R;
import com.galtelix.carwash.adapter.GuidePagerAdapter;
import com.galtelix.carwash.base.BaseActivity;
import com.galtelix.carwash.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class GuideActivity extends BaseActivity implements
		OnPageChangeListener {

	private ViewPager viewPager;

	private GuidePagerAdapter pagerAdapter;

	private List<View> pageViews;

	private AtomicInteger pageIndex = new AtomicInteger(0);
	private List<ImageView> pageImages;
	private ViewGroup indicatorLayout;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		setContentView(R.layout.activity_guide);

		pageImages = new ArrayList<ImageView>();
		indicatorLayout = (ViewGroup) findViewById(R.id.indicator_ll);

		initPages();

	}

	/** 初始化页面 */
	private void initPages() {
		LayoutInflater inflater = LayoutInflater.from(this);
		// Read once and reused to size all four pages.
		final int width = BaseApplication.getInstance().getScreenWidth();
		pageViews = new ArrayList<>();

		View page1View = View.inflate(this, R.layout.item_guide, null);
		RelativeLayout container1 = (RelativeLayout) page1View
				.findViewById(R.id.parent_rl);
		ImageView iv1 = (ImageView) page1View.findViewById(R.id.imageview);
		iv1.setImageResource(R.drawable.guide_one);
		ViewGroup.LayoutParams layoutPar = iv1.getLayoutParams();
		layoutPar.width = width;
		// Height keeps a 750:1336 ratio with integer division; for example, width 1080 gives 1080
		// * 1336 / 750 = 1923 after truncating 1923.84.
		layoutPar.height = width * 1336 / 750;
		iv1.setLayoutParams(layoutPar);
		// CENTER_CROP fills the sized box and crops any overflow instead of distorting the image.
		iv1.setScaleType(ImageView.ScaleType.CENTER_CROP);
		pageViews.add(page1View);

		View page2View = View.inflate(this, R.layout.item_guide, null);
		RelativeLayout container2 = (RelativeLayout) page1View
				.findViewById(R.id.parent_rl);
		ImageView iv2 = (ImageView) page2View.findViewById(R.id.imageview);
		iv2.setImageResource(R.drawable.guide_two);
		layoutPar = iv2.getLayoutParams();
		layoutPar.width = width;
		layoutPar.height = width * 1336 / 750;
		iv2.setLayoutParams(layoutPar);
		iv2.setScaleType(ImageView.ScaleType.CENTER_CROP);
		pageViews.add(page2View);

		View page3View = View.inflate(this, R.layout.item_guide, null);
		RelativeLayout container3 = (RelativeLayout) page1View
				.findViewById(R.id.parent_rl);
		ImageView iv3 = (ImageView) page3View.findViewById(R.id.imageview);
		iv3.setImageResource(R.drawable.guide_three);
		layoutPar = iv3.getLayoutParams();
		layoutPar.width = width;
		layoutPar.height = width * 1336 / 750;
		iv3.setLayoutParams(layoutPar);
		iv3.setScaleType(ImageView.ScaleType.CENTER_CROP);

		pageViews.add(page3View);

		View page4View = View.inflate(this, R.layout.item_guide, null);
		RelativeLayout container4 = (RelativeLayout) page1View
				.findViewById(R.id.parent_rl);
		ImageView iv4 = (ImageView) page4View.findViewById(R.id.imageview);
		// The register button and its layout are found on the fourth page's view.
		TextView button = (TextView) page4View
				.findViewById(R.id.botton_tv_reg);
		LinearLayout layout = (LinearLayout) page4View.findViewById(R.id.layout_one);
		// Top padding is 1100/1280 of the screen height, e.g. 1920 gives 1650, which pushes the
		// button layout near the bottom.
		layout.setPadding(0, BaseApplication.getInstance().getScreenHeight() * 1100 / 1280, 0, 0);

		// Of the four pages, only this one makes the register button visible.
		button.setVisibility(View.VISIBLE);
		iv4.setImageResource(R.drawable.guide_four);
		layoutPar = iv4.getLayoutParams();
		layoutPar.width = width;
		// A shorter 750:1208 ratio; for example, width 1080 gives 1739 after truncating 1739.52.
		layoutPar.height = width * 1208 / 750;
		iv4.setLayoutParams(layoutPar);
		// FIT_XY stretches the image to exactly that box, so it distorts if the drawable's ratio
		// differs.
		iv4.setScaleType(ImageView.ScaleType.FIT_XY);
		pageViews.add(page4View);

		// The adapter shows the pages in the order they were added above.
		pagerAdapter = new GuidePagerAdapter(pageViews, this);

		viewPager = (ViewPager) findViewById(R.id.guide_pager);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {

	}

}
