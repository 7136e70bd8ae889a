/*
 * Lets the user pick a car brand and series. A pinned, letter-sectioned brand list fills through
 * carTypeAdapter, and two right-aligned sliding panels hold the other two lists, each wired to its
 * own click listener class. Touching a letter on the side bar calls onResult, which scrolls the
 * brand list to that letter's section. CarActivity opens this screen with request 38 and reads
 * brand and series extras from its result.
 */
package com.galtelix.carwash.car;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtelix.carwash.R;
import com.galtelix.carwash.adapter.BrandAdapter;
import com.galtelix.carwash.adapter.KindAdapter;
import com.galtelix.carwash.adapter.SeriesAdapter;
import com.galtelix.carwash.base.BaseActivity;
import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.Brand;
import com.galtelix.carwash.bean.Kind;
import com.galtelix.carwash.bean.Series;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.view.PinnedSectionListView;
import com.galtelix.carwash.view.SideBar;
import com.galtelix.carwash.view.SlidingLayer;
import com.galtelix.carwash.view.StringCallback;
import com.lidroid.xutils.DbUtils;

/**
 * 
 * @description 选择车型 <br>
 * 
 */
public class CarTypeActivity extends BaseActivity implements StringCallback {

	private ListView seriesListView, brandListView;
	private PinnedSectionListView pinnedListView;
	private TextView sideTitleView, letterOverlay;
	TextView brandButton;
	private SideBar sideBar;
	/**
	 * Package-private, so the separate listener and runnable classes in this package can reach
	 * them.
	 */
	SlidingLayer seriesSlidingLayer, brandSlidingLayer;
	
	KindAdapter seriesAdapter;				// 车型
	BrandAdapter carTypeAdapter;			// 品牌
	SeriesAdapter brandAdapter;				// 车系
	
	Kind kind;
	Brand brand;
	Series series;
	
	DbUtils dbUtils;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_type);
		// Fetched before initViews posts the brand loader, so it is set by the time that runnable
		// runs.
		dbUtils = BaseApplication.getInstance().getDbUtils();
		initViews();
	}

	private void initViews() {
		findViewById(R.id.backButton).setOnClickListener(this);
		findViewById(R.id.clearButton).setVisibility(View.GONE);
		((TextView) findViewById(R.id.titleText)).setText("选择车型");
		
		pinnedListView = (PinnedSectionListView) findViewById(R.id.car_type_list);
		pinnedListView.setShadowVisible(false);
		carTypeAdapter = new BrandAdapter(this);
		pinnedListView.setAdapter(carTypeAdapter);
		// Posted rather than run inline, so brand loading starts only after onCreate returns and
		// the rest of the views below are set up.
		new Handler().post(new BrandLoaderRunnable(this));
		
		letterOverlay = (TextView) findViewById(R.id.dialog);
		brandButton = (TextView) findViewById(R.id.brand_name);
		sideTitleView = (TextView) findViewById(R.id.side_title);
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		sideBar.setOnTouchingLetterChangedListener(this);
		sideBar.setTextView(letterOverlay);
		pinnedListView.setSideBar(sideBar);
		pinnedListView.setOnItemClickListener(new BrandItemClickListener(this));
		
		seriesListView = (ListView) findViewById(R.id.series_list);
		brandAdapter = new SeriesAdapter(this);
		seriesListView.setAdapter(brandAdapter);
		seriesListView.setOnItemClickListener(new SeriesItemClickListener(this));
		
		brandListView = (ListView) findViewById(R.id.brand_list);
		seriesAdapter = new KindAdapter(this);
		// seriesAdapter is created here and brandListView is given both the adapter and the click
		// listener at this point.
		brandListView.setAdapter(seriesAdapter);
		brandListView.setOnItemClickListener(new KindItemClickListener(this));
		
		brandSlidingLayer = (SlidingLayer) findViewById(R.id.side_brand);
		brandSlidingLayer.setOnInteractListener(new CarTypePanelCallback(this));
		
		seriesSlidingLayer = (SlidingLayer) findViewById(R.id.side_series);
		// Runs after both layers are looked up; it casts their layout params to
		// RelativeLayout.LayoutParams, so each layer's parent in the layout must be a
		// RelativeLayout.
		adjustSlidingLayers();
	}
	
	@Override
	public void onClick(View v) {
		// Taps that AppHelper reports within 500 ms are ignored; only the back button is handled.
		if (AppHelper.isWithinDebounce(500L)) return;
		switch (v.getId()) {
		case R.id.backButton:
			onBackPressed();
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	private void adjustSlidingLayers() {
		RelativeLayout.LayoutParams brandParams = (RelativeLayout.LayoutParams) brandSlidingLayer.getLayoutParams();
		RelativeLayout.LayoutParams seriesParams = (RelativeLayout.LayoutParams) seriesSlidingLayer.getLayoutParams();
		// Pins both panels to the right edge of their parent and removes their shadows;
		// setLayoutParams is called again so the new rule takes effect.
		brandParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		seriesParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		brandSlidingLayer.setLayoutParams(brandParams);
		seriesSlidingLayer.setLayoutParams(seriesParams);
		
		brandSlidingLayer.setShadowWidth(0);
		seriesSlidingLayer.setShadowWidth(0);
	}

	@Override
	public void onResult(String choice) {
		// Uses only the first character of the choice, so an empty string throws; -1 means no
		// section exists for that letter, and the list stays where it is.
		int position = carTypeAdapter.getPositionForSection(choice.charAt(0));
		if (position != -1) pinnedListView.setSelection(position);
	}
	
}
