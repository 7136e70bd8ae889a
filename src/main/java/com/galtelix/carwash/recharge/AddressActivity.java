/*
 * Lets the user pick or type a service address and returns it to the caller. On resume, when
 * AppHelper holds a location, refreshLocation clears the list and starts a reverse-geocode query
 * whose results go to AddressGeocodeListener. searchNearbyPois starts a POI search around the same
 * point, and onPoiSearched fills poiAdapter. Confirm returns the edit text as "addr" with result
 * code 48.
 */
package com.galtelix.carwash.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener;
import com.amap.api.services.poisearch.PoiSearch.SearchBound;
import com.galtelix.carwash.R;
import com.galtelix.carwash.adapter.PoiItemAdapter;
import com.galtelix.carwash.base.BaseActivity;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.StringUtils;
import com.galtelix.carwash.view.Toaster;

import java.util.Iterator;
import java.util.List;

public class AddressActivity extends BaseActivity implements
		OnPoiSearchListener {
	private GeocodeSearch geocodeSearch;

	PoiItemAdapter poiAdapter;
	EditText addressEdit;
	private TextView confirmView;
	private ListView addressList;
	private int pageNum;
	private PoiSearch.Query poiQuery;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_select);
		initViews();
	}

	private void initViews() {
		TextView titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("添加服务地址");
		findViewById(R.id.right_button).setVisibility(View.GONE);
		findViewById(R.id.tv_back).setOnClickListener(this);

		confirmView = (TextView) findViewById(R.id.tv_confirm);
		confirmView.setOnClickListener(this);

		addressList = (ListView) findViewById(R.id.lvTip);
		addressList.setOnItemClickListener(new AddressPoiClickListener(this));

		poiAdapter = new PoiItemAdapter(this);
		addressList.setAdapter(poiAdapter);

		addressEdit = (EditText) findViewById(R.id.edtAddress);
		addressEdit
				.setOnEditorActionListener(new AddressEditorActionListener(this));

		geocodeSearch = new GeocodeSearch(this);
		geocodeSearch
				.setOnGeocodeSearchListener(new AddressGeocodeListener(this));
	}

	@Override
	public void onClick(View v) {
		if (AppHelper.isWithinDebounce(500)) {
			return;
		}
		switch (v.getId()) {
		case R.id.tv_confirm:
			// An empty field shows a toast and keeps the screen open; any other text is returned
			// as typed, with no further check.
			if (StringUtils.isEmpty(addressEdit.getText().toString())) {
				Toaster.show(this, "请选择或者输入服务地址", Toast.LENGTH_SHORT);
				return;
			}
			Intent data = new Intent();
			data.putExtra("addr", addressEdit.getText().toString());
			setResult(48, data);
			finish();
			break;
		case R.id.tv_back:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// refreshLocation reads AppHelper.location directly, so it runs only when a location is
		// already known.
		if (AppHelper.location != null) {
			refreshLocation();
		}
	}

	public void refreshLocation() {
		spd();
		// Old items are cleared before the new query so results for a previous location are not
		// mixed in.
		poiAdapter.clearItems();
		// Reverse-geocodes the current point with a radius of 200 in AMap coordinates; the answer
		// arrives asynchronously at the listener set in initViews.
		RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(
				AppHelper.location.latitude, AppHelper.location.longitude),
				200, GeocodeSearch.AMAP);
		geocodeSearch.getFromLocationAsyn(query);
	}

	public void searchNearbyPois() {
		// Each call restarts at page 0 with 30 results per page, within 200 of the current
		// location. The new Query object is kept in poiQuery so onPoiSearched can recognise its
		// own answer.
		pageNum = 0;
		poiQuery = new PoiSearch.Query("", "", "");
		poiQuery.setPageSize(30);
		poiQuery.setPageNum(pageNum);
		PoiSearch poiSearch = new PoiSearch(this, poiQuery);
		poiSearch.setBound(new SearchBound(new LatLonPoint(
				AppHelper.location.latitude, AppHelper.location.longitude), 200));
		poiSearch.setOnPoiSearchListener(this);
		poiSearch.searchPOIAsyn();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		if (rCode == 0) {
			// Results for any query other than the latest poiQuery are dropped, so a slow earlier
			// search cannot add stale items.
			if (result != null && result.getQuery() != null
					&& result.getQuery().equals(poiQuery)) {
				result.getPageCount();
				List<PoiItem> poiList = result.getPois();
				// 去掉公交站和没有地址的结果
				for (Iterator<PoiItem> iterator = poiList.iterator(); iterator
						.hasNext();) {
					PoiItem item = iterator.next();
					String title = item.getTitle();
					// Because && binds tighter than ||, an item is removed when its non-empty
					// title contains the bus-stop text or when its snippet is empty. For example,
					// a titled shop with an empty snippet is removed.
					if (!StringUtils.isEmpty(title) && title.contains("公交站")
							|| StringUtils.isEmpty(item.getSnippet()))
						iterator.remove();
				}
				poiAdapter.addItems(poiList);
			}
		}
		// Runs whatever the result code, so it follows every search callback, failed ones
		// included.
		dpd();
	}

	@Override
	public void onPoiItemDetailSearched(PoiItemDetail detail, int rCode) {
	}
}
