/*
 * Shows a screen whose title is chosen by the integer type extra of the launching intent; the
 * title bar's action view is hidden and the back button closes the screen.
 */
package com.galtelix.carwash.main;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galtelix.carwash.R;
import com.galtelix.carwash.base.BaseActivity;
import com.galtelix.carwash.util.AppHelper;

public class ExpectationActivity extends BaseActivity {

	private int serviceType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.expectation_layout);
		// A missing extra gives -1, which matches no case in showServiceTitle and leaves the title
		// text from the layout.
		serviceType = getIntent().getIntExtra("type", -1);
		showServiceTitle();
	}

	private void showServiceTitle() {
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.tv_action).setVisibility(View.GONE);
		TextView actionView = (TextView) findViewById(R.id.tv_title);
		switch (serviceType) {
		case 0:
			actionView.setText("预约服务");
			break;

		case 1:
			actionView.setText("保养服务");
			break;

		case 2:
			actionView.setText("划痕服务");
			break;

		case 3:
			actionView.setText("快修服务");
			break;

		case 4:
			actionView.setText("速援服务");
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View view) {
		// Clicks inside the 500 ms debounce window are ignored, so a double tap on back only goes
		// back once.
		if (AppHelper.isWithinDebounce(500)) {
			return;
		}
		switch (view.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;

		default:
			break;
		}
	}

}
