/*
 * Shows a map centred on AppHelper.location with a car marker, then asks the shared AMapNavi
 * instance for a driving route from that location to the CarShop passed in the intent. spd is
 * called while the route is worked out, and dpd when a route callback arrives. A successful route
 * is drawn through routeOverlay with start and end bitmaps, and the camera is fitted to it 500 ms
 * later. Buttons recentre the map, zoom it, or hand the trip to the AMap or Baidu Map app, opening
 * the store page when that app is missing. The activity forwards its lifecycle calls to the
 * MapView.
 */
package com.galtelix.carwash.hud;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.OnCameraChangeListener;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.overlay.DrivingRouteOverlay;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.view.RouteOverLay;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.RouteSearch.OnRouteSearchListener;
import com.amap.api.services.route.WalkRouteResult;
import com.galtelix.carwash.R;
import com.galtelix.carwash.base.BaseActivity;
import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.CarShop;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Logger;
import com.galtelix.carwash.view.Toaster;

import java.net.URISyntaxException;
import java.util.ArrayList;

/**
 * Camera changes keep the zoom icons in step, AMapNavi reports route calculation results, and
 * RouteSearch reports driving searches; the other AMapNaviListener methods here are empty.
 */
public class NavigationActivity extends BaseActivity implements
		OnCameraChangeListener, AMapNaviListener, OnRouteSearchListener {
	private MapView mapView;

	private TextView titleView;

	private AMapNavi aMapNavi;

	private CarShop carShop;

	private RouteSearch routeSearch;
	/**
	 * Set only when a driving search returns at least one path.
	 */
	private DriveRouteResult driveRouteResult;

	/**
	 * onCreate puts exactly one point into each list, because calculateDriveRoute takes lists; a
	 * route therefore has one origin and one destination.
	 */
	private ArrayList<NaviLatLng> startPoints = new ArrayList<NaviLatLng>();
	private ArrayList<NaviLatLng> endPoints = new ArrayList<NaviLatLng>();

	private ImageView zoomInButton;
	private ImageView zoomOutButton;
	/**
	 * Zoom recorded by onCameraChangeFinish. It stays 0 until the first camera move finishes, and
	 * the zoom buttons compare it with the map's limits.
	 */
	private double zoomLevel;

	private AMap aMap;
	/**
	 * Package-private so ZoomToRouteOverlayTask can read it. It is built on the map in onCreate,
	 * before the route calculation that later fills it is started.
	 */
	RouteOverLay routeOverlay;

	double[][] zoomTable = new double[][] { { 9, 263.01398 },
			{ 9.1, 245.40065 }, { 9.200001, 228.96684 },
			{ 9.300001, 213.63356 }, { 9.400002, 199.32712 },
			{ 9.500002, 185.97873 }, { 9.600002, 173.52423 },
			{ 9.700003, 161.9038 }, { 9.800003, 151.06154 },
			{ 9.900003, 140.94537 }, { 10.000004, 131.50664 },
			{ 10.100004, 122.700005 }, { 10.200005, 114.48312 },
			{ 10.300005, 106.8165 }, { 10.400005, 99.66329 },
			{ 10.500006, 92.98911 }, { 10.600006, 86.76189 },
			{ 10.7000065, 80.95168 }, { 10.800007, 75.53057 },
			{ 10.900007, 70.472496 }, { 11.000008, 65.75314 },
			{ 11.100008, 61.34984 }, { 11.200008, 57.24141 },
			{ 11.300009, 53.408108 }, { 11.400009, 49.831516 },
			{ 11.50001, 46.494434 }, { 11.60001, 43.38083 },
			{ 11.70001, 40.475735 }, { 11.800011, 37.765186 },
			{ 11.900011, 35.236156 }, { 12.000011, 32.876488 },
			{ 12.100012, 30.674839 }, { 12.200012, 28.620628 },
			{ 12.300013, 26.703983 }, { 12.400013, 24.915691 },
			{ 12.500013, 23.247156 }, { 12.600014, 21.690357 },
			{ 12.700014, 20.237814 }, { 12.8000145, 18.882544 },
			{ 12.900015, 17.61803 }, { 13.000015, 16.4382 },
			{ 13.100016, 15.3373785 }, { 13.200016, 14.310277 },
			{ 13.300016, 13.351956 }, { 13.400017, 12.457812 },
			{ 13.500017, 11.623548 }, { 13.600018, 10.84515 },
			{ 13.700018, 10.11888 }, { 13.800018, 9.441247 },
			{ 13.900019, 8.808992 }, { 14.000019, 8.219078 },
			{ 14.100019, 7.668669 }, { 14.20002, 7.1551194 },
			{ 14.30002, 6.6759605 }, { 14.400021, 6.22889 },
			{ 14.500021, 5.811758 }, { 14.600021, 5.4225607 },
			{ 14.700022, 5.059427 }, { 14.800022, 4.7206106 },
			{ 14.9000225, 4.4044843 }, { 15.000023, 4.109528 },
			{ 15.100023, 3.8343244 }, { 15.200024, 3.5775502 },
			{ 15.300024, 3.3379714 }, { 15.400024, 3.1144366 },
			{ 15.500025, 2.9058714 }, { 15.600025, 2.7112732 },
			{ 15.700026, 2.5297067 }, { 15.800026, 2.360299 },
			{ 15.900026, 2.2022364 }, { 16.000027, 2.0547588 },
			{ 16.100027, 1.9171572 }, { 16.200027, 1.7887704 },
			{ 16.300028, 1.6689813 }, { 16.400028, 1.5572143 },
			{ 16.500029, 1.4529319 }, { 16.600029, 1.355633 },
			{ 16.700006, 1.26487 }, { 16.800007, 1.1801652 },
			{ 16.900007, 1.1011328 }, { 17.000008, 1.0273929 },
			{ 17.100008, 0.9585912 }, { 17.200008, 0.894397 },
			{ 17.300009, 0.8345017 }, { 17.40001, 0.77861744 },
			{ 17.50001, 0.72647554 }, { 17.60001, 0.67782545 },
			{ 17.70001, 0.63243335 }, { 17.80001, 0.59008104 },
			{ 17.900011, 0.55056494 }, { 18.000011, 0.5136951 },
			{ 18.100012, 0.47929436 }, { 18.200012, 0.44719732 },
			{ 18.300013, 0.41724974 }, { 18.400013, 0.38930768 },
			{ 18.500013, 0.3632368 }, { 18.600014, 0.33891183 },
			{ 18.700014, 0.31621584 }, { 18.800014, 0.29503974 },
			{ 18.900015, 0.27528173 }, { 19.000015, 0.25684687 } };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.navigation);

		mapView = (MapView) findViewById(R.id.mapView);
		// The MapView must receive onCreate with the saved bundle before getMap is used; onResume,
		// onPause, onSaveInstanceState and onDestroy forward to it in the same way.
		mapView.onCreate(savedInstanceState);
		// aMap is null on every new instance, so this block runs on each onCreate and sets up the
		// marker, settings and initial camera once.
		if (aMap == null) {
			aMap = mapView.getMap();
			routeOverlay = new RouteOverLay(aMap, null);
			initMap();
		}

		// The listener goes on a shared instance, which is why onDestroy removes it again.
		aMapNavi = AMapNavi.getInstance(this);
		aMapNavi.setAMapNaviListener(this);

		routeSearch = new RouteSearch(this);
		routeSearch.setRouteSearchListener(this);

		// The shop must be in the intent under "carshop"; without it carShop is null, and building
		// the end point below throws.
		carShop = (CarShop) getIntent().getSerializableExtra("carshop");
		stateList.add(carShop);

		if (savedInstanceState != null) {
			getInstanceState(savedInstanceState);
		}

		// AppHelper.location must already hold a position. The same static value is read again for
		// the marker, for recentring and for the Baidu origin.
		NaviLatLng sp = new NaviLatLng(AppHelper.location.latitude,
				AppHelper.location.longitude);
		startPoints.add(sp);

		NaviLatLng ep = new NaviLatLng(carShop.getLatitude(),
				carShop.getLongitude());
		endPoints.add(ep);

		initViews();

		// 参数：1.起点，2.终点，3.途经点，4.导航策略(单选)
		boolean isSuccess = aMapNavi.calculateDriveRoute(startPoints, endPoints,
                null, AMapNavi.DrivingDefault);
		// spd gets the wait message after the request is issued. dpd then follows, either just
		// below when calculateDriveRoute returns false, or from the route callbacks.
		spd("正在规划路径，请稍后", true, true);

		if (!isSuccess) {
			dpd();
			Toaster.show(baseActivity, "路线计算失败,检查参数情况", Toast.LENGTH_SHORT);
		}
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.header_title);
		titleView.setText("地图导航");

		findViewById(R.id.header_btn_back).setOnClickListener(this);
		findViewById(R.id.header_btn_submit).setVisibility(View.GONE);
		findViewById(R.id.action_main).setOnClickListener(this);
		findViewById(R.id.action_item_autonavi).setOnClickListener(this);
		findViewById(R.id.action_item_baidu_map).setOnClickListener(this);

		zoomInButton = (ImageView) findViewById(R.id.zoom_in);
		zoomOutButton = (ImageView) findViewById(R.id.zoom_out);
		zoomInButton.setOnClickListener(this);
		zoomOutButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_btn_back:
			onBackPressed();
			break;
		case R.id.action_main:
			// changeLatLng moves the centre back to the current location and keeps the current
			// zoom.
			aMap.animateCamera(CameraUpdateFactory
					.changeLatLng(new LatLng(AppHelper.location.latitude,
							AppHelper.location.longitude)));
			break;
		case R.id.action_item_autonavi:
			navigateByAmap();
			break;
		case R.id.action_item_baidu_map:
			navigateByBaidu();
			break;
		case R.id.zoom_in:
			zoomIn();
			break;
		case R.id.zoom_out:
			zoomOut();
			break;
		default:
			break;
		}
	}

	public void addCarMarker(LatLng startPoint) {
		MarkerOptions mo = new MarkerOptions();
		// Anchor (0.5, 0) puts the middle of the icon's top edge on the point.
		mo.anchor(0.5f, 0f).position(startPoint);

		// The icon is rendered from the inflated my_car layout, so changes to that layout change
		// the marker.
		View view = View.inflate(baseActivity, R.layout.my_car, null);
		mo.perspective(true).draggable(true).setFlat(true)
				.icon(BitmapDescriptorFactory.fromView(view));

		aMap.addMarker(mo);
	}

	/**
	 * 地图放大
	 */
	private void zoomIn() {
		// A zoom-in step always gives the zoom-out button its enabled icon again.
		zoomOutButton.setImageResource(R.drawable.action_item_minus);
		// zoomLevel comes from the last finished camera move, so this icon reflects the level
		// before the step; onCameraChangeFinish sets both icons again once the move ends.
		if (zoomLevel >= aMap.getMaxZoomLevel()) {
			aMap.moveCamera(CameraUpdateFactory.zoomIn());
			zoomInButton.setImageResource(R.drawable.action_item_plus_disable);
		} else {
			aMap.moveCamera(CameraUpdateFactory.zoomIn());
			zoomInButton.setImageResource(R.drawable.action_item_plus);
		}
	}

	/**
	 * 地图缩小
	 */
	private void zoomOut() {
		zoomInButton.setImageResource(R.drawable.action_item_plus);
		// Mirrors zoomIn: it compares the level before this step with the minimum, and
		// onCameraChangeFinish corrects both icons afterwards.
		if (zoomLevel <= aMap.getMinZoomLevel()) {
			aMap.moveCamera(CameraUpdateFactory.zoomOut());
			zoomOutButton.setImageResource(R.drawable.action_item_minus_disable);
		} else {
			aMap.moveCamera(CameraUpdateFactory.zoomOut());
			zoomOutButton.setImageResource(R.drawable.action_item_minus);
		}
	}

	private void initMap() {
		LatLng startPoint = new LatLng(AppHelper.location.latitude,
				AppHelper.location.longitude);
		addCarMarker(startPoint);

		UiSettings settings = aMap.getUiSettings();
		// The built-in zoom and scale controls, the compass and rotate gestures are turned off, so
		// zooming goes through the custom buttons and the user cannot rotate the map.
		settings.setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_LEFT);
		settings.setScaleControlsEnabled(false);
		settings.setZoomControlsEnabled(false);
		settings.setCompassEnabled(false);
		settings.setRotateGesturesEnabled(false);

		// Registered before the first camera move, so that move and every later finished one
		// update zoomLevel and the button icons.
		aMap.setOnCameraChangeListener(this);
		aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(startPoint, 16));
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
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		// AMapNavi is a shared instance; without this removal it would keep this destroyed
		// activity as its listener.
		AMapNavi.getInstance(this).removeAMapNaviListener(this);
	}

	@Override
	public void onCameraChange(CameraPosition arg0) {
	}

	@Override
	public void onCameraChangeFinish(CameraPosition arg0) {
		// Each icon is chosen from the new zoom alone. At the initial zoom of 16, for example, a
		// level strictly between the minimum and maximum leaves both buttons enabled.
		zoomLevel = arg0.zoom;
		if (zoomLevel >= aMap.getMaxZoomLevel()) {
			zoomInButton.setImageResource(R.drawable.action_item_plus_disable);
		} else {
			zoomInButton.setImageResource(R.drawable.action_item_plus);
		}
		if (zoomLevel <= aMap.getMinZoomLevel()) {
			zoomOutButton.setImageResource(R.drawable.action_item_minus_disable);
		} else {
			zoomOutButton.setImageResource(R.drawable.action_item_minus);
		}
	}

	@Override
	public void onLocationChange(AMapNaviLocation arg0) {
	}

	@Override
	public void onGetNavigationText(int type, String text) {
	}

	@Override
	public void onArriveDestination() {
	}

	@Override
	public void onStartNavi(int arg0) {
	}

	@Override
	public void onInitNaviFailure() {
	}

	@Override
	public void onInitNaviSuccess() {
	}

	@Override
	public void onCalculateRouteFailure(int arg0) {
		// Only dpd runs; a failed calculation shows no message.
		dpd();
	}

	@Override
	public void onCalculateRouteSuccess() {
		AMapNaviPath naviPath = aMapNavi.getNaviPath();

		// When no path is available the method returns before dpd, and nothing is drawn.
		if (naviPath == null) {
			return;
		}

		dpd();

		routeOverlay.setRouteInfo(naviPath);

		Bitmap startBit = BitmapFactory.decodeResource(getResources(),
				R.drawable.start_point);
		Bitmap endBit = BitmapFactory
				.decodeResource(getResources(), R.drawable.end_point);

		// The bitmaps are set before addToMap so the route is drawn with these start and end
		// markers.
		routeOverlay.setStartPointBitmap(startBit);
		routeOverlay.setEndPointBitmap(endBit);
		routeOverlay.addToMap();
		// new Handler() binds to the calling thread's looper; ZoomToRouteOverlayTask fits the
		// camera to the route 500 ms later.
		Handler handler = new Handler();
		handler.postDelayed(new ZoomToRouteOverlayTask(this), 500);
	}

	@Override
	public void onEndEmulatorNavi() {
	}

	@Override
	public void onTrafficStatusUpdate() {
	}

	@Override
	public void onReCalculateRouteForTrafficJam() {
	}

	@Override
	public void onReCalculateRouteForYaw() {
	}

	@Override
	public void onArrivedWayPoint(int arg0) {
	}

	@Override
	public void onGpsOpenStatus(boolean arg0) {
	}

	@Override
	public void onNaviInfoUpdated(AMapNaviInfo arg0) {
	}

	@Override
	public void onBusRouteSearched(BusRouteResult result, int errorCode) {
	}

	@Override
	public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
		// dpd runs first, so every outcome below ends it.
		dpd();
		if (errorCode == 0) {
			// Code 0 with a null result, a null path list or an empty one all lead to the same
			// no-data message.
			if (result != null && result.getPaths() != null) {
				if (result.getPaths().size() > 0) {
					driveRouteResult = result;
					final DrivePath drivePath = driveRouteResult.getPaths()
							.get(0);

					// clear removes everything on the map, including the car marker and any
					// routeOverlay drawing, before the first path is drawn.
					aMap.clear();
					DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
							this, aMap, drivePath,
							driveRouteResult.getStartPos(),
							driveRouteResult.getTargetPos());
					drivingRouteOverlay.removeFromMap();
					drivingRouteOverlay.addToMap();

					new Handler().postDelayed(new ZoomToDrivingRouteTask(this,
							drivingRouteOverlay), 500);
				} else {
					Toaster.show(baseActivity, "对不起，没有搜索到相关数据！",
							Toast.LENGTH_SHORT);
				}

			} else {
				Toaster.show(baseActivity, "对不起，没有搜索到相关数据！",
						Toast.LENGTH_SHORT);
			}
		} else if (errorCode == 27) {
			Toaster.show(baseActivity, "搜索失败,请检查网络连接！",
					Toast.LENGTH_SHORT);
		} else if (errorCode == 32) {
			Toaster.show(baseActivity, "key验证无效！",
					Toast.LENGTH_SHORT);
		} else {
			Toaster.show(baseActivity, "未知错误，请稍后重试!错误码为"+errorCode,
					Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
	}

	/**
	 * 导航到目标地点(高德地图)
	 */
	protected void navigateByAmap() {
		// The installed-app check comes first. The URI carries the shop's coordinates, and
		// setPackage limits resolution to that one app.
		if(BaseApplication.getInstance().hasAutonaviMap()){         
			try {
	            Intent intent = new Intent("android.intent.action.VIEW",
	                    android.net.Uri.parse("androidamap://navi?sourceApplication=疯狂洗车&lat=" + carShop.getLatitude() +
	                    		"&lon=" + carShop.getLongitude() + "&dev=0&style=1"));
	            intent.setPackage("com.autonavi.minimap");
	            startActivity(intent);
	        } catch (Exception e) {
	        	e.printStackTrace();
	        	Logger.logError(e.toString());
	            // The exception is sorted by its text: a missing activity sends the user to the
	            // store page, while anything else only shows an error toast.
	            if(e.toString().contains("ActivityNotFoundException")){
	            	Toaster.show(this, "您还没有下载高德地图，请去下载",
							Toast.LENGTH_SHORT);
	            	openAppStore("com.autonavi.minimap");
	            }else{
	            	Toaster.show(this, "启动高德地图错误",
							Toast.LENGTH_SHORT);
	            }
	        }
		}else{
			Toaster.show(this, "您还没有下载高德地图，请去下载",
					Toast.LENGTH_SHORT);
			openAppStore("com.autonavi.minimap");
		}
	}

	/**
	 * 导航到目标地点(百度地图)
	 */
	protected void navigateByBaidu() {
		if(!BaseApplication.getInstance().hasBaiduMap()){
			Toaster.show(this, "您还没有下载百度地图，请去下载",
					Toast.LENGTH_SHORT);
			openAppStore("com.baidu.BaiduMap");
		} else {
			Intent intent = null;
			try {
				// getIntent parses the full intent: URI, so the bdapp scheme and package come from
				// its #Intent part. The origin is the current location, and the destination is the
				// shop's coordinates followed by its address, which is inserted as it is.
				intent = Intent.getIntent("intent://map/direction?origin=latlng:"
						+ AppHelper.location.latitude
						+ ","
						+ AppHelper.location.longitude
						+ "|name:我的位置&destination=latlng:"
						+ carShop.getLatitude()
						+ ","
						+ carShop.getLongitude()
						+ "|"
						+ carShop.getAddress()+"&coord_type=gcj02&mode=driving&src=疯狂洗车|疯狂洗车#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
			} catch (URISyntaxException e) {
				e.printStackTrace();
				// A parse failure leaves intent null, and the check below turns that into an error
				// toast instead of a crash.
				intent = null;
			}
			if (intent == null) {
				Toaster.show(baseActivity, "调用百度地图失败",
						Toast.LENGTH_SHORT);
			} else {
				startActivity(intent);
			}
		}
	}
	
	private void openAppStore(String packageName) {
		try {
			Uri uri = Uri.parse("market://details?id=" + packageName);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(it);
		} catch (Exception e) {
			e.printStackTrace();
			Toaster.show(this, "您的手机未安装android应用市场",
					Toast.LENGTH_LONG);
		}
	}

}
