/*
 * Photo viewer. It reads a URL list, a start position, intro text and a source code from the
 * intent, then shows the pager at that position with a page counter. For source 2 it also fills an
 * intro panel. The image loader and several views live in static fields, so each new instance
 * overwrites them. Values are registered in stateList before getInstanceState gets any saved
 * bundle.
 */
package com.galtelix.carwash.photo;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galtelix.carwash.R;
import com.galtelix.carwash.base.BaseActivity;
import com.galtelix.carwash.util.Logger;
import com.galtelix.carwash.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class ViewPagerActivity extends BaseActivity {

	/**
	 * Static fields are shared by every instance of this screen.
	 */
	static ArrayList<String> photos = new ArrayList<String>();
	private HackyViewPager pager;
	static TextView pageNumberView;
	private static TextView pageTotalView;
	private static TextView introTitleView;
	private static TextView introTextView;
	static ImageLoader imageLoader;
	private int source;
	private static int position;
	private String info;
	private ImageButton closeButton;
	private ScrollView introScroll;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before initViews runs, because initViews hides the counter when source is 0.
		source = getIntent().getIntExtra("source",-1);
		setContentView(R.layout.activity_viewerpage);
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
		initViews();
		imageLoader = ImageLoader.getInstance();
		// The loader is initialised again each time this screen is created.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));

		photos = getIntent().getStringArrayListExtra("photos");
		// The extra key is spelled postion; callers must use exactly that key or the position
		// defaults to 0.
		position = getIntent().getIntExtra("postion", 0);
		info = getIntent().getStringExtra("info");

		// 加载数据恢复
		stateList.add(photos);
		stateList.add(position);
		stateList.add(info);
		stateList.add(source);
		if (savedInstanceState != null) {
			getInstanceState(savedInstanceState);
		}

		// Only source 2 touches the intro views; with null or empty info the scroll area is hidden
		// and a placeholder title is shown.
		if (source == 2) {
			if (StringUtils.isEmpty(info)) {
				introScroll.setVisibility(View.GONE);
				introTextView.setVisibility(View.GONE);
				introTitleView.setVisibility(View.VISIBLE);
				introTitleView.setText("暂无简介");
			} else {
				introScroll.setVisibility(View.VISIBLE);
				introTextView.setVisibility(View.VISIBLE);
				introTitleView.setVisibility(View.VISIBLE);
				introTitleView.setText("车场简介：");
				introTextView.setText(info);
			}
		}

		// Position is zero-based, so for position 2 with 5 photos the labels read 3 and /5.
		pageNumberView.setText((position + 1) + "");
		Logger.logError("刚进来postion的位置：" + position);
		// With no photo list, the total label keeps its layout text.
		if (photos != null) {
			pageTotalView.setText("/" + photos.size());
		}

		pager.setAdapter(new PhotoPagerAdapter(this, source));
		pager.setCurrentItem(position);
		pager.getCurrentItem();

		pager.setOnPageChangeListener(new PageIndicatorListener(this));

	}

	private void initViews() {
		pager = (HackyViewPager) findViewById(R.id.pager);
		pageNumberView = (TextView) findViewById(R.id.page_number);
		pageTotalView = (TextView) findViewById(R.id.page_total);
		introTitleView = (TextView) findViewById(R.id.park_intro_title);
		introTextView = (TextView) findViewById(R.id.park_intro_price);
		introScroll = (ScrollView) findViewById(R.id.park_intro_scrol);

		// Works only because onCreate assigns source before calling initViews.
		if (source == 0) {
			pageNumberView.setVisibility(View.GONE);
			pageTotalView.setVisibility(View.GONE);
		}
		
		closeButton = (ImageButton) findViewById(R.id.close_button);
		closeButton.setOnClickListener(new FinishClickListener(this));
	}
}
