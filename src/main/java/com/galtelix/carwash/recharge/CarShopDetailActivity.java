/*
 * Shows one car shop passed in as the "carshop" extra: its name as the title, its logo, and its
 * introduction when present. Tapping the logo opens ViewPagerActivity with the logo as the only
 * photo, and back goes through onBackPressed.
 */
package com.galtelix.carwash.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtelix.carwash.R;
import com.galtelix.carwash.base.BaseActivity;
import com.galtelix.carwash.bean.CarShop;
import com.galtelix.carwash.photo.ViewPagerActivity;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.DisplayOptions;
import com.galtelix.carwash.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class CarShopDetailActivity extends BaseActivity {

	private TextView backButton;
	private TextView titleView;
	private CarShop carShop;
	private TextView introView;
	private ImageView logoView;
	private LinearLayout introLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_carshop_detail);

		// initViews reads carShop without a null check, so callers must supply this extra. It is
		// added to stateList before any saved bundle is passed to getInstanceState.
		carShop = (CarShop) getIntent().getSerializableExtra("carshop");
		stateList.add(carShop);

		if (savedInstanceState != null) {
			getInstanceState(savedInstanceState);
		}

		initViews();
	}

	private void initViews() {
		backButton = (TextView) findViewById(R.id.tv_back);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(carShop.getName());
		findViewById(R.id.right_button).setVisibility(View.GONE);
		introView = (TextView) findViewById(R.id.introTextView);
		logoView = (ImageView) findViewById(R.id.logoImageView);
		introLayout = (LinearLayout) findViewById(R.id.introductionLayout);

		// An empty introduction hides the whole introductionLayout rather than leaving an empty
		// text view.
		if (StringUtils.isEmpty(carShop.getIntroduction())) {
			introLayout.setVisibility(View.GONE);
		} else {
			introView.setText(carShop.getIntroduction());
			introLayout.setVisibility(View.VISIBLE);
		}

		// The logo URL goes to the shared ImageLoader with the default display options, which
		// loads the image asynchronously.
		ImageLoader.getInstance().displayImage(carShop.getLogo(), logoView,
				DisplayOptions.buildDefaultOptions());
		logoView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (AppHelper.isWithinDebounce(500)) {
			return;
		}
		switch (v.getId()) {
		case R.id.logoImageView:
			// The viewer receives a one-element list, the starting index 0 under the key "postion"
			// as spelled, and source 1.
			Intent intent = new Intent(baseActivity, ViewPagerActivity.class);
			ArrayList<String> photoList = new ArrayList<String>();
			photoList.add(carShop.getLogo());
			intent.putExtra("photos", photoList);
			intent.putExtra("postion", 0);
			intent.putExtra("source", 1);
			startActivity(intent);
			break;
		case R.id.tv_back:
			onBackPressed();
			break;
		default:
			break;
		}
	}
}
