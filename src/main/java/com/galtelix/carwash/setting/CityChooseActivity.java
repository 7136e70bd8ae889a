/*
 * Shows the list of open cities, fetched through ApiClient, and returns the chosen one.
 * CityChooseHandler receives the server reply. SideBar letter touches reach onResult, which
 * scrolls the pinned-section list. Picking a row, or tapping the located city (looked up in the
 * local City table), returns result 43 with "city" and "isClick" extras. The "resource" extra
 * changes the behaviour: with 2 a choice is mandatory, and with 1 the global AppHelper.city is
 * left untouched and the commit view is hidden.
 */
package com.galtelix.carwash.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.galtelix.carwash.R;
import com.galtelix.carwash.adapter.CityAdapter;
import com.galtelix.carwash.base.BaseActivity;
import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.City;
import com.galtelix.carwash.http.ApiClient;
import com.galtelix.carwash.http.CancelToken;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.StringUtils;
import com.galtelix.carwash.view.MessageDialog;
import com.galtelix.carwash.view.PinnedSectionListView;
import com.galtelix.carwash.view.SideBar;
import com.galtelix.carwash.view.StringCallback;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

public class CityChooseActivity extends BaseActivity implements AdapterView.OnItemClickListener, StringCallback {

	private int resource;

	CityAdapter cityAdapter;

	private TextView letterHint;

	private PinnedSectionListView listView;

	private TextView cityNameView;

	private City selectedCity;
	private SideBar sideBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_choose);
		selectedCity = (City) getIntent().getSerializableExtra("city");
		// A missing extra gives -1, which takes the ordinary path in every check below.
		resource = getIntent().getIntExtra("resource", -1);
		stateList.add(selectedCity);
		stateList.add(resource);
		if (savedInstanceState != null) {
			getInstanceState(savedInstanceState);
		}
		initViews();

	}

	/**
	 * This adds nothing beyond the superclass.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

	}

	private void initViews() {
		TextView backButton = (TextView) findViewById(R.id.nav_left_button);
		backButton.setOnClickListener(this);
		// In mandatory mode (resource 2) the back button is hidden, and onBackPressed blocks
		// leaving.
		if (resource == 2) {
			backButton.setVisibility(View.GONE);
		}
		findViewById(R.id.nav_btn_right).setVisibility(View.GONE);
		TextView titleView = (TextView) findViewById(R.id.title);
		cityNameView = (TextView) findViewById(R.id.tv_cur_cityname);
		if (AppHelper.location != null && !StringUtils.isEmpty(AppHelper.location.city)) {
			cityNameView.setText(AppHelper.location.city);
		}else {
			cityNameView.setText("");
		}
		findViewById(R.id.tv_city_choose).setOnClickListener(this);
		titleView.setText("选择城市");
		
		
		listView = (PinnedSectionListView) findViewById(R.id.listview_city);
		listView.setShadowVisible(false);
		cityAdapter = new CityAdapter(this);
		listView.setAdapter(cityAdapter);
		listView.setOnItemClickListener(this);

		sideBar = (SideBar) findViewById(R.id.sidebar);
		sideBar.setOnTouchingLetterChangedListener(this);
		listView.setSideBar(sideBar);
		letterHint = (TextView) findViewById(R.id.letter_hint);
		sideBar.setTextView(letterHint);

		if (1 == resource) {
			findViewById(R.id.city_commit).setVisibility(View.GONE);
		}

		// The returned token is kept in asyncHandlers together with the screen's other pending
		// requests.
		CancelToken cancelToken = ApiClient.getInstance().getOpenCities(handler);
		spd();
		asyncHandlers.add(cancelToken);
	}

	@Override
	public void onBackPressed() {
		// In mandatory mode, pressing back shows a "please choose a city" dialog instead of
		// closing the screen.
		if (resource == 2) {
			MessageDialog messageDialog = new MessageDialog(this);
			messageDialog.showDialog("温馨提示", "请选择城市", true, "确定",
					new CityDialogDismissListener(this, messageDialog), null, null);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		if (AppHelper.isWithinDebounce(500L))
			return;
		switch (v.getId()) {
		case R.id.nav_left_button:
			onBackPressed();
			break;
		case R.id.tv_city_choose:
			// A tap is ignored when no location is known. If the located city name is not in the
			// City table, nothing is returned and the screen stays open. Database errors are only
			// printed.
			if (AppHelper.location == null) {
				break;
			}
			DbUtils db = BaseApplication.getInstance().getDbUtils();
			City city;
			try {
				city = db.findFirst(Selector.from(City.class).where("CITY_NAME",
						"=", AppHelper.location.city));
				if (city != null) {
					Intent data = new Intent();
					data.putExtra("isClick", true);
					data.putExtra("city", city);
					AppHelper.city = city;
					setResult(43, data);
					finish();
				} 
			} catch (DbException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		City city = cityAdapter.getCity(position);
		// When resource is 1, the city is returned to the caller without replacing the app-wide
		// current city.
		if (1 != resource) {
			AppHelper.city = city;
		}
		Intent data = new Intent();
		data.putExtra("isClick", true);
		data.putExtra("city", city);
		setResult(43, data);
		// The location is seeded only when it exists but has no city and both coordinates are
		// exactly 0. In that case the chosen city's name and coordinates are copied in and saved
		// to settings. The coordinates are stored as floats, so they lose precision beyond float
		// range.
		if (AppHelper.location != null
				&& StringUtils.isEmpty(AppHelper.location.city)
				&& AppHelper.location.latitude == 0
				&& AppHelper.location.longitude == 0) {

			AppHelper.location.city = city.getCity_name();
			AppHelper.location.latitude = city.getLatitude();
			AppHelper.location.longitude = city.getLongitude();
			BaseApplication.getInstance().getSettings().edit()
					.putString("cityname", AppHelper.location.city).commit();
			BaseApplication.getInstance().getSettings().edit()
					.putFloat("latitude", (float) AppHelper.location.latitude)
					.commit();
			BaseApplication.getInstance().getSettings().edit()
					.putFloat("longitude", (float) AppHelper.location.longitude)
					.commit();
		}
		finish();
	}

	@Override
	public void onResult(String s) {
		// Only the first character of the letter is used. A result of -1 means no section starts
		// with that letter, and the list is not moved.
		int position = cityAdapter.getPositionForSection(s.charAt(0));
		if (position != -1) {
			listView.setSelection(position);
		}
	}
	
	/**
	 * The handler is created with the instance, so it already exists when initViews passes it to
	 * the request.
	 */
	private Handler handler = new CityChooseHandler(this);

}
