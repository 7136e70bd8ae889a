/*
 * Lets the user pick an address on a map, either to return it to the calling screen or to place a
 * rescue order at it, depending on the from extra (1 or 2). A one-shot high-accuracy fix places
 * the location marker and records the city code, and location then switches to 20-second updates.
 * Each time the camera stops, a POI search runs around the screen center and its results appear in
 * a popup. Typing in the search box requests input tips, and selecting one moves the camera there.
 * In rescue mode the stored OwnShop, the selected car and the tapped POI feed an order request
 * whose reply opens the success screen.
 */
package com.galtelix.carwash.reserve;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.galtelix.carwash.R;
import com.galtelix.carwash.adapter.CarListAdapter;
import com.galtelix.carwash.adapter.PoiAdapter;
import com.galtelix.carwash.adapter.TipAdapter;
import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.base.BaseSwipeBackActivity;
import com.galtelix.carwash.bean.Car;
import com.galtelix.carwash.bean.OwnShop;
import com.galtelix.carwash.bean.Reserve;
import com.galtelix.carwash.car.CarActivity;
import com.galtelix.carwash.http.CarApi;
import com.galtelix.carwash.http.HttpService;
import com.galtelix.carwash.http.OrderApi;
import com.galtelix.carwash.util.CommonUtil;
import com.galtelix.carwash.util.LogUtil;
import com.galtelix.carwash.util.MessageHandler;
import com.galtelix.carwash.util.StringUtils;
import com.galtelix.carwash.util.ValidateUtil;
import com.galtelix.carwash.view.CarPickerDialog;
import com.galtelix.carwash.view.JiuYuanAddrPopWindow;
import com.galtelix.carwash.view.PoiPopWindow;
import com.galtelix.carwash.view.ToastUtil;
import com.galtelix.carwash.view.TipPopWindow;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

/**
 * Implements the location, camera, input-tip, POI-search and text listeners itself, so each async
 * result comes back to a method of this activity.
 */
public class MapAddrActivity extends BaseSwipeBackActivity
		implements AMapLocationListener, AMap.OnCameraChangeListener, Inputtips.InputtipsListener,
		PoiSearch.OnPoiSearchListener, TextWatcher {
	@Bind(R.id.tv_left)
	TextView tvLeft;
	@Bind(R.id.tv_title)
	TextView tvTitle;
	@Bind(R.id.tv_right)
	TextView tvRight;
	@Bind(R.id.title_bg)
	RelativeLayout titleBg;
	@Bind(R.id.map)
	MapView mapView;
	@Bind(R.id.ivLocation)
	ImageView ivLocation;
	@Bind(R.id.layout)
	LinearLayout layout;
	@Bind(R.id.et_search)
	EditText etSearch;
	@Bind(R.id.iv_clear)
	ImageView ivClear;
	@Bind(R.id.view)
	View view;

	@Bind(R.id.iv_search)
	ImageView ivSearch;
	@Bind(R.id.rela_search)
	RelativeLayout relaSearch;

	private UiSettings uiSettings;
	private Projection projection;
	private AMap aMap;
	private AMapLocation location;
	private AMapLocationClient locationClient;
	private PoiSearch.Query poiQuery;
	public BitmapDescriptor markerIcon;
	private JiuYuanAddrPopWindow jiuYuanPopWindow;
	private PoiPopWindow poiPopWindow;
	/**
	 * Reset to 0 before every search, so only the first page of results is ever requested.
	 */
	private int pageNum;
	/**
	 * Set after the first successful fix; while it is false, the next fix switches the client from
	 * one-shot to interval updates.
	 */
	private boolean locatedOnce;
	private Car selectedCar;
	private PoiItem selectedPoi;

	private TipPopWindow tipPopWindow;
	private TipAdapter tipAdapter;
	private List<Car> carList;
	/**
	 * Last non-empty city code from a location fix; it is still null when searchTips runs before
	 * the first fix.
	 */
	private String cityCode;
	private PoiAdapter poiAdapter;
	private CarListAdapter carAdapter;
	private Marker marker;

	private int serviceType;
	private OwnShop ownShop;
	private String reserveDay;
	private String reserveHour;

	/**
	 * 1 returns a picked address to the caller, 2 runs the rescue flow with search and car
	 * selection, and any other value only shows the map.
	 */
	private int from;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map_addr);
		serviceType = getIntent().getIntExtra("service_type", -1);
		from = getIntent().getIntExtra("from", -1);
		// Both extras are appended to the inherited stateList before any saved state is read by
		// getInstanceState.
		stateList.add(serviceType);
		stateList.add(from);
		if (savedInstanceState != null) {
			getInstanceState(savedInstanceState);
		}
		ButterKnife.bind(this);
		// Only mode 2 creates carAdapter and tipAdapter and attaches the text watcher, so the tip
		// and car code paths are used only in that mode.
		switch (from) {
		case 1:
			tvTitle.setText("定位");
			break;
		case 2:
			tvTitle.setText("救援");
			relaSearch.setVisibility(View.VISIBLE);
			etSearch.addTextChangedListener(this);
			queryNearbyCars();
			carAdapter = new CarListAdapter(context);
			tipAdapter = new TipAdapter(context);
			break;
		default:
			break;
		}
		tvRight.setVisibility(View.GONE);
		// MapView needs onCreate before getMap; the null check keeps map setup to one run.
		mapView.onCreate(savedInstanceState);
		if (aMap == null) {
			aMap = mapView.getMap();
			uiSettings = aMap.getUiSettings();
			initMap();
			aMap.setOnCameraChangeListener(this);
		}
		poiAdapter = new PoiAdapter(context);
		// Starts at the app-wide last known position at zoom 16 until the fresh fix requested
		// below arrives.
		moveCamera(new LatLng(CommonUtil.currentLocation.latitude, CommonUtil.currentLocation.longitude), 16.0f);
		startLocation();
	}

	/**
	 * With save false, an existing marker is just moved. Otherwise, or on the first call, a fresh
	 * marker is built from the marker_location layout and anchored at its top-center point (0.5,
	 * 0.0). It is added before the old one is destroyed, so one marker remains on the map.
	 */
	public void updateMarker(LatLng toPosition, boolean save) {
		if (marker != null && !save) {
			marker.setPosition(toPosition);
		} else {
			MarkerOptions markerOptions = new MarkerOptions();
			markerOptions.anchor(0.5f, 0.0f).position(toPosition);
			markerIcon = BitmapDescriptorFactory.fromView(View.inflate(context, R.layout.marker_location, null));
			markerOptions.perspective(true).draggable(true).setFlat(true).icon(markerIcon);
			Marker tempMarker = aMap.addMarker(markerOptions);
			if (marker != null) {
				marker.destroy();
			}
			marker = tempMarker;
			marker.setToTop();
		}
	}

	private void queryNearbyCars() {
		// Sends the current position, the service type and, when logged in, the member id (an
		// empty string otherwise); the reply arrives on handler.
		HttpService.getInstance().nearbyCars("" + CommonUtil.currentLocation.longitude,
				"" + CommonUtil.currentLocation.latitude, "" + serviceType,
				CommonUtil.isLogin ? CommonUtil.getUser().getMember_id() : "", handler);
	}

	private void loadCarList() {
		spd();
		// Requests page 1 with up to 50 cars for the logged-in member; the reply goes to handler.
		CarApi.getInstance().queryCarList(CommonUtil.getUser().getMember_id(), "1", "50", handler);
	}

	/**
	 * The popup and its listener are built once, but car and POI are pushed in on every call so it
	 * shows the current selection.
	 */
	public void showPopWindow() {
		if (jiuYuanPopWindow == null) {
			jiuYuanPopWindow = new JiuYuanAddrPopWindow(context, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.relaCar:
						// Without a car, the user is sent to CarActivity with request code 3, and
						// onActivityResult reads the result.
						if (selectedCar == null) {
							Bundle bundle = new Bundle();
							bundle.putInt("type", 0);
							turnToActivity(CarActivity.class, false, bundle, 3);
						} else {
							showCarSelector();
						}
						break;
					case R.id.tvJiuYuan:
						if (selectedCar == null) {
							ToastUtil.show(context, "请选择车辆", Toast.LENGTH_SHORT);
						} else if (ownShop == null) {
							ToastUtil.show(context, "自营门店信息获取失败", Toast.LENGTH_SHORT);
						} else {
							submitReserve();
						}
						break;
					}
				}
			});
		}
		jiuYuanPopWindow.setCar(selectedCar);
		jiuYuanPopWindow.setPoiItem(selectedPoi);
		jiuYuanPopWindow.showAtLocation(findViewById(R.id.layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	private void submitReserve() {
		spd();
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// The order is booked for today at the current hour, with start and end both set to that
		// hour. At 9:05, reserveHour is "9" (no leading zero), so both times are "9:00".
		int h = cal.get(Calendar.HOUR_OF_DAY);
		reserveHour = "" + h;
		reserveDay = dateFormat.format(cal.getTime());
		// The address sent is province, city, district and snippet joined without separators, the
		// same form used when mode 1 returns a Reserve.
		OrderApi.getInstance().createOrder(CommonUtil.getUser().getMember_id(),
				selectedPoi.getProvinceName() + selectedPoi.getCityName() + selectedPoi.getAdName()
						+ selectedPoi.getSnippet(),
				"" + serviceType, selectedCar.getCar_id(), ownShop.getCar_wash_id(), reserveDay, reserveHour + ":00",
				reserveHour + ":00", "1", "" + selectedPoi.getLatLonPoint().getLatitude(),
				"" + selectedPoi.getLatLonPoint().getLongitude(), ownShop.getService_id(), handler);
	}

	private void showCarSelector() {
		final CarPickerDialog dialog = new CarPickerDialog(this);
		dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Taps within 500 ms of the previous one are ignored.
				if (!CommonUtil.isFastClick(500L)) {
					selectedCar = carAdapter.getCar(position);
					// The chosen car id is saved under "carid" in the app preferences.
					BaseApplication.getInstance().getPreferences().edit().putString("carid", selectedCar.getCar_id())
							.commit();
					if (jiuYuanPopWindow != null) {
						jiuYuanPopWindow.setCar(selectedCar);
					}
					dialog.dismiss();
				}
			}
		});
		dialog.setAdapter(carAdapter);
		dialog.setOnAddClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!CommonUtil.isFastClick(500L)) {
					Bundle bundle = new Bundle();
					bundle.putInt("type", 0);
					turnToActivity(CarActivity.class, false, bundle, 3);
					dialog.dismiss();
				}
			}
		});
		dialog.show();
	}

	public void searchPoi(LatLng location) {
		pageNum = 0;
		// An empty keyword and type with a 200 m circle around the point return whatever POIs lie
		// nearby. poiQuery is kept so that onPoiSearched can drop replies to older queries.
		poiQuery = new PoiSearch.Query("", "", "");
		poiQuery.setPageSize(30);
		poiQuery.setPageNum(pageNum);
		PoiSearch poiSearch = new PoiSearch(this, poiQuery);
		poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(location.latitude, location.longitude), 200));
		poiSearch.setOnPoiSearchListener(this);
		poiSearch.searchPOIAsyn();
	}

	public void moveCamera(LatLng target, float zoom) {
		CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(target, zoom);
		aMap.moveCamera(cameraUpdate);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After the first fix the location client runs on a 20-second interval, so it is stopped
		// and destroyed here along with the map.
		mapView.onDestroy();
		if (locationClient != null) {
			locationClient.stopLocation();
			locationClient.onDestroy();
		}
	}

	private void initMap() {
		uiSettings.setLogoPosition(0);
		uiSettings.setScaleControlsEnabled(false);
		uiSettings.setZoomControlsEnabled(false);
		uiSettings.setCompassEnabled(false);
		uiSettings.setRotateGesturesEnabled(false);
		projection = aMap.getProjection();
	}

	public void startLocation() {
		if (locationClient == null) {
			locationClient = new AMapLocationClient(context);
			locationClient.setLocationListener(this);
		}
		AMapLocationClientOption option = new AMapLocationClientOption();
		option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		// Asks for one fresh fix; onLocationChanged replaces this option after that fix.
		option.setOnceLocation(true);
		option.setOnceLocationLatest(true);
		locationClient.setLocationOption(option);
		locationClient.startLocation();
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		if (amapLocation != null) {
			// Error code 0 means a valid fix. Other fixes are ignored and locatedOnce stays false,
			// so the next good fix still switches modes.
			if (amapLocation.getErrorCode() == 0) {
				// The marker tracks the device, not the camera center, and is moved in place
				// rather than recreated.
				updateMarker(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude()), false);
				LogUtil.log(
						"---------" + amapLocation.getCity() + "----------" + amapLocation.getCityCode());
				location = amapLocation;
				// An empty city code leaves the previous one in place.
				if (!StringUtils.isEmpty(amapLocation.getCityCode())) {
					cityCode = amapLocation.getCityCode();
				}
				// after the first fix, switch to continuous updates every 20 seconds
				if (!locatedOnce) {
					AMapLocationClientOption option = new AMapLocationClientOption();
					option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
					option.setOnceLocation(false);
					option.setInterval(20000L);
					locationClient.setLocationOption(option);
					locationClient.startLocation();
				}
				locatedOnce = true;
			}
		}
	}

	@Override
	public void onPoiSearched(PoiResult result, int rCode) {
		// 1000 is the success code; dpd runs at the end in every case.
		if (rCode == 1000) {
			if (result != null && result.getQuery() != null) {
				// A reply for a superseded query is ignored, since each camera stop replaces
				// poiQuery.
				if (result.getQuery().equals(poiQuery)) {
					int count = result.getPageCount();
					List<PoiItem> poiItems = result.getPois();
					for (PoiItem t : poiItems) {
						String title = t.getTitle();
					}
					poiAdapter.clear();
					poiAdapter.addPois(poiItems);
					if (poiAdapter.getCount() > 0) {
						if (poiPopWindow == null) {
							// Built once; the listener reads poiAdapter at tap time, so it acts on
							// the latest results.
							poiPopWindow = new PoiPopWindow(context, poiAdapter, new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
									selectedPoi = poiAdapter.getPoi(position);
									// Mode 1 hands the POI back as a Reserve with result code
									// 0x30, the same code start uses as request code; other modes
									// open the rescue popup.
									if (from == 1) {
										Intent intent = new Intent();
										Reserve reserve = new Reserve();
										reserve.setLatitude("" + selectedPoi.getLatLonPoint().getLatitude());
										reserve.setLongitude("" + selectedPoi.getLatLonPoint().getLongitude());
										reserve.setAddr(selectedPoi.getProvinceName() + selectedPoi.getCityName()
												+ selectedPoi.getAdName() + selectedPoi.getSnippet());
										intent.putExtra("reserve", reserve);
										setResult(0x30, intent);
										finish();
									} else {
										showPopWindow();
									}
								}
							});
						}
						poiPopWindow.showAtLocation(findViewById(R.id.layout),
								Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					}
				}
			}
		}
		dpd();
	}

	@Override
	public void onPoiItemSearched(PoiItem poiItem, int i) {
	}

	@Override
	public void onCameraChange(CameraPosition cameraPosition) {
	}

	@Override
	public void onCameraChangeFinish(CameraPosition cameraPosition) {
		// Every pan or zoom that finishes triggers a new search around the screen center.
		LatLng centerPointOnScreen = aMap.getCameraPosition().target;
		LogUtil.log(centerPointOnScreen.latitude + ":" + centerPointOnScreen.longitude);
		searchPoi(centerPointOnScreen);
	}

	@OnClick({ R.id.tv_left, R.id.iv_clear, R.id.iv_search })
	public void OnClick(View v) {
		// Clicks within 300 ms of the last one are ignored.
		if (!CommonUtil.isFastClick(300L)) {
			switch (v.getId()) {
			case R.id.tv_left:
				onBackPressed();
				break;
			case R.id.iv_clear:
				etSearch.setText("");
				break;
			case R.id.iv_search:
				searchTips(etSearch.getText().toString());
				break;
			}
		}
	}

	public static void start(Activity context, int from, int serviceType, int status) {
		Intent intent = new Intent(context, MapAddrActivity.class);
		intent.putExtra("from", from);
		intent.putExtra("service_type", serviceType);
		// A status of -1 starts without expecting a result; any other value requests one with code
		// 0x30, which mode 1 needs to deliver the picked address.
		if (status == -1) {
			context.startActivity(intent);
		} else {
			context.startActivityForResult(intent, 0x30);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Branches on resultCode, not request code. 102 closes this screen as well, and 3 carries
		// the car chosen in CarActivity.
		switch (resultCode) {
		case 102:
			finish();
			break;
		case 3:
			selectedCar = (Car) data.getSerializableExtra("car");
			BaseApplication.getInstance().getPreferences().edit().putString("carid", selectedCar.getCar_id()).commit();
			if ("0".equals(selectedCar.getOp_type())) {
				spd();
				loadCarList();
			}
			break;
		}
	}

	private Handler handler = new MessageHandler() {

		@Override
		public void handleMessage(Message msg) {
			// Message codes 11, 100 and 102 are passed to dispatch as types 0, 1 and 2, which
			// handleResult switches on. Code 102 also runs dpd for the spd started in
			// submitReserve.
			switch (msg.what) {
			case 11:
				dispatch(msg, 0);
				break;
			case 100:
				dispatch(msg, 1);
				break;
			case 102:
				dispatch(msg, 2);
				dpd();
				break;
			}
		}

		@Override
		public void handleResult(Message msg, int type) {
			switch (type) {
			case 0:
				dpd();
				// The first car becomes the default selection. A null or empty list clears it, so
				// the rescue popup then sends the user to CarActivity to add a car.
				carList = (List<Car>) msg.obj;
				if (carList != null && carList.size() > 0) {
					selectedCar = carList.get(0);
					carAdapter.clear();
					carAdapter.addCars(carList);
				} else {
					selectedCar = null;
				}
				break;
			case 1:
				// On this path the car list is requested only after ownShop is stored.
				ownShop = (OwnShop) msg.obj;
				spd();
				loadCarList();
				break;
			case 2: // 创建订单
				// Result 102 is set before finish so the caller receives it. The success screen
				// then gets the service name, today's date and the start hour.
				setResult(102);
				finish();
				Reserve reserve = new Reserve();
				reserve.setService_name(ownShop.getService_name());
				reserve.setReserve_type(1);
				reserve.setReserve_day(reserveDay);
				reserve.setB_time(reserveHour + ":00");
				reserve.setE_time("");
				reserve.setCar_no(selectedCar.getCar_no());
				ReserveSuccessActivity.startReserveSuccess(context, reserve, null, 102);
				break;
			}
		}
	};

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String newText = s.toString().trim();
		// Each non-blank change fires a tip request and shows the clear icon; a blank box only
		// hides the icon.
		if (!ValidateUtil.isBlank(newText)) {
			ivClear.setVisibility(View.VISIBLE);
			searchTips(newText);
		} else {
			ivClear.setVisibility(View.GONE);
		}
	}

	/**
	 * 搜索key所在的地理位置和地理坐标
	 * 
	 * @param key
	 *            搜索关键字
	 */
	private void searchTips(String key) {
		InputtipsQuery inputquery = new InputtipsQuery(key, cityCode);
		Inputtips inputTips = new Inputtips(this, inputquery);
		inputTips.setInputtipsListener(this);
		inputTips.requestInputtipsAsyn();
		// Any open POI popup is closed so the tip list can take its place.
		if (poiPopWindow != null && poiPopWindow.isShowing()) {
			poiPopWindow.dismiss();
		}
		BaseApplication.getInstance().trackRequest(this);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	/**
	 * 输入提示结果的回调
	 */
	@Override
	public void onGetInputtips(List<Tip> tipList, int rCode) {
		if (rCode == 1000) {// 正确返回
			// Tips without coordinates are removed, because selecting a tip acts only on its
			// point.
			Iterator<Tip> it = tipList.iterator();
			while (it.hasNext()) {
				Tip tip = it.next();
				if (tip.getPoint() == null) {
					it.remove();
					continue;
				}
			}
			tipAdapter.clear();
			tipAdapter.addTips(tipList);
			if (tipAdapter.getCount() > 0) {
				if (tipPopWindow == null) {
					tipPopWindow = new TipPopWindow(context, tipAdapter, new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							tipPopWindow.dismiss();
							Tip t = tipAdapter.getTip(position);
							// Animates to the tip at zoom 16 over 500 ms; when the camera stops,
							// onCameraChangeFinish searches POIs at that spot.
							if (t.getPoint() != null) {
								aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
										new LatLng(t.getPoint().getLatitude(), t.getPoint().getLongitude()), 16), 500,
										new AMap.CancelableCallback() {
											@Override
											public void onFinish() {
											}

											@Override
											public void onCancel() {
											}
										});
								etSearch.setText("");
							}
						}
					});
				}
				tipPopWindow.showAtLocation(findViewById(R.id.layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
						0);
			}
		}
	}
}
