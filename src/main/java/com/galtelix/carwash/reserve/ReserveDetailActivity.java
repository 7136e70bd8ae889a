/*
 * Shows one service point for the chosen service type. It lets the user pick a car, choose pickup
 * or at-shop mode, set an address and an hour, and then submit an order. The shop, car, member and
 * order requests all report to responseHandler. Its handleMessage passes codes 100, 11 and 102 to
 * dispatchResult with types 0, 1 and 2, which are the values handleType switches on. The shop
 * callback fills the page through refreshShopInfo and, while logged in with pendingLoad set,
 * chains into loadCars. The car callback stores carList and redraws the car rows through
 * refreshCarView and showCars. Child screens report back through onActivityResult keyed on
 * resultCode. The selected and previous car ids are kept in shared preferences under carid and
 * lastcarid.
 */
package com.galtelix.carwash.reserve;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtelix.carwash.R;
import com.galtelix.carwash.adapter.CarListAdapter;
import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.base.BaseSwipeBackActivity;
import com.galtelix.carwash.bean.Car;
import com.galtelix.carwash.bean.CarShop;
import com.galtelix.carwash.bean.Code;
import com.galtelix.carwash.bean.OwnShop;
import com.galtelix.carwash.bean.Reserve;
import com.galtelix.carwash.car.CarActivity;
import com.galtelix.carwash.evaluate.EvaluateListActivity;
import com.galtelix.carwash.http.CarApi;
import com.galtelix.carwash.http.HttpService;
import com.galtelix.carwash.http.MemberHttp;
import com.galtelix.carwash.http.OrderApi;
import com.galtelix.carwash.hud.NavigationActivity;
import com.galtelix.carwash.photo.ViewPagerActivity;
import com.galtelix.carwash.util.CommonUtil;
import com.galtelix.carwash.util.ImageOptions;
import com.galtelix.carwash.util.LogUtil;
import com.galtelix.carwash.util.MessageHandler;
import com.galtelix.carwash.util.RatingUtil;
import com.galtelix.carwash.util.StringUtils;
import com.galtelix.carwash.view.AutoSplitLineTextView;
import com.galtelix.carwash.view.CarPickerDialog;
import com.galtelix.carwash.view.ConfirmDialog;
import com.galtelix.carwash.view.RoundedImageView;
import com.galtelix.carwash.view.ScrollView1;
import com.galtelix.carwash.view.TimePickerDialog;
import com.galtelix.carwash.view.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 预约
 *
 */
public class ReserveDetailActivity extends BaseSwipeBackActivity{
	/**
	 * Read from the service_type extra, and -1 when absent. It picks the title for values 1 to 3
	 * and is sent with the shop, web page and order requests.
	 */
	private int serviceType;
	/**
	 * Set only by the shop callback. Most click actions do nothing while it is null.
	 */
	private OwnShop ownShop;
	/**
	 * Filled from car_member_price only on the first shop refresh while logged in with no car
	 * selected. A value that fails to parse leaves the previous price unchanged.
	 */
	private double price;
	/**
	 * The car the order is sent for. submitReserve sends nothing while it is null.
	 */
	private Car selectedCar;
	private Car lastCar;//上次预约使用的车辆
	/**
	 * Either a coupon returned by the coupon screen or one assembled in handleType from the shop's
	 * own code fields.
	 */
	private Code selectedCode;
	private CarListAdapter carAdapter;
	@Bind(R.id.sv1)ScrollView1 sv1;
	@Bind(R.id.layout) RelativeLayout layout;
	//标题
	@Bind(R.id.tv_left)TextView tvLeft;
	@Bind(R.id.tv_title)TextView tvTitle;
	@Bind(R.id.tv_right)TextView tvRight;
	//4S店信息
	@Bind(R.id.iv_photo)RoundedImageView ivPhoto;
	@Bind(R.id.line_photo)LinearLayout linePhoto;
	@Bind(R.id.tv_name)TextView tvName;
	@Bind(R.id.tv_addr)AutoSplitLineTextView tvAddr;
	@Bind(R.id.iv_distance)ImageView ivDistance;
	@Bind(R.id.line_distance)LinearLayout lineDistance;
	@Bind(R.id.tv_distance)TextView tvDistance;
	@Bind(R.id.rela_addr)RelativeLayout relaAddr;
	@Bind(R.id.tv_time)TextView tvTime;
	@Bind(R.id.tv_close)TextView tvClose;
	@Bind(R.id.rela_carshop)RelativeLayout relaCarshop;
	@Bind(R.id.rela_photo)RelativeLayout relaPhoto;
	@Bind(R.id.tv_introduction)AutoSplitLineTextView tvIntroduction;
	@Bind(R.id.rela_nanny)RelativeLayout relaNanny;
	@Bind(R.id.line_hud)LinearLayout lineHud;//导航
	@Bind(R.id.line_call)LinearLayout lineCall;
	@Bind(R.id.line_to)LinearLayout lineTo;
	@Bind(R.id.line_to_call)LinearLayout lineToCall;
	@Bind(R.id.iv_1)ImageView iv1;
	@Bind(R.id.iv_2)ImageView iv2;
	@Bind(R.id.iv_3)ImageView iv3;
	@Bind(R.id.iv_4)ImageView iv4;
	@Bind(R.id.iv_5)ImageView iv5;
	@Bind(R.id.line_evaluate)LinearLayout lineEvaluate;
	@Bind(R.id.tv_evaluate_score)TextView tvEvaluateScore;
	@Bind(R.id.tv_evaluate_count)TextView tvEvaluateCount;
	@Bind(R.id.iv_evaluate)ImageView ivEvaluate;
	@Bind(R.id.line_evaluate1)RelativeLayout lineEvaluate1;//评价详情
	@Bind(R.id.tv_car_check)TextView tvCarCheck;
	@Bind(R.id.tv_add_car)TextView tvAddCar;
	@Bind(R.id.line_car_content)LinearLayout lineCarContent;
	@Bind(R.id.line_car)LinearLayout lineCar;
	@Bind(R.id.tv_shop)TextView tvShop;
	@Bind(R.id.tv_get)TextView tvGet;
	@Bind(R.id.line_service_btn)LinearLayout lineServiceBtn;
	@Bind(R.id.tv_service_addr)TextView tvServiceAddr;
	@Bind(R.id.line_addr)LinearLayout lineAddr;//取车地址
	@Bind(R.id.lineGet)LinearLayout lineGet;
	@Bind(R.id.tv_reserve_time)TextView tvReserveTime;
	@Bind(R.id.line_time)LinearLayout lineTime;//取车时间
	@Bind(R.id.iv_coupons)ImageView ivCoupons;
	@Bind(R.id.tv_coupons)TextView tvCoupons;
	@Bind(R.id.line_coupons_check)LinearLayout lineCouponsCheck;
	@Bind(R.id.tv_coupons_name)TextView tvCouponsName;
	@Bind(R.id.tv_coupons_num)TextView tvCouponsNum;
	@Bind(R.id.tv_code_name)TextView tvCodeName;
	@Bind(R.id.line_coupons)LinearLayout lineCoupons;
	@Bind(R.id.rela_coupons)RelativeLayout relaCoupons;
	@Bind(R.id.iv_web)ImageView ivWeb;
	@Bind(R.id.line_gujia)LinearLayout lineGujia;
	@Bind(R.id.webView)WebView webView;
	@Bind(R.id.line_web)LinearLayout lineWeb;
	//底部
	@Bind(R.id.tv_call_reserve)TextView tvCallReserve;
	@Bind(R.id.tv_reserve)TextView tvReserve;
	@Bind(R.id.line_bottom)LinearLayout lineBottom;

	/**
	 * 预约时间
	 */
	private String reserveDate;//预约日期
	private String startTime,endTime;//开始时间-结束时间

	private int reserveType;// 1:取回,  2:到店
	/**
	 * Set when a child screen returns a car, so that the next onResume reloads the car list.
	 */
	private boolean carChanged;
	/**
	 * Becomes true once refreshShopInfo runs while logged in with a car selected. After that, shop
	 * callbacks no longer pre-fill a coupon or redo the car and price setup.
	 */
	private boolean carInitialized;
	/**
	 * Set when the web page finishes loading. loadGujiaPage loads only while this is false, so
	 * reopening the section does not reload the page.
	 */
	private boolean pageLoaded;
	private boolean couponUsed;
	/**
	 * Set true in onCreate. While it is true and the user is logged in, every shop callback also
	 * triggers loadCars.
	 */
	private boolean pendingLoad;
	private List<Car> carList = new ArrayList<Car>();
	/**
	 * Set from the address screen's result (48). submitReserve falls back to the current location
	 * when this is empty.
	 */
	private String customLatitude;//自定义纬度
	private String customLongitude;//自定义经度

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reserve);
		// Must come after setContentView so that every bound id can be found.
		ButterKnife.bind(this);
		serviceType = getIntent().getIntExtra("service_type",-1);
		stateList.add(serviceType);
		if (savedInstanceState != null){
			getInstanceState(savedInstanceState);
			LogUtil.d("savedInstanceState.............");
		}
		initViews();
		// Set before the shop request goes out, so that its callback chains into loading the cars.
		pendingLoad = true;
		// Paired with a dpd call in the shop or car callback.
		spd();
		requestNearbyShops();
		// Starts in at-shop mode, which sets reserveType to 2 and hides the pickup rows.
		setReserveType(tvShop);//默认到店
	}

	private void requestNearbyShops() {
		// Sends longitude before latitude, and an empty member id when logged out.
		// CommonUtil.currentLocation must already be set.
		HttpService.getInstance().getNearbyShops("" + CommonUtil.currentLocation.longitude, "" + CommonUtil.currentLocation.latitude, "" + serviceType, CommonUtil.isLogin ? CommonUtil.getLoginUser().getMember_id() : "", responseHandler);
	}

	private void initViews() {
		tvRight.setVisibility(View.GONE);
		// Service types other than 1, 2 or 3 keep the title text from the layout.
		switch (serviceType) {
			case 1:
				tvTitle.setText("汽车保养");
				break;
			case 2:
				tvTitle.setText("钣喷/快修");
				break;
			case 3:
				tvTitle.setText("汽车美容");
				break;
		}
		//适配分辨率，小于480的全部适配成12dp
		if (BaseApplication.getInstance().getScreenWidth() <= 480){
			tvName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			tvTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			tvAddr.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		}
		linePhoto.setBackgroundDrawable(null);
		ivPhoto.setImageResource(R.drawable.defalut_service);
		ivPhoto.setOval(false);
		ivPhoto.setCornerRadius(7,7,7,7);
		// Created before any car data arrives, so that showCars and showCarPicker always find an
		// adapter.
		carAdapter = new CarListAdapter(activity);
		// JavaScript and DOM storage are enabled and page caching is off for the page that
		// loadGujiaPage opens.
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(false);
		settings.setBuiltInZoomControls(false);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		settings.setDomStorageEnabled(true);
		settings.setAppCacheMaxSize(1024 * 1024 * 8);
		String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
		settings.setAppCachePath(appCachePath);
		settings.setAllowFileAccess(true);
		settings.setAppCacheEnabled(true);
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageFinished(WebView view, String s) {
				super.onPageFinished(view, s);
				// Measuring with unspecified width and height lets the WebView size itself to the
				// loaded content before it is marked as loaded.
				int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
				int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
				webView.measure(w, h);
				pageLoaded = true;
				// Ends the spd started in loadGujiaPage.
				dpd();
			}
        });
	}

	/**
	 * 加载车辆
	 */
	public void loadCars() {
		// Sends nothing while logged out, so no car callback follows and the car area keeps its
		// previous content.
		if (CommonUtil.isLogin && CommonUtil.getLoginUser() != null){
			CarApi.getInstance().getCarList(CommonUtil.getLoginUser().getMember_id(), "1", "50", responseHandler);
		}
	}

	/**
	 * 刷新车辆的视图
	 */
	public void refreshCarView(){
		if (CommonUtil.isLogin){
			// With no cars, only tvAddCar's text changes and any existing rows stay. When logged
			// out, the area is reduced to the tvAddCar view alone.
			if (carList.size() <= 0){
				tvAddCar.setText("添加车辆");
			} else {
				showCars(carList);
			}
		} else {
			tvAddCar.setText("未登录");
			lineCarContent.removeAllViews();
			lineCarContent.addView(tvAddCar);
		}
	}

	/**
	 * 展示用户已有的车辆
	 * @param cars
	 */
	public void showCars(final List<Car> cars){
		// Posted through responseHandler, so the rows are rebuilt on that handler's thread after
		// the current message has been handled.
		responseHandler.post(new Runnable() {
			@Override
			public void run() {
				// Null after unbinding, since the posted runnable can run after the screen has
				// been torn down.
				if (lineCarContent != null){
					lineCarContent.removeAllViews();
					lineCarContent.setOrientation(LinearLayout.VERTICAL);
					List<Car> shows = new ArrayList<Car>();
					// selectedCar is not reset first. If the saved id matches no car, an earlier
					// selection stays in place.
					String carid = BaseApplication.getInstance().getSharedPreferences().getString("carid", "");
					if (!StringUtils.isEmpty(carid)){
						for (int i = 0; i < cars.size(); i++) {
							if (carid.equals(cars.get(i).getCar_id())){
								selectedCar = cars.get(i);
								break;
							}
						}
					}
					String lastcarid = BaseApplication.getInstance().getSharedPreferences().getString("lastcarid", "");
					if (!StringUtils.isEmpty(lastcarid)){
						for (int i = 0; i < cars.size(); i++) {
							if (lastcarid.equals(cars.get(i).getCar_id())){
								lastCar = cars.get(i);
								break;
							}
						}
					}
					// Picks at most two rows. With no selection, they are the first two cars.
					// Otherwise they are the selected car plus lastCar, or the first other car
					// when lastCar is missing or equals the selection. Example: cars A, B, C with
					// carid B and lastcarid B give the rows B, A.
					if (selectedCar == null){
						for (int i = 0; i < 2 && i<cars.size(); i++){
							shows.add(cars.get(i));
						}
					} else {
						shows.add(selectedCar);
						if (lastCar == null){
							for (Car car : cars){
								if (!car.equals(selectedCar)){
									shows.add(car);
									lastCar = car;
									break;
								}
							}
						} else if (lastCar.equals(selectedCar)){
							for (Car car : cars){
								if (!car.equals(selectedCar)){
									shows.add(car);
									lastCar = car;
									break;
								}
							}
						} else {
							shows.add(lastCar);
						}
					}
					//将仍然没有发生变化的当前车辆进行存储记录
					lastCar = selectedCar;
					// The adapter gets the full list for the picker, and the rows shown here are
					// marked as selected in it.
					if (carAdapter != null){
						carAdapter.clear();
						carAdapter.setData(cars);
						carAdapter.setSelected(shows);
						carList.size();
					}
					for (int i = 0; i < shows.size(); i ++){
						final Car carItem = shows.get(i);
						final int position = i;
						RelativeLayout item = (RelativeLayout) View.inflate(activity, R.layout.item_car_select, null);
						TextView tv_type = (TextView) item.findViewById(R.id.tv_car_type);
						TextView tv_car = (TextView) item.findViewById(R.id.tv_car_brand);
						// Splits the plate after two characters, so "XY12345" shows as "XY·12345".
						// Type "1" gets the first label and every other type gets the SUV label. A
						// plate shorter than two characters throws.
						tv_type.setText(("1".equals(carItem.getCar_type())?"[轿车]":"[SUV]")+" "+carItem.getCar_no().substring(0, 2)+"·"+carItem.getCar_no().substring(2,carItem.getCar_no().length()));
						if (StringUtils.isEmpty(carItem.getCar_brand())) {
							tv_car.setVisibility(View.GONE);
						} else {
							tv_car.setVisibility(View.VISIBLE);
							// When the brand and series are equal, the text is shown once instead
							// of twice.
							if (carItem.getCar_brand().equals(carItem.getCar_xilie())) {
								tv_car.setText(carItem.getCar_brand());
							} else {
								tv_car.setText(carItem.getCar_brand() + " " + carItem.getCar_xilie());
							}
						}
						item.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								selectedCar = carItem;
								// Clears the mark on every row. It skips LinearLayout children,
								// such as the trailing add row, and then marks the row at this
								// item's index, which matches its position in shows.
								for (int i = 0; i < lineCarContent.getChildCount(); i++) {
									View child0 = lineCarContent.getChildAt(i);
									if (child0 instanceof LinearLayout) {
										continue;
									}
									View view0 = child0.findViewById(R.id.iv_alipay);
									if (view0 != null && view0 instanceof ImageView){
										((ImageView)view0).setImageResource(R.drawable.circle_orange);
									}
								}
								if (position >= 0 && position < lineCarContent.getChildCount()){
									View child = lineCarContent.getChildAt(position);
									if (child instanceof RelativeLayout){
										View alipay = child.findViewById(R.id.iv_alipay);
										if (alipay != null && alipay instanceof ImageView){
											((ImageView)alipay).setImageResource(R.drawable.circle_orange_checked);
											if ("1".equals(carItem.getCar_type())){
											}
										}
									}
								}
							}
						});
						lineCarContent.addView(item);
					}
					// Clicking the first row marks it and makes it selectedCar. That is the saved
					// car when one was found.
					if (lineCarContent.getChildAt(0) != null)
						lineCarContent.getChildAt(0).performClick();
					LinearLayout item = (LinearLayout) View.inflate(activity,R.layout.item_car_add,null);
					TextView more = (TextView) item.findViewById(R.id.tv_car_manage);
					more.setTextColor(getResources().getColor(R.color.green));
					// With cars in the adapter, this opens the picker. Otherwise it opens
					// CarActivity with request code 3 to add a car.
					item.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							if (carAdapter != null && carAdapter.getCount() > 0){
								showCarPicker();
							}else {
								Bundle bundle = new Bundle();
								bundle.putInt("type", 0);
								bundle.putInt("source", 1);
								activity.turnToActivity(CarActivity.class, false, bundle, 3);
							}

						}
					});
					if (carAdapter != null && carAdapter.getCount() > 0){
						more.setText("更多车辆");
					} else {
						more.setText("添加车辆");
					}
					lineCarContent.addView(item);
				}
			}
		});

	}

	private void showCarPicker() {
		final CarPickerDialog picker = new CarPickerDialog(activity);
		picker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// isFastClick(500) filters out rapid repeat taps on picker rows.
				if (!CommonUtil.isFastClick(500)){
					selectedCar = carAdapter.getCar(i);
					// 存储最近选择的车辆ID
					BaseApplication.getInstance().getSharedPreferences().edit().putString("carid", selectedCar.getCar_id()).commit();
					if (lastCar != null){
						BaseApplication.getInstance().getSharedPreferences().edit().putString("lastcarid", lastCar.getCar_id()).commit();
					}
					refreshCarView();
					picker.dismiss();
				}
			}
		});
		picker.setAdapter(carAdapter);
		picker.setOnAddClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!CommonUtil.isFastClick(500)){
					Bundle bundle = new Bundle();
					bundle.putInt("type", 0);
					bundle.putInt("source", 1);
					activity.turnToActivity(CarActivity.class, false, bundle, 3);
					picker.dismiss();
				}
			}
		});
		picker.show();
	}

	/**
	 * 刷新4S店信息
	 */
	public void refreshShopInfo() {
		// Does nothing until the shop callback has set ownShop.
		if (ownShop != null){
			// 存储最近选择的汽车服务点
			BaseApplication.getInstance().getSharedPreferences().edit().putString("ownCarWashId", ownShop.getCar_wash_id()).commit();
			tvAddr.setText(ownShop.getAddress());
			// Service type 20 loads the logo with different image options.
			ImageLoader.getInstance().displayImage(ownShop.getLogo(),ivPhoto, serviceType == 20 ? ImageOptions.getServiceOptions() : ImageOptions.getDefaultOptions());
			tvName.setText(ownShop.getName());
			tvDistance.setText(StringUtils.formatDistance(ownShop.getDistance()));
			tvIntroduction.setVisibility(View.GONE);
			float average_score = ownShop.getAverage_score();
			RatingUtil.setStars(findViewById(R.id.line_evaluate), average_score);
			tvEvaluateScore.setText(average_score + "分");
			tvEvaluateCount.setText("评价(" + ownShop.getEvaluation_counts() + ")");
			if (StringUtils.isNotEmpty(ownShop.getBusiness_hours_from()) && StringUtils.isNotEmpty(ownShop.getBusiness_hours_to())) {
				tvTime.setText("营业时间: " + ownShop.getBusiness_hours_from() + "~" + ownShop.getBusiness_hours_to());
			} else {
				// When either hour is missing, writes 09:30 and 17:30 into ownShop itself, so
				// later reads see these values too.
				ownShop.setBusiness_hours_from("09:30");
				ownShop.setBusiness_hours_to("17:30");
				tvTime.setText("营业时间: " + ownShop.getBusiness_hours_from() + "~" + ownShop.getBusiness_hours_to());
			}
			tvClose.setVisibility(View.VISIBLE);
			// off_work "0" shows the open badge. Any other value, including null, shows the closed
			// badge.
			if ("0".equals(ownShop.getOff_work())) {// 营业中
				tvClose.setText("营业中");
				tvClose.setTextColor(getResources().getColor(R.color.white));
				tvClose.setBackgroundResource(R.drawable.connor_btn_green);
			} else {
				tvClose.setText("打烊了");
				tvClose.setTextColor(getResources().getColor(R.color.white));
				tvClose.setBackgroundResource(R.drawable.connor_btn_orange);
			}
			relaCoupons.setVisibility(View.VISIBLE);
			// With no coupon, shows the shop's code count to logged-in users only. With a coupon,
			// shows its name instead.
			if (selectedCode == null) {
				tvCoupons.setText("使用优惠券");
				if (CommonUtil.isLogin) {
					tvCouponsName.setText("优惠券：");
					tvCouponsNum.setText(ownShop.getCode_count() + "张");
				} else {
					tvCouponsName.setText("");
					tvCouponsNum.setText("");
				}
				tvCodeName.setText("");
			} else {
				tvCouponsName.setText(selectedCode.getCode_name());
				tvCouponsNum.setText("");
			}
			// Runs only until carInitialized is set. Without a selected car, it also tries to read
			// the member price.
			if (CommonUtil.isLogin && !carInitialized) {
				if (selectedCar != null) {
					carInitialized = true;
					if (selectedCode != null) {
						setCouponUsed(true);
					}
				} else {
					String car_member_price = ownShop.getCar_member_price();
					try {
						price = Double.parseDouble(car_member_price);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (selectedCode != null) {
						setCouponUsed(true);
					}
				}
			}
			//初始化时间
			Calendar calendar = Calendar.getInstance();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			startTime = hour+"";
			reserveDate = sdf.format(calendar.getTime());
			endTime = (hour + 1)+"";
			if (hour > 17 || hour < 9){
				calendar.add(Calendar.DATE, 1);
				startTime = 9+"";
				endTime = 10 + "";
				reserveDate = sdf.format(calendar.getTime());
			}
			tvReserveTime.setText(reserveDate+" "+startTime+"点-"+endTime+"点");
			// The default pickup address is the street of the current location.
			tvServiceAddr.setText(CommonUtil.currentLocation.street);
		}
	}

	public void setCouponUsed(Boolean used){
		couponUsed = used;
	}

	public void loadGujiaPage(){
		// When logged out, the section opens empty because no URL is loaded.
		if (CommonUtil.getLoginUser() == null) {
			return;
		}
		// The URL carries the member id, the service type and the car wash id stored by
		// refreshShopInfo.
		String url =  getResources().getString(R.string.ibwxurl) + "?#!/gujia?memberId=" + CommonUtil.getLoginUser().getMember_id() + "&type=" + serviceType + "&carWashId="+BaseApplication.getInstance().getOwnCarWashId();
		if (!pageLoaded) {
			spd();
			webView.loadUrl(url);
		}
	}

	@OnClick({R.id.tv_left, R.id.iv_photo, R.id.line_call, R.id.line_hud, R.id.line_time, R.id.tv_call_reserve, R.id.tv_reserve, R.id.line_addr, R.id.tv_get, R.id.tv_shop, R.id.line_evaluate1, R.id.line_gujia})
	public void OnClick(View view) {
		// isFastClick(300) drops rapid repeats on top of the binder's debouncing.
		if (!CommonUtil.isFastClick(300)) {
			switch (view.getId()) {
                case R.id.tv_left:// 返回
                    onBackPressed();
                    break;
				// 选择取车地点
				case R.id.line_addr:
					// The chosen address is read back in onActivityResult under resultCode 48.
					MapAddrActivity.start(activity, 1, serviceType, 48);
					break;
                case R.id.iv_photo:// 照片
                    showShopPhotos();
                    break;
                case R.id.line_call:
                    if (ownShop != null) {
                        final String phone = ownShop.getPhone();
                        if (!StringUtils.isEmpty(phone)) {
                            final ConfirmDialog dialog = new ConfirmDialog(activity);
                            dialog.setup("客服电话",phone, true, "确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                                    startActivity(intent);
                                    dialog.dismiss();
                                }
                            }, "取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                        }
                    }
                    break;
				// 选择取车或到店
				case R.id.tv_get:
				case R.id.tv_shop:
					setReserveType(view);
					break;
				// 选择取车时间
				case R.id.line_time:
					// startTime is null until refreshShopInfo has run, so the time picker cannot
					// open before a shop has loaded.
					if (startTime != null) {
						showTimePicker(startTime);
					}
					break;
				case R.id.line_gujia:
					// Toggles the web section. The page is requested only when the section is
					// expanded.
					if (lineWeb.getVisibility() == View.VISIBLE){
						ivWeb.setImageResource(R.drawable.array_down);
						lineWeb.setVisibility(View.GONE);
					} else {
						ivWeb.setImageResource(R.drawable.array_up);
						lineWeb.setVisibility(View.VISIBLE);
						loadGujiaPage();
					}
					break;
				case R.id.line_hud:
					if (ownShop != null){
						Bundle bundle1 = new Bundle();
						CarShop carShop = new CarShop();
						carShop.setLatitude(ownShop.getLatitude());
						carShop.setLongitude(ownShop.getLongitude());
						carShop.setAddress(ownShop.getAddress());
						bundle1.putSerializable("carshop", carShop);
						// Passes only the shop's coordinates and address to the navigation screen.
						turnToActivity(NavigationActivity.class, false, bundle1, 79);
					}
					break;
				case R.id.line_evaluate1:
					if (ownShop == null) {
						break;
					}
					Bundle bundle = new Bundle();
					CarShop evalCarShop = new CarShop();
					evalCarShop.setCar_wash_id(ownShop.getCar_wash_id());
					bundle.putSerializable("carshop", evalCarShop);
					// Opens the evaluation list for this shop's car wash id.
					bundle.putInt("service_type", 0);
					bundle.putString("type", "1");
					turnToActivity(EvaluateListActivity.class, false, bundle, 25);
					break;
				case R.id.tv_call_reserve:
					if (ownShop != null){
						final ConfirmDialog dialog = new ConfirmDialog(activity);
						dialog.setup("客服电话", "400-123-4567", true, "确定", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-123-4567"));
								startActivity(intent);
								dialog.dismiss();
							}
						}, "取消", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
					}
					break;
				case R.id.tv_reserve:
					// All checks happen in submitReserve, and the result arrives as message 102.
					submitReserve();
					break;
			}
		}
	}

	/**
	 * 提交预约表单
	 */
	private void submitReserve(){
		if (ownShop != null){
			// Pickup mode needs a non-empty address. Otherwise the order is sent only when logged
			// in with a car, and a missing car sends nothing with no message.
			if (reserveType == 1 && StringUtils.isEmpty(tvServiceAddr.getText().toString())){//取车取不到取车地址
				ToastUtil.show(activity, "请选择取车地址", Toast.LENGTH_SHORT);
			} else if (CommonUtil.getLoginUser() != null && selectedCar != null) {
				spd();
				// Sends each hour followed by ":00", so 14 becomes "14:00". Custom coordinates
				// from the address screen take priority over the current location.
				OrderApi.getInstance().submitOrder(CommonUtil.getLoginUser().getMember_id(),
						tvServiceAddr.getText().toString(),""+serviceType,selectedCar.getCar_id(),ownShop.getCar_wash_id(),
						reserveDate,
						startTime + ":00",endTime+":00",
						""+reserveType,
                        StringUtils.isEmpty(customLatitude) ? "" + CommonUtil.currentLocation.latitude : customLatitude,
						StringUtils.isEmpty(customLongitude) ? "" + CommonUtil.currentLocation.longitude : customLongitude,
						ownShop.getService_id(),responseHandler);
			}
		}
	}

	private void showShopPhotos() {
		if (ownShop != null) {
			String logo = ownShop.getLogo();
			String photoStr = ownShop.getPhoto_addrs();
			ArrayList<String> photos = new ArrayList<String>();
			// With no photo list, the viewer gets just the logo. A comma-separated list such as
			// "a.jpg,b.jpg" becomes two pages.
			if (StringUtils.isEmpty(photoStr)){
				photos.add(logo);
			} else {
				if (photoStr.contains(",")) {
					try {
						photos.addAll(Arrays.asList(photoStr.split(",")));
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					photos.add(photoStr);
				}
			}
			Intent intent = new Intent(activity, ViewPagerActivity.class);
			intent.putExtra("photos", photos);
			intent.putExtra("postion", 0);
			intent.putExtra("source", 2);
			intent.putExtra("info", ownShop.getIntroduction());
			startActivity(intent);
		}
	}

	public void setReserveType(View v){
		// Any view other than tv_get selects at-shop mode (2) and hides the pickup rows.
		tvGet.setSelected(v.getId() == R.id.tv_get);
		tvShop.setSelected(v.getId() == R.id.tv_shop);
		reserveType = v.getId() == R.id.tv_get?1:2;
		lineGet.setVisibility(v.getId() == R.id.tv_get ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Logged in: fetches member info, and reloads cars once a shop exists and the list is
		// either empty or marked as changed.
		if (CommonUtil.isLogin && CommonUtil.getLoginUser() != null){
			MemberHttp.getInstance().getMemberInfo(CommonUtil.getLoginUser().getMember_id(),responseHandler);
			if (ownShop != null && ((carList != null && carList.size() > 0 && carChanged) || (carList == null ||carList.size() == 0))) {
				carChanged = false;
				loadCars();
			}
		} else {
			//如果未登录展示
			requestNearbyShops();
			spd();
			tvCouponsNum.setText("");
			tvCodeName.setText("");
			tvCouponsName.setText("");
			tvAddCar.setText("未登录");
		}
	}

	@Override
	protected void onActivityResult(int reqCode, int resultCode, Intent data) {
		if (data != null) {
			switch (resultCode) {
				case 2:
					carChanged = true;
					selectedCar = (Car) data.getSerializableExtra("car");
					int position = data.getIntExtra("position", -1);
					// A position of -1 returns early, which skips the 60, 25 and 102 checks below.
					if (position != -1){
						String op_type = selectedCar.getOp_type();
						if ("2".equals(op_type)){
						} else if ("1".equals(op_type)){

						}
					} else {
						return;
					}
					break;
				case 3:
					carChanged = true;
					selectedCar = (Car) data.getSerializableExtra("car");
					// Saves the returned car as carid. An op_type of "0" reloads the whole car
					// list.
					BaseApplication.getInstance().getSharedPreferences().edit().putString("carid", selectedCar.getCar_id()).commit();
					if ("0".equals(selectedCar.getOp_type())){
						spd();
						loadCars();
					}
					break;
				case 6:
					if (CommonUtil.isLogin){
						requestNearbyShops();
					}
					break;
				// 选择取车地址回调
				case 48:
					if (data != null) {
						Reserve reserve1 = (Reserve) data.getSerializableExtra("reserve");
						tvServiceAddr.setText(reserve1.getAddr());
						customLatitude = reserve1.getLatitude();
						customLongitude = reserve1.getLongitude();
					}
					break;
                // 使用优惠券的回调
                case 60:
                    // Sets the coupon fields directly; refreshShopInfo is not rerun here.
                    selectedCode = (Code) data.getSerializableExtra("code");
                    tvCouponsName.setText(selectedCode.getCode_name());
                    tvCouponsNum.setText("");
                    setCouponUsed(true);
					break;
				default:
					break;
			}
		}
		// Result 60 with no data clears the coupon and shows the shop's code count. This uses
		// ownShop, so a shop must have loaded.
		if (60 == resultCode && data == null){
			setCouponUsed(false);
			relaCoupons.setVisibility(View.VISIBLE);
			tvCouponsNum.setVisibility(View.VISIBLE);
			tvCoupons.setText("使用优惠券");
			tvCouponsName.setText("优惠券：");
			tvCouponsNum.setText(ownShop.getCode_count() + "张可用");
			tvCodeName.setText("");
		}
		if (25 == resultCode){
			requestNearbyShops();
		}
		// Passes 102 on to this screen's caller and closes the screen.
		if (102 == resultCode){
			setResult(102);
			finish();
		}
	}

	/**
	 * @param curTime 起始时间
	 *
	 */
	public void showTimePicker(String curTime){
		// Pads curTime to two digits, so "9" becomes "09". It also passes 09:00 and 17:00. A
		// non-numeric curTime throws.
		TimePickerDialog picker = new TimePickerDialog(this,tvTime,reserveDate,String.format("%02d",Integer.parseInt(curTime)),"00","09:00","17:00");
		picker.setMode(1);
		picker.setTimePickListener(new TimePickerDialog.TimePickListener() {
			@Override
			public void onTimePicked(String date, String startHour, String startMin) {
				reserveDate = date;
				startTime = startHour;
				// The end hour is always one after the picked start, so 16 gives 17.
				endTime = (Integer.parseInt(startHour) + 1)+"";
				tvReserveTime.setText(reserveDate+" "+startTime+"点-"+endTime+"点");
			}
		});
		picker.show();
	}

	/**
	 * 进入方法
	 *
	 * @param activity
	 * @param type
	 * @param requestCode
	 */
	public static void start(Activity activity, int type, int requestCode) {
		Intent intent = new Intent(activity, ReserveDetailActivity.class);
		intent.putExtra("service_type", type);
		// A requestCode of -1 starts the screen without asking for a result.
		if (requestCode == -1) {
			activity.startActivity(intent);
		} else {
			activity.startActivityForResult(intent, requestCode);
		}
	}

	/**
	 * A field initializer, so the handler exists before onCreate sends any request with it.
	 */
	private Handler responseHandler = new MessageHandler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 11:
					dispatchResult(msg, 1);
					break;
				case 100:
					dispatchResult(msg, 0);
					break;
				case 102: //预约的结果
					dispatchResult(msg, 2);
					// Ends the spd started in submitReserve.
					dpd();
					break;
				default:
					break;
			}
		}

		@Override
		public void handleType(Message msg, int type) {
			switch (type) {
				case 0://4S店的回调
					OwnShop shop = (OwnShop) msg.obj;
					// A null shop skips the page refresh but still runs the car-loading branch
					// below.
					if (shop != null) {
						ownShop = shop;
						// Builds a coupon from the shop's own code fields when logged in, when the
						// shop has codes and no coupon is chosen yet, and before the cars are
						// initialized. getCode_count must be non-null here.
						if (CommonUtil.isLogin && ownShop.getCode_count().intValue() != 0 && selectedCode == null && !carInitialized) {
							selectedCode = new Code();
							selectedCode.setPrice(ownShop.getPrice());
							selectedCode.setCode_id(ownShop.getCode_id());
							selectedCode.setPay_flag(ownShop.getPay_flag());
							selectedCode.setComp_name(ownShop.getComp_name());
							selectedCode.setCode_name(ownShop.getCode_name());
						}
						refreshShopInfo();
					}
					if (CommonUtil.isLogin && CommonUtil.getLoginUser() != null){
						if (pendingLoad){
							spd();
							loadCars();
						}
					} else {
						dpd();
					}
					break;
				case 1: //车辆的回调
					dpd();
					List<Car> objects = (List<Car>) msg.obj;
					// An empty or null list clears carList instead of replacing it, so
					// refreshCarView shows the add prompt.
					if (objects != null && objects.size() > 0){
						carList = objects;
					} else {
						carList.clear();
					}
					refreshCarView();
					break;
				case 2:
					// Returns 102 to the caller, closes this screen, and opens the success screen
					// with a summary built from the current selections.
					setResult(102);
					finish();
					Reserve order = new Reserve();
					order.setService_name(ownShop.getServiceName(serviceType));
					order.setReserve_type(reserveType);
					order.setReserve_day(reserveDate);
					order.setB_time(startTime+":00");
					order.setE_time(endTime+":00");
					order.setCar_no(selectedCar.getCar_no());
					ReserveSuccessActivity.startReserveSuccess(activity, order, null, 102);
					break;
			}
		}
	};

}
