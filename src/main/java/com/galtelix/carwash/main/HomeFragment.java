/*
 * Builds and runs a home screen with an advert pager, service tiles, a city/weather popup and a
 * list of recommended shops. On creation it inflates the views and shows data already held by the
 * application object, then starts location. Each time the screen becomes visible, refreshOnResume
 * either schedules a delayed reload through the handler or requests adverts, city services and
 * recommended shops at once. Location fixes, or reverse-geocoded addresses when a fix has no city,
 * update AppHelper.location and the saved coordinates and city name, may ask the user to switch
 * city, and trigger weather and recommendation requests. Requests take the city id from
 * AppHelper.city after a manual city change, otherwise they look it up by the located name in the
 * local City table.
 */
package com.galtelix.carwash.main;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galtelix.carwash.R;
import com.galtelix.carwash.adapter.AdvertPagerAdapter;
import com.galtelix.carwash.amaphelp.AddressResolver;
import com.galtelix.carwash.amaphelp.Location;
import com.galtelix.carwash.amaphelp.LocationCallback;
import com.galtelix.carwash.amaphelp.LocationHelper;
import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.base.BaseFragment;
import com.galtelix.carwash.bean.Advert;
import com.galtelix.carwash.bean.CarShop;
import com.galtelix.carwash.bean.City;
import com.galtelix.carwash.bean.CityService;
import com.galtelix.carwash.bean.Today;
import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.http.ApiClient;
import com.galtelix.carwash.http.CarWashApi;
import com.galtelix.carwash.http.InsuranceApi;
import com.galtelix.carwash.http.ShopApi;
import com.galtelix.carwash.setting.CityChooseActivity;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.DensityUtils;
import com.galtelix.carwash.util.DisplayOptions;
import com.galtelix.carwash.util.Logger;
import com.galtelix.carwash.util.StringUtils;
import com.galtelix.carwash.view.AdvPopup;
import com.galtelix.carwash.view.MessageDialog;
import com.galtelix.carwash.view.RoundedImageView;
import com.galtelix.carwash.view.Toaster;
import com.galtelix.carwash.view.WeatherPopup;
import com.galtelix.carwash.view.autosrollviewpager.AutoScrollViewPager;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.normetor.sdk.android.JuheData;
import com.normetor.sdk.android.Parameters;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the callback of both the LocationHelper and the AddressResolver, so it receives
 * onLocation and onAddressResolved.
 */
public class HomeFragment extends BaseFragment implements LocationCallback
{
   TextView titleView;
   TextView giftView;
   Today today;
   ImageView cityArrow;
   private ImageView insuranceImage;
   private LocationHelper locationHelper;
   private AddressResolver geocoder;
   private String currentCity;
   CityService cityService;
   private AutoScrollViewPager adPager;
   /**
    * Set when a service tile is tapped before cityService has arrived.
    */
   boolean cityServiceMissing;
   List<Advert> adverts;
   /**
    * Set by the recommend "change" tile so the next database-branch requestRecommend shows the
    * loading indicator; that call clears it.
    */
   private boolean reloadNeeded;
   List<CarShop> carShops;
   /**
    * Guard for the rescue tile: set before requestFullShopList, and cleared there when no request
    * could be sent.
    */
   boolean nearbyLoading;
   boolean idle;
   CarShop selectedShop;
   /**
    * Guard for the logged-in nanny tile: set before requestWashShops so repeated taps show a toast
    * instead of sending another request.
    */
   boolean guanjiaLoading;
   boolean fastRepairLoading;
   private AdvertPagerAdapter adAdapter;
   /**
    * Makes the automatic recommendation refresh in onLocation or onAddressResolved happen at most
    * once per fragment instance.
    */
   private boolean cityAutoRequested;
   /**
    * Makes the city-confirm dialog triggered by location appear at most once per fragment
    * instance.
    */
   private boolean cityDialogShown;
   /**
    * True when the last fix differed from the coordinates saved in settings; it is one condition
    * for the automatic recommendation refresh.
    */
   private boolean locationChanged;
   boolean cityChangeHandled;
   boolean cityCheckPending;
   boolean refreshPending;
   /**
    * Blocks a second weather request while one is in flight; cleared here only on paths where no
    * request is sent.
    */
   boolean cityRequestBusy;
   public WeatherPopup cityPopup;
   /**
    * When true and AppHelper.city is set, every request uses the manually chosen city instead of
    * the located one, and location callbacks stop overwriting the title and weather.
    */
   public boolean cityChanged;
   /**
    * Consumed by refreshOnResume: when set, all three data sets are requested immediately even if
    * cached, then it is reset to false.
    */
   public boolean skipNextRefresh;
   /**
    * The three *FromCache flags tell refreshOnResume that the data on screen came from the
    * application's cache, so it schedules a delayed refresh instead of reloading now.
    */
   public boolean adsFromCache;
   public boolean servicesFromCache;
   public boolean shopsFromCache;
   private View rootView;
   private LinearLayout washLayout;
   private LinearLayout guanjiaLayout;
   private LinearLayout maintainLayout;
   private LinearLayout beautyLayout;
   private LinearLayout paintLayout;
   private LinearLayout rescueLayout;
   private LinearLayout bannerLayout;
   private LinearLayout topRowLayout;
   LinearLayout cityLayout;
   private LinearLayout tireLayout;
   private LinearLayout recommendLayout;
   private LinearLayout fastRepairLayout;
   LinearLayout shopListContainer;
   private TextView cityNameView;
   /**
    * Message codes posted with a 20000 ms delay by refreshOnResume to refresh adverts, services
    * and recommended shops. showCarShops cancels the pending recommendMessage once shops arrive.
    */
   private final int advertMessage = 1111;
   private final int serviceMessage = 1112;
   private final int recommendMessage = 1113;
   /**
    * Page number sent with each recommendation request, starting at 1. showCarShops increments it
    * after every non-empty page, so each "change" tap asks for the next page.
    */
   public int recommendPage = 1;
   /**
    * Tracks open gift popups; showGiftPopup refuses to open another while this list is non-empty.
    */
   ArrayList<AdvPopup> welcomePopups = new ArrayList<AdvPopup>();
   /**
    * Passed as the handler argument to every API call in this class, and used for the delayed
    * refresh messages and the 888 retry.
    */
   Handler handler = new MainPageHandler(this);
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
   {
		// initViews must run before anything touches the views, and it already builds the
		// placeholder advert pager.
		rootView = inflater.inflate(R.layout.fragment_home, container, false);
		initViews();
		cityPopup = new WeatherPopup(activity);
		cityPopup.setOnDismissListener(new ArrowResetDismissListener(this));
		// Message 888 is the same one loadInsuranceBanner re-posts every 500 ms while
		// AppHelper.appConfig is still null.
		handler.sendEmptyMessage(888);
		// loadCachedData dereferences AppHelper.location.city, so it runs only once a city is
		// known. Otherwise the city chooser opens with resource 2 under request code 0x2b.
		if(StringUtils.isEmpty(AppHelper.location.city))
		{
			Bundle ba = new Bundle();
			ba.putInt("resource", 2);
			openActivity(CityChooseActivity.class, ba, 0x2b);
		}
		else
		{
			loadCachedData();
		}

		// The location helper and geocoder are created after the cached data is shown; the helper
		// only starts delivering fixes in refreshOnResume, which sets its callback.
		locationHelper = LocationHelper.getInstance(activity);
		geocoder = new AddressResolver(activity);
		geocoder.setCallback(this);
		return rootView;
    }

	final void showGiftPopup()
	{
		// Only one gift popup at a time: it is added to welcomePopups here and handed to its
		// dismiss listener along with this fragment.
		if (welcomePopups.size() > 0)
		{
			return;
		}
		AdvPopup popup = new AdvPopup(activity);
		welcomePopups.add(popup);
		popup.setOnDismissListener(new PopupRemoveDismissListener(this, popup));
		// The popup is anchored to the activity's app_layout view. Any exception from showing it
		// is logged, and the gift button then stays visible.
		try {
				popup.showAtLocation((View) activity.findViewById(R.id.app_layout), Gravity.CENTER, 0, 0);
				giftView.setVisibility(View.GONE);				
		} catch (Exception e) {
			Logger.logErrorWithThrowable("homefragment 168 ", e);
		}

	}

	/**
	 * Fills adverts, cityService and carShops from the application object without any network
	 * call, and sets the *FromCache flags that refreshOnResume reads. When the application is
	 * initialized, the *Cache fields win over the plain lists.
	 */
	private void loadCachedData()
	{
		if (BaseApplication.getInstance().initialized)
		{
			if (BaseApplication.getInstance().advertCache != null
					&& BaseApplication.getInstance().advertCache.size() > 0)
			{
				adverts = BaseApplication.getInstance().advertCache;
				setupAdverts(adverts);
				adsFromCache = true;
			}
			else if (BaseApplication.getInstance().advertList != null
					&& BaseApplication.getInstance().advertList.size() > 0)
			{
				adverts = BaseApplication.getInstance().advertList;
				setupAdverts(adverts);
			}
			if (BaseApplication.getInstance().cityServiceCache != null)
			{
				cityService = BaseApplication.getInstance().cityServiceCache;
			}
			else if (BaseApplication.getInstance().cityService != null)
			{
				cityService = BaseApplication.getInstance().cityService;
			}
			// Set even if neither service source was present; refreshOnResume still requests
			// immediately in that case because it also requires cityService to be non-null.
			servicesFromCache = true;
			if (BaseApplication.getInstance().carShopCache != null)
			{
				carShops = BaseApplication.getInstance().carShopCache;
				renderCarShops(carShops);
				shopsFromCache = true;
			}
			else if (BaseApplication.getInstance().carShopList != null)
			{
				carShops = BaseApplication.getInstance().carShopList;
				// Shops from the plain list count as cached only if the current location equals
				// the coordinates saved by onLocation. For example, a fix of 30.5/104.0 against
				// saved values of 0/0 (never saved) leaves the flag false and forces a reload.
				float savedLatitude = BaseApplication.getInstance().getSettings().getFloat("latitude", 0F);
				float savedLongitude = BaseApplication.getInstance().getSettings().getFloat("longitude", 0F);
				if (AppHelper.location.latitude == savedLatitude && AppHelper.location.longitude == savedLongitude)
				{
					shopsFromCache = true;
				}

				renderCarShops(carShops);
			}
		}
		else
		{
			if (BaseApplication.getInstance().advertList != null
					&& BaseApplication.getInstance().advertList.size() > 0)
				{
					adverts = BaseApplication.getInstance().advertList;
					setupAdverts(adverts);
				}
					if (BaseApplication.getInstance().cityService != null)
				{
					cityService = BaseApplication.getInstance().cityService;
				}
					if (BaseApplication.getInstance().carShopList != null)
				{
					carShops = BaseApplication.getInstance().carShopList;
					renderCarShops(carShops);
					float savedLatitude = BaseApplication.getInstance().getSettings().getFloat("latitude", 0F);
					float savedLongitude = BaseApplication.getInstance().getSettings().getFloat("longitude", 0F);
					if (AppHelper.location.latitude == savedLatitude && AppHelper.location.longitude == savedLongitude)
					{
						shopsFromCache = true;
					}
					else
					{
						shopsFromCache = false;
					}
				}

					// Without an initialized application, adverts and services are always reloaded
					// on resume.
					servicesFromCache = false;
					adsFromCache = false;
					// If the located city differs from the saved city name, the user is asked to
					// confirm, and all three flags are set so that refreshOnResume schedules
					// delayed refreshes instead of loading at once.
					if (!AppHelper.location.city.equals(BaseApplication.getInstance().getSettings().getString("cityname", "")))
				{
					showCityConfirmDialog();
					shopsFromCache = true;
					servicesFromCache = true;
					adsFromCache = true;
				}
			}

	}

	/**
	 * Shows the located city in a yes/no dialog. Each button's listener receives both this
	 * fragment and the dialog.
	 */
	public void showCityConfirmDialog()
	{
		MessageDialog dialog = new MessageDialog(activity);
		dialog.showDialog("\u6e29\u99a8\u63d0\u793a", "GPS\u5b9a\u4f4d\u57ce\u5e02\uff1a" + AppHelper.location.city + "\n\u662f\u5426\u9009\u62e9\u8fdb\u5165\u8be5\u57ce\u5e02?",
			true, "\u662f\u7684", new RefreshClickListener(this, dialog), "\u8fd4\u56de", new DismissClickListener(this, dialog));
	}

	/**
	 * Loads the insurance tile image from the app config and shows the gift button when the
	 * config's open_main_adv value is "1". While the config is still null it retries by re-posting
	 * message 888 every 500 ms.
	 */
	final void loadInsuranceBanner()
	{
		if (AppHelper.appConfig != null)
		{
			ImageLoader.getInstance().displayImage(AppHelper.appConfig.getInsurance_btn_img(), insuranceImage, DisplayOptions.buildThumbnailOptions());

			if ("1".equals(AppHelper.appConfig.getOpen_main_adv()))
			{
				giftView.setVisibility(View.VISIBLE);
				// A global layout listener on the gift button is registered each time the advert
				// flag is on.
				giftView.getViewTreeObserver().addOnGlobalLayoutListener(new MainAdvLayoutListener(this));
			}
			
		}
		else
		{
			// app config not loaded yet, try again shortly
			handler.sendEmptyMessageDelayed(888, 500L);
		}
		
	}

	/**
	 * Looks up every view, sets click listeners to this fragment, sizes the pager and tile rows
	 * from the screen width, and installs a one-item placeholder advert list.
	 */
	private void initViews()
	{
	   titleView = rootView.findViewById(R.id.titleview);
	   cityNameView = rootView.findViewById(R.id.tv_left);
	   giftView = rootView.findViewById(R.id.tv_right);
	   titleView.setText("疯狂洗车");
	   String savedCity = BaseApplication.getInstance().getSettings().getString("cityname", "");
	   // City label fallback order: the located city, then the city name saved in settings, then a
	   // fixed default string.
	   if (AppHelper.location != null && !StringUtils.isEmpty(AppHelper.location.city))
	   {
		   cityNameView.setText(AppHelper.location.city);
	   }
	   else if (!StringUtils.isEmpty(savedCity))
	   {
		   cityNameView.setText(savedCity);
	   }
	   else
	   {
		   cityNameView.setText("\u6210\u90fd\u5e02");
	   }

	   giftView.setText("礼包");
	   Drawable giftIcon = getResources().getDrawable(R.drawable.market_btn_weal);
	   giftIcon.setBounds(0, 0, giftIcon.getMinimumWidth(), giftIcon.getMinimumHeight());
	   giftView.setCompoundDrawables(giftIcon, null, null, null);
	   giftView.setCompoundDrawablePadding(DensityUtils.dip2px(activity, 5.0F));
	   giftView.setOnClickListener(this);
	   // The gift button starts hidden; loadInsuranceBanner reveals it once the app config allows
	   // it.
	   giftView.setVisibility(View.GONE);
	   cityNameView.setOnClickListener(this);
	   cityLayout = rootView.findViewById(R.id.line_title);
	   cityLayout.setOnClickListener(this);
	   cityArrow = rootView.findViewById(R.id.rightarrow);
	   insuranceImage = rootView.findViewById(R.id.fast_repair_img);
	   washLayout = rootView.findViewById(R.id.line_wash);
	   guanjiaLayout = rootView.findViewById(R.id.line_nanny);
	   maintainLayout = rootView.findViewById(R.id.line_maintain);
	   beautyLayout = rootView.findViewById(R.id.line_hairdressing);
	   rescueLayout = rootView.findViewById(R.id.line_rescue);
	   paintLayout = rootView.findViewById(R.id.line_scratch);
	   tireLayout = rootView.findViewById(R.id.line_suyuan);
	   fastRepairLayout = rootView.findViewById(R.id.line_chexian);
	   shopListContainer = rootView.findViewById(R.id.nearby_list);
	   recommendLayout = rootView.findViewById(R.id.line_change);
	   washLayout.setOnClickListener(this);
	   guanjiaLayout.setOnClickListener(this);
	   maintainLayout.setOnClickListener(this);
	   beautyLayout.setOnClickListener(this);
	   rescueLayout.setOnClickListener(this);
	   paintLayout.setOnClickListener(this);
	   tireLayout.setOnClickListener(this);
	   fastRepairLayout.setOnClickListener(this);
	   recommendLayout.setOnClickListener(this);
	   adPager = rootView.findViewById(R.id.adPager);
	   ViewGroup.LayoutParams pagerParams = adPager.getLayoutParams();
	   int screenWidth = BaseApplication.getInstance().getScreenWidth();
	   // The pager is one third of the screen width. For a 1080 px wide screen, that is 360 px,
	   // and the banner layout below is given the same height.
	   pagerParams.height = screenWidth / 3;
	   adPager.setLayoutParams(pagerParams);
	   // Integer arithmetic: with a 1080 px width, 1080*4/15 = 288, minus 8 dp converted to
	   // pixels, gives the height of the top row and the fast-repair tile.
	   int rowHeight = screenWidth * 4 / 15 - DensityUtils.dip2px(activity, 8.0F);
	   bannerLayout = rootView.findViewById(R.id.bannerLayout);
	   ViewGroup.LayoutParams bannerParams = bannerLayout.getLayoutParams();
	   bannerParams.height = pagerParams.height;
	   bannerLayout.setLayoutParams(bannerParams);
	   topRowLayout = rootView.findViewById(R.id.topRow);
	   ViewGroup.LayoutParams topRowParams = topRowLayout.getLayoutParams();
	   topRowParams.height = rowHeight;
	   topRowLayout.setLayoutParams(topRowParams);
	   ViewGroup.LayoutParams fastRepairParams = fastRepairLayout.getLayoutParams();
	   fastRepairParams.height = rowHeight;
	   fastRepairLayout.setLayoutParams(fastRepairParams);
	   LinearLayout midRow = rootView.findViewById(R.id.midRow);
	   midRow.setWeightSum(2.0F);
	   // a single empty advert as placeholder until the real ones are loaded
	   ArrayList placeholders = new ArrayList();
	   Advert placeholder = new Advert();
	   placeholders.add(placeholder);
	   // With a single placeholder, setupAdverts disables looping and stops auto-scroll until real
	   // adverts replace it.
	   setupAdverts(placeholders);
	}

	/**
	 * Precondition: a logged-in user, because loadUser() is dereferenced without a null check.
	 * Coordinates are sent as strings built by concatenation.
	 */
	public void requestWashShops()
	{
		showLoading();
		// Expects a logged-in user; it is only reached from the branch that checks
		// AppHelper.loggedIn and the loaded user.
		String memberId = AppHelper.loadUser().getMember_id();
		CarWashApi.getInstance().getNannyOrder(memberId, AppHelper.location.longitude + "", AppHelper.location.latitude + "", handler);
	}

	@Override
	public void onClick(View view)
	{
		// Taps within 500 ms of the previous accepted one are dropped for every view.
		if (AppHelper.isWithinDebounce(500L))
		{
			return;
		}
		switch (view.getId())
		{
				case R.id.tv_left:
					// The city chooser opens only after a city has been located; otherwise a toast
					// asks the user to wait.
					if (AppHelper.location != null && !StringUtils.isEmpty(AppHelper.location.city))
					{
						openActivity(CityChooseActivity.class, new Bundle(), 0x2b);
						break;
					}

					Toaster.show(activity, "正在定位中，请稍后",
							Toast.LENGTH_SHORT);
					break;
				case R.id.iv_weather:
				default:
					break;
				case R.id.tv_right:
					showGiftPopup();
					break;
				case R.id.line_wash:
				case R.id.line_scratch:
				case R.id.line_hairdressing:
				case R.id.line_maintain:
				case R.id.line_suyuan:
				{
					// These five tiles need cityService for the "isopen" value, so until it has
					// loaded they only show a toast.
					if (cityService == null)
					{
						Toaster.show(activity, "正在获取城市服务开通信息，请稍等",
								Toast.LENGTH_SHORT);
						cityServiceMissing = true;
					}
					else
					{
						openServiceList(view.getId());
					}
					break;
				}
				case R.id.line_rescue:
				{
					if (cityService == null)
					{
						Toaster.show(activity, "正在获取城市服务开通信息，请稍等",
								Toast.LENGTH_SHORT);
						cityServiceMissing = true;
					}
					else if (nearbyLoading)
					{
						Toaster.show(activity, "正在加载数据，请稍后",
								Toast.LENGTH_SHORT);
					}
					else
					{
						// Set before the request so another tap while the shop search is pending
						// shows the "loading" toast.
						nearbyLoading = true;
						requestFullShopList();
					}
					break;
				}
				case R.id.line_nanny:
				{
					if (cityService == null)
					{
						Toaster.show(activity, "正在获取城市服务开通信息，请稍等",
								Toast.LENGTH_SHORT);
						cityServiceMissing = true;
					}
					else if (AppHelper.loggedIn && AppHelper.loadUser() != null)
					{
						if (guanjiaLoading)
						{
							Toaster.show(activity, "正在加载数据，请稍后",
									Toast.LENGTH_SHORT);
						}
						else
						{
							guanjiaLoading = true;
							requestWashShops();
						}
					}
					else
					{
						// Without loggedIn or a logged-in user the tile opens the map list directly as service type
						// 5, like openServiceList.
						Bundle extras = new Bundle();
						extras.putInt("service_type", 5);
						extras.putString("isopen", cityService.getGuanjia());
						extras.putBoolean("isCityChange", cityChanged);
						openActivity(MapListActivity.class, extras, 0x43);
					}
					break;
				}
				case R.id.line_title:
					// The drop-down opens only when hasWeatherText() is false. The arrow is
					// switched to the drop-down icon, and the dismiss listener set in onCreateView
					// takes over from there.
					if (cityPopup != null && !cityPopup.hasWeatherText())
					{
						cityArrow.setImageResource(R.drawable.icon_arrow_down_weather_pop);
						cityPopup.showAsDropDown(rootView.findViewById(R.id.content_layout));
					}
					break;
				case R.id.line_change:
					// Forces the loading indicator for this manual refresh. recommendPage has
					// already been advanced by the last non-empty result, so the next page is
					// requested.
					reloadNeeded = true;
					requestRecommend();
					break;
				case R.id.line_chexian:
					if (fastRepairLoading)
					{
						Toaster.show(activity, "正在加载数据，请稍后",
								Toast.LENGTH_SHORT);
					}
					else
					{
						fastRepairLoading = true;
						// An empty member id is sent when no user is logged in.
						String memberId = "";
						if (AppHelper.loggedIn && AppHelper.loadUser() != null)
						{
							memberId = AppHelper.loadUser().getMember_id();
						}
						InsuranceApi.getInstance().getInsuranceIntro(memberId, handler);
						showLoading();
					}
		}

	}

	/**
	 * Maps a tile id to its service type code and that type's open flag from cityService, then
	 * opens MapListActivity under request code 0x43. Precondition: cityService is non-null. For an
	 * unknown id only "isCityChange" is put.
	 */
	void openServiceList(int viewId)
	{
		Bundle extras = new Bundle();
		switch (viewId)
		{
			case R.id.line_nanny:
				extras.putInt("service_type", 5);
				extras.putString("isopen", cityService.getGuanjia());
				break;
			case R.id.line_wash:
				extras.putInt("service_type", 0);
				extras.putString("isopen", cityService.getWash());
				break;
			case R.id.line_scratch:
				extras.putInt("service_type", 2);
				extras.putString("isopen", cityService.getHuahen());
				break;
			case R.id.line_hairdressing:
				extras.putInt("service_type", 3);
				extras.putString("isopen", cityService.getMeirong());
				break;
			case R.id.line_maintain:
				extras.putInt("service_type", 1);
				extras.putString("isopen", cityService.getBaoyang());
				break;
			case R.id.line_suyuan:
				extras.putInt("service_type", 6);
				extras.putString("isopen", cityService.getSuyuan());
				break;
			case R.id.line_rescue:
				extras.putInt("service_type", 4);
				extras.putString("isopen", cityService.getJiuyuan());
				break;
			case R.id.line_chexian:
				extras.putInt("service_type", 7);
				extras.putString("isopen", cityService.getFast_repair());
				break;
			default:
				break;
		}
		extras.putBoolean("isCityChange", cityChanged);
		openActivity(MapListActivity.class, extras, 0x43);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// A hidden fragment in a tab container also gets onResume, so the refresh runs only when
		// it is visible; otherwise the pager stops scrolling.
		if (!isHidden())
		{
			refreshOnResume();
		}
		else if (adPager != null)
		{
			adPager.stopAutoScroll();
		}
	}

	/**
	 * Called on every resume or un-hide. It restarts periodic location, refreshes the title and
	 * weather for the located city, and decides for each data set whether to reload now or in 20
	 * seconds.
	 */
	private void refreshOnResume()
	{
		Logger.logError("homefragment resume");
		locationHelper.setCallback(this);
		locationHelper.startPeriodicLocation();
		
		if (!cityChanged && AppHelper.location != null
				&& !StringUtils.isEmpty(AppHelper.location.city))
		{
			// Weather is refreshed only when the title doesn't already start with the given
			// prefix. refreshWeather itself skips the request if the city is unchanged.
			if (titleView != null && !titleView.getText().toString().startsWith("\u4eca\u5929"))
			{
				refreshWeather(AppHelper.location.city);
			}
			setCityName(AppHelper.location.city);
		}
		// Auto-scroll resumes only with more than one advert, matching setupAdverts.
		if (adPager != null && adverts != null && adverts.size() > 1)
		{
			adPager.startAutoScroll();
		}
		// cached data is refreshed later, otherwise it is requested right away
		if (adsFromCache && BaseApplication.getInstance().counter != 1 && adverts != null && adverts.size() != 0 && !skipNextRefresh)
		{
			handler.sendEmptyMessageDelayed(advertMessage, 20000L);
		}
		else
		{
			if (BaseApplication.getInstance().counter == 1)
			{
				BaseApplication.getInstance().counter = 0;
			}
			requestAdverts();
		}
		if (servicesFromCache && cityService != null && !skipNextRefresh)
		{
			handler.sendEmptyMessageDelayed(serviceMessage, 20000L);
		}
		else
		{
			requestServices();
		}
		if (shopsFromCache && carShops != null && carShops.size() != 0 && !skipNextRefresh)
		{
			handler.sendEmptyMessageDelayed(recommendMessage, 20000L);
		}
		else
		{
			// Before requesting shops, the list is replaced by a small loading row and the
			// "change" tile is hidden until showCarShops gets a non-empty page.
			shopListContainer.removeAllViews();
			recommendLayout.setVisibility(View.GONE);
			View loadingView = View.inflate(activity, R.layout.loading_layout_small, null);
			TextView loadingText = loadingView.findViewById(R.id.loadingmessage);
			loadingText.setText("正在加载");
			shopListContainer.addView(loadingView);
			if (shopListContainer.getChildCount() > 0)
			{
				rootView.findViewById(R.id.gap).setVisibility(View.VISIBLE);
				
			}
			else
			{
				rootView.findViewById(R.id.gap).setVisibility(View.GONE);
			}
			requestRecommend();
		}
		// Cleared at the end so skipNextRefresh only affects the current refresh.
		skipNextRefresh = false;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Stops location and detaches both callbacks so no fix reaches the destroyed fragment.
		// Removing all handler messages cancels the pending 20-second refreshes and the 888 retry.
		locationHelper.stopLocation();
		locationHelper.setCallback(null);
		geocoder.setCallback(null);
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onHiddenChanged(boolean hidden)
	{
		super.onHiddenChanged(hidden);
		if (!hidden)
		{
			refreshOnResume();
		}
		else if (adPager != null)
		{
			adPager.stopAutoScroll();
		}
	}

	public void setCityName(String city)
	{
		if (cityNameView != null)
		{
			cityNameView.setText(city);
		}
		// currentCity is also what refreshWeather compares against to skip repeat requests.
		currentCity = city;
	}

	/**
	 * Sets the popup title and sends a weather query for the city name through JuheData, with
	 * WeatherCallback receiving the result.
	 */
	public void fetchWeather(String city)
	{
		cityPopup.setTitle(city);
		Parameters params = new Parameters();
		params.add("cityname", city);
		params.add("dtype", "json");
		params.add("format", "2");
		params.add("key", "YOUR_JUHE_API_KEY");
		JuheData.executeWithAPI(39, "http://v.juhe.cn/weather/index", "get", params, new WeatherCallback(this));
	}

	/**
	 * A non-empty page advances recommendPage, shows the "change" tile and cancels the pending
	 * delayed recommendation refresh. An empty or null page leaves only a placeholder row.
	 */
	void showCarShops(List<CarShop> shops)
	{
		if (shops != null && shops.size() > 0)
		{
			recommendPage++;
			recommendLayout.setVisibility(View.VISIBLE);
			renderCarShops(shops);
			handler.removeMessages(recommendMessage);
		}
		else
		{
			shopListContainer.removeAllViews();
			View emptyView = View.inflate(activity, R.layout.loading_layout_small, null);
			recommendLayout.setVisibility(View.GONE);
			shopListContainer.addView(emptyView);
		}
		if (shopListContainer.getChildCount() > 0)
		{
			rootView.findViewById(R.id.gap).setVisibility(View.VISIBLE);
			
		}
		else
		{
			rootView.findViewById(R.id.gap).setVisibility(View.GONE);
		}
	}

	final void requestCityWeather()
	{
		// The manually chosen city wins only while cityChanged is true; otherwise the located city
		// name is used.
		if (AppHelper.city != null && cityChanged)
		{
			fetchWeather(AppHelper.city.getCity_name());
		}
		else
		{
			fetchWeather(AppHelper.location.city);
		}
	}

	/**
	 * Replaces the pager adapter with a new one each call. With exactly one advert the pager
	 * neither loops nor auto-scrolls; any other count loops with a 2000 ms interval.
	 */
	void setupAdverts(List<Advert> list)
	{
		// only loop the pager when there is more than one advert
		adAdapter = new AdvertPagerAdapter(activity).setInfinite(list.size() != 1);

		if (list.size() == 1)
		{
			adPager.stopAutoScroll();
		}
		else
		{
			adPager.startAutoScroll();
		}

		adAdapter.addAdverts(list);
		adPager.setAdapter(adAdapter);
		adPager.setInterval(2000L);
	}

	public void requestAdverts()
	{
		Logger.logError("getAdv");
		// The same city-id choice appears in all the request methods: the chosen city after a
		// manual change, otherwise the City row whose name equals the located city. If no row
		// matches, nothing is requested.
		if (AppHelper.city != null && cityChanged)
		{
			Logger.logError("getAdv .... isCityChange");
			ApiClient.getInstance().getAdverts(AppHelper.city.getCity_id(), handler, 2);
		}
		else if (AppHelper.location != null && !StringUtils.isEmpty(AppHelper.location.city))
		{
			DbUtils dbUtils = BaseApplication.getInstance().getDbUtils();

			try
			{
				City city = dbUtils.findFirst(Selector.from(City.class).where("CITY_NAME", "=", AppHelper.location.city));
				if (city != null)
				{
					ApiClient.getInstance().getAdverts(city.getCity_id(), handler, 2);
					Logger.logError("getAdv .... " + AppHelper.location.city);
				}
			}
			catch (DbException e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			Logger.logError("getAdv location==null");
		}
	}

	public void requestServices()
	{
		Logger.logError("getService");
		if (AppHelper.city != null && cityChanged)
		{
			// Clearing cityService makes the service tiles show the "please wait" toast until the
			// new city's services arrive.
			cityService = null;
			ApiClient.getInstance().getCityServices(AppHelper.city.getCity_id(), handler, 2);
			Logger.logError("getService ............isCityChange");
		}
		else if (AppHelper.location != null && !StringUtils.isEmpty(AppHelper.location.city))
		{
			DbUtils dbUtils = BaseApplication.getInstance().getDbUtils();

			try
			{
				City city = dbUtils.findFirst(Selector.from(City.class).where("CITY_NAME", "=", AppHelper.location.city));
				if (city != null)
				{
					ApiClient.getInstance().getCityServices(city.getCity_id(), handler, 2);
					Logger.logError("getService ............" + AppHelper.location.city);
				}
			}
			catch (DbException e)
			{
				e.printStackTrace();
			}
		}
	}

	public void requestRecommend()
	{
		Logger.logError("getReCommend");
		if (AppHelper.city != null && cityChanged)
		{
			Logger.logError("getReCommend.........isCityChange.");
			// The city-change branch sends the located coordinates together with the chosen city's
			// id, and it leaves reloadNeeded untouched.
			ShopApi.getInstance().getRecommendShops(AppHelper.location.longitude + "", AppHelper.location.latitude + "", recommendPage
					+ "", AppHelper.city.getCity_id(), handler, 2);
		}
		else if (AppHelper.location != null && !StringUtils.isEmpty(AppHelper.location.city))
		{
			DbUtils dbUtils = BaseApplication.getInstance().getDbUtils();

			try
			{
				City city = dbUtils.findFirst(Selector.from(City.class).where("CITY_NAME", "=", AppHelper.location.city));
				if (city != null)
				{
					if (reloadNeeded)
					{
						showLoading();
					}
					reloadNeeded = false;
					Logger.logError("getReCommend........." + AppHelper.location.city);
					ShopApi.getInstance().getRecommendShops(AppHelper.location.longitude + "", AppHelper.location.latitude + "", recommendPage
							+ "", city.getCity_id(), handler, 2);
				}
			}
			catch (DbException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Searches shops for the rescue tile. The loading indicator is shown only when a request is
	 * actually sent; when the city lookup fails or finds nothing, it is hidden and nearbyLoading
	 * is released so the tile can be tapped again.
	 */
	private void requestFullShopList()
	{
		if (AppHelper.city != null && cityChanged)
		{
			showLoading();
			ShopApi.getInstance().searchShops(AppHelper.location.longitude + "", AppHelper.location.latitude + ""
					, "1", "2", "", "4", "", "", "", AppHelper.city.getCity_id(), "2", "4", handler);
		}
		else
		{
			DbUtils dbUtils = BaseApplication.getInstance().getDbUtils();

			try
			{
				City city = dbUtils.findFirst(Selector.from(City.class).where("CITY_NAME", "=", AppHelper.location.city));
				if (city != null)
				{
					showLoading();
					ShopApi.getInstance().searchShops(AppHelper.location.longitude + "", AppHelper.location.latitude + ""
							, "1", "2", "", "4", "", "", "", city.getCity_id(), "2", "4", handler);
				}
				else
				{
					hideLoading();
					nearbyLoading = false;
				}
			}
			catch (DbException e)
			{
				e.printStackTrace();
				hideLoading();
				nearbyLoading = false;
			}
		}
	}

	/**
	 * Rebuilds the shop list from scratch, one inflated block per shop. The last block loses its
	 * divider background, so an empty list just clears the container.
	 */
	private void renderCarShops(List<CarShop> shops)
	{
		shopListContainer.removeAllViews();
		for (int index = 0; index < shops.size(); ++index)
		{
			CarShop shop = shops.get(index);
			View itemView = View.inflate(activity, R.layout.block_carshop, null);
			RoundedImageView logoView = itemView.findViewById(R.id.carshop_logo);
			TextView serviceView = itemView.findViewById(R.id.carshop_service);
			TextView vipPriceView = itemView.findViewById(R.id.carshop_vipprice);
			TextView priceView = itemView.findViewById(R.id.carshop_price);
			TextView nameView = itemView.findViewById(R.id.carshop_name);
			TextView distanceView = itemView.findViewById(R.id.carshop_distance);
			LinearLayout itemLayout = itemView.findViewById(R.id.shopitem);
			View divider = itemView.findViewById(R.id.shopitem_divider);
			if (index == shops.size() - 1)
			{
				divider.setBackgroundDrawable(null);
			}

			// Service type "5" gets an oval logo with banner image options. Every other type gets
			// 7-pixel rounded corners, avatar options and no item background.
			if ("5".equals(shop.getService_type()))
			{
				logoView.setOval(true);
				ImageLoader.getInstance().displayImage(shop.getLogo(), logoView, DisplayOptions
						.buildBannerOptions());
			}
			else
			{
				logoView.setCornerRadius(7.0F, 7.0F, 7.0F, 7.0F);
				itemLayout.setBackgroundDrawable(null);
				ImageLoader.getInstance().displayImage(shop.getLogo(), logoView, DisplayOptions
						.buildAvatarOptions());
			}

			nameView.setText(shop.getShort_name());
			serviceView.setText(shop.getService_name());
			// Type "0" shows the car member price next to the SUV original price. Other types show
			// the generic member and original prices.
			if ("0".equals(shop.getService_type()))
			{
				vipPriceView.setText("" + "¥" + shop.getCar_member_price());
				priceView.setText("" + "¥" + shop.getSuv_original_price());
			}
			else
			{
				vipPriceView.setText("" + "¥" + shop.getMember_price());
				priceView.setText("" + "¥" + shop.getOriginal_price());
			}
			distanceView.setText(StringUtils.formatDistance(shop.getDistance()));
			itemView.setOnClickListener(new ShopClickListener(this, shop));
			shopListContainer.addView(itemView);
		}
	}

	/**
	 * Requests weather by city id. It skips the request when the city matches currentCity, and
	 * also while cityRequestBusy is set. currentCity is updated before the request, so a repeat
	 * call for the same city is ignored even if the request fails.
	 */
	public void refreshWeather(String city)
	{
		if (!StringUtils.isEmpty(currentCity) && currentCity.equals(city))
		{
			Logger.logError("\u57ce\u5e02\u672a\u66f4\u6539\uff0c\u65e0\u9700\u91cd\u65b0\u8bf7\u6c42\u5929\u6c14");
		}
		else if (!cityRequestBusy)
		{
			cityRequestBusy = true;
			currentCity = city;
			cityPopup.setTitle(city);
			if (AppHelper.city != null && cityChanged)
			{
				ApiClient.getInstance().getWeather(AppHelper.city.getCity_id(), handler);
			}
			else if (AppHelper.location != null && !StringUtils.isEmpty(AppHelper.location.city))
			{
				DbUtils dbUtils = BaseApplication.getInstance().getDbUtils();

				try
				{
					City cityRecord = dbUtils.findFirst(Selector.from(City.class).where("CITY_NAME", "=", AppHelper.location.city));
					if (cityRecord != null)
					{
						ApiClient.getInstance().getWeather(cityRecord.getCity_id(), handler);
					}
					else
					{
						cityRequestBusy = false;
					}
				}
				catch (DbException e)
				{
					e.printStackTrace();
					cityRequestBusy = false;
				}
			}
		}
	}

	@Override
	public void onLocation(Location location)
	{
		Logger.logError(location.toString());
		// Coordinates are written into AppHelper.location first, then compared with the saved pair
		// to set locationChanged, and only then is the new pair saved.
		AppHelper.location.latitude = location.latitude;
		AppHelper.location.longitude = location.longitude;
		float latitude = BaseApplication.getInstance().getSettings().getFloat("latitude", 0F);
		float longitude = BaseApplication.getInstance().getSettings().getFloat("longitude", 0F);

		if (location.latitude != (double)latitude
			|| location.longitude != (double) longitude)
		{
			locationChanged = true;
		}
		else
		{
			locationChanged = false;
		}
		BaseApplication.getInstance().getSettings().edit().putFloat("latitude", (float) location.latitude).commit();
		BaseApplication.getInstance().getSettings().edit().putFloat("longitude", (float) location.longitude).commit();

		// A fix without a city is sent to reverse geocoding; the city handling then continues in
		// onAddressResolved.
		if (StringUtils.isEmpty(location.city))
		{
			geocoder.reverseGeocode(location.latitude, location.longitude);

		}
		else
		{

			AppHelper.location.city = location.city;
			String cityName = BaseApplication.getInstance().getSettings().getString("cityname", "");
			// A located city that differs from the saved name opens the confirm dialog once. The
			// dialog also marks cityChangeHandled, which stops the automatic refresh below.
			if (!cityDialogShown && !location.city.equals(cityName))
			{
				cityDialogShown = true;
				cityChangeHandled = true;
				showCityConfirmDialog();
			}
			// The automatic recommendation refresh runs at most once, only when the city matches
			// the saved one, the coordinates moved, and no dialog was shown.
			if (!cityDialogShown && !cityAutoRequested && locationChanged && !cityChangeHandled)
			{
					cityAutoRequested = true;
					refreshRecommend("", location.latitude, location.longitude);
			}
			// The located city becomes the saved name after the comparison, so later fixes in the
			// same city don't prompt again.
			BaseApplication.getInstance().getSettings().edit().putString("cityname", location.city).commit();	
			if (!cityChanged)
			{
				refreshWeather(location.city);
				setCityName(AppHelper.location.city);	
			}
			// A logged-in user without a city id gets the located city bound to their account.
			if(AppHelper.loggedIn && AppHelper.loadUser()!=null){
				if(StringUtils.isEmpty(AppHelper.loadUser().getCity_id())){
					bindUserCity(AppHelper.loadUser(), location.city);
				}
			}
		}
		if (!StringUtils.isEmpty(location.street)){
			AppHelper.location.street = location.street;
		}
		
	}

	/**
	 * Same city handling as onLocation, for addresses resolved from a fix that had no city.
	 * locationChanged is the value set by that preceding fix.
	 */
	@Override
	public void onAddressResolved(Location location)
	{
		AppHelper.location.city = location.city;
		AppHelper.location.street = location.street;
		String cityName = BaseApplication.getInstance().getSettings().getString("cityname", "");
		if (!cityDialogShown && !location.city.equals(cityName))
		{
			cityDialogShown = true;
			cityChangeHandled = true;
			showCityConfirmDialog();
		}
		if (!cityDialogShown && !cityAutoRequested && locationChanged && !cityChangeHandled)
		{
			cityAutoRequested = true;
			refreshRecommend("", location.latitude, location.longitude);
		}
		BaseApplication.getInstance().getSettings().edit().putString("cityname", location.city).commit();
		
		if (!cityChanged)
		{
			refreshWeather(location.city);
			setCityName(AppHelper.location.city);
		}
		if(AppHelper.loggedIn && AppHelper.loadUser()!=null){
			if(StringUtils.isEmpty(AppHelper.loadUser().getCity_id())){
				bindUserCity(AppHelper.loadUser(), location.city);
			}
		}
	Logger.logError(location.toString());
	}

	/**
	 * Sends the member's city id only when the user has none and a City row matches the given
	 * name. Database errors are printed and ignored.
	 */
	public void bindUserCity(User user, String cityName)
	{
		if (StringUtils.isEmpty(user.getCity_id()))
		{
			DbUtils dbUtils = BaseApplication.getInstance().getDbUtils();

			try
			{
				City city = dbUtils.findFirst(Selector.from(City.class).where("CITY_NAME", "=", cityName));
				if (city != null)
				{
					ApiClient.getInstance().setCity(user.getMember_id(), city.getCity_id(), handler);
				}
			}
			catch (DbException e)
			{
				e.printStackTrace();
			}
		}

	}

	/**
	 * Address and coordinates are not used; the request reads the current location from
	 * AppHelper.location.
	 */
	private void refreshRecommend(String address, double latitude, double longitude)
	{
		requestRecommend();
	}
}
