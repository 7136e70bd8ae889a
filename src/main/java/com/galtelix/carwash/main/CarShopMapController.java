/*
 * Runs the map screen for one service type, showing either nearby car shops as markers with a
 * swipeable card pager or, while a nanny order is active, the user's position and the nanny's
 * position. The constructor picks a zoom from shopType through zoomTable, binds views and map
 * listeners, and then enters order mode or shop mode. Location fixes update the shared
 * AppHelper.location and trigger shop requests that take handler as their reply target. setShops
 * and updateShopPager take shop lists and rebuild the markers and cards. currentShop,
 * previousShop, selectedMarker and each CarShop's select flag keep the highlighted shop in step
 * across markers, pager and camera, while lastZoom, currentZoom and mapLevelZoom decide whether
 * markers use rich inflated views or small drawables.
 */
package com.galtelix.carwash.main;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.galtelix.carwash.R;
import com.galtelix.carwash.adapter.ShopPagerAdapter;
import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.base.BaseFragmentActivity;
import com.galtelix.carwash.bean.CarShop;
import com.galtelix.carwash.bean.City;
import com.galtelix.carwash.bean.NannyOrder;
import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.http.ApiClient;
import com.galtelix.carwash.http.CancelToken;
import com.galtelix.carwash.http.CarWashApi;
import com.galtelix.carwash.http.ShopApi;
import com.galtelix.carwash.order.OrderDeleteActivity;
import com.galtelix.carwash.recharge.NannyOrderVerifyActivity;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.DensityUtils;
import com.galtelix.carwash.util.DisplayOptions;
import com.galtelix.carwash.util.Logger;
import com.galtelix.carwash.util.StarRatingHelper;
import com.galtelix.carwash.util.StringUtils;
import com.galtelix.carwash.view.MessageDialog;
import com.galtelix.carwash.view.RoundedImageView;
import com.galtelix.carwash.view.Toaster;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Serves as the pager, click, AMap location and screenshot listener at once, so all these
 * callbacks share the fields below; it must be built with a MapListActivity and a root view that
 * holds every id looked up in initViews.
 */
public class CarShopMapController implements ViewPager.OnPageChangeListener, View.OnClickListener, AMapLocationListener,
        AMap.OnMapScreenShotListener {
    BaseFragmentActivity activity;
    /**
     * Service type chosen by the caller; it selects the default zoom, the pager's filtering
     * radius, the price fields shown on markers and several parameters sent with shop requests.
     * Values 0 to 6 have branches, and any other value keeps the defaults.
     */
    int shopType;
    private View rootView;
    TextView statusText;
    TextView actionText;
    private MapView mapView;
    AMap aMap;
    private UiSettings uiSettings;
    ImageView zoomInButton;
    ImageView zoomOutButton;
    private ImageView locateButton;
    RelativeLayout leftLayout;
    RelativeLayout rightLayout;
    private RelativeLayout listLayout;
    private ImageView screenshotView;
    ViewPager shopPager;
    ShopPagerAdapter shopAdapter;
    private RelativeLayout touchLayout;
    private TextView nameText;
    private TextView serviceCountText;
    private ImageView completeButton;
    private ImageView callButton;
    RoundedImageView logoView;
    /**
     * Center used for shop requests and camera moves; it is set to the user's position on each fix
     * and when either mode is entered.
     */
    private LatLng centerLatLng;
    /**
     * Marker at the nanny's position; each showNannyOrder call removes it and adds a new one.
     */
    private Marker nannyMarker;
    /**
     * Marker at the user's position, kept so updateLocationMarker can move it; it is nulled
     * whenever aMap.clear removes it from the map.
     */
    Marker positionMarker;
    private Projection projection;
    /**
     * Created lazily by startLocation and set back to null by stopLocation, so a later
     * startLocation registers a fresh one.
     */
    private LocationManagerProxy locationManager;
    private AMapLocation lastLocation;
    /**
     * Set by startLocation; the next successful fix that carries a city sees it and calls
     * restartLocation, which switches to the slower interval and clears it.
     */
    private boolean locationRequested;
    private final int typeSingle = 1;
    /**
     * The service type that switchOrderMode requires before it will enter order mode.
     */
    private final int typeOrder = 5;
    private final int typeNear = 3;
    /**
     * Each token holds the request in flight for one kind of call. Shop and nearby requests cancel
     * their previous token before issuing a new one, and switchOrderMode cancels the nanny request
     * when it leaves order mode.
     */
    private CancelToken shopRequest;
    private CancelToken nannyRequest;
    private CancelToken nearbyRequest;
    /**
     * Message code for the nanny order refresh. The constructor queues it 10 s after entering
     * order mode, switchOrderMode and pauseOrderTimeout remove it, and resumeOrderTimeout re-sends
     * it at once.
     */
    private final int refreshMessage = 1111;
    /**
     * Set once moveToCurrentCity has issued the first nearby-shop request, which stops
     * onLocationChanged from requesting nearby shops again.
     */
    boolean initialShopsLoaded;
    private boolean shopsRequested;
    private boolean shopCentered;
    /**
     * True while a nanny order is shown. Both shop request methods return without doing anything,
     * and the locate button frames the user and the nanny instead of panning to the user.
     */
    private boolean nannyOrderActive;
    /**
     * When true, the next startLocation does not set locationPending; startLocation then clears
     * this flag, so it affects only one call.
     */
    public boolean restoring;
    /**
     * Set by startLocation. While it is true, onLocationChanged keeps going for a fix that has not
     * moved, and it skips the targetLatLng re-center.
     */
    private boolean locationPending;
    private boolean helpShown;
    /**
     * True from moveToCurrentCity until setShops or the end of updateShopPager. While it is set,
     * updateShopPager decides whether to zoom out to the first shop or re-request within the
     * type's radius, and onLocationChanged processes fixes that have not moved.
     */
    boolean isLoading;
    LinearLayout orderLayout;
    /**
     * Zoom at which the markers were last styled; setShops copies currentZoom into it after
     * styling, so changeMarkerIcons can tell when the zoom has just crossed mapLevelZoom.
     */
    float lastZoom;
    /**
     * Zoom that new markers are styled for; moveToShop sets it to the zoom it animates to.
     */
    float currentZoom;
    /**
     * Set when the verify screen is opened from the complete button.
     */
    public boolean nannyOrderVerify;
    /**
     * Distance in km from the map's top-left corner to targetLatLng, refreshed by
     * onLocationChanged after it re-centers.
     */
    public float distanceToTarget;
    /**
     * Raised by updateShopPager while it installs a new adapter and restores the page, so
     * selectPage records the selection without moving the camera or replacing currentShop;
     * selectPage and updateShopPager both lower it.
     */
    boolean pagerUpdating;
    LinearLayout bottomBar;
    LatLng targetLatLng;
    /**
     * Starts equal to cityLocked; updateShopPager consumes it once to select the first card and
     * jump the camera to that shop.
     */
    public boolean needsInitialSelect;
    /**
     * When set and AppHelper.city exists, shop requests use that city's id instead of looking up
     * the located city by name, and moveToShop does nothing.
     */
    public boolean cityLocked;
    /**
     * Set the first time showNannyOrder animates the camera, so later refreshes of the nanny
     * marker leave the camera alone.
     */
    private boolean pendingMove;
    /**
     * Reply target passed to every network request here, and the queue that holds the order
     * refresh message.
     */
    Handler handler = new MapMessageHandler(this);
    /**
     * Shop of the page last selected in the pager; updateShopPager uses it to restore that page
     * after replacing the adapter, if the shop is still among the cards.
     */
    public CarShop selectedShop;
    public CarShop previousShop;
    /**
     * Shops the markers were last built from; addMarkersToMap compares each new list against it
     * and then replaces it.
     */
    List<CarShop> shops = new ArrayList<CarShop>();
    /**
     * The highlighted shop, whose marker is drawn as selected; previousShop holds the shop it
     * replaced. selectPage, updateShopPager and the city-locked selection shift the two together.
     */
    public CarShop currentShop;
    public boolean highlighted;
    /**
     * One marker per shop currently drawn. Each marker carries its CarShop through setObject,
     * which is how findMarker and changeMarkerIcons map markers back to shops. aMap.clear does not
     * empty this list, so switchOrderMode clears it itself.
     */
    ArrayList<Marker> shopMarkers = new ArrayList<Marker>();
    /**
     * Marker currently drawn as selected; changeMarkerIcons and the city-locked selection in
     * updateShopPager reassign it.
     */
    public Marker selectedMarker;
    private float zoomOffset = 0.0f;
    /**
     * Page number sent with shop requests, with pageSize shops per page; onLocationChanged resets
     * it to 1.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    private float anchorX = 0.5f;
    boolean pendingFlag;
    /**
     * Cards shown in the pager: a filtered subset of the latest shop list, rebuilt on each
     * updateShopPager call.
     */
    private List<CarShop> pagerShops = new ArrayList<CarShop>();
    /**
     * When true, onLocationChanged does not request nearby shops, even before the first load.
     */
    public boolean skipInit = false;
    NannyOrder nannyOrder;
    /**
     * Camera zoom for this service type, set in the constructor from zoomTable; moveToCurrentCity
     * and animateCameraTo use it.
     */
    public float ZOOM = 16.0f;
    TextView infoText;
    /**
     * Threshold for marker style: at or above it markers use the inflated view with name and
     * price, and below it a small drawable.
     */
    public float mapLevelZoom = 16.0f;
    // zoom level and the map distance per screen pixel at that level
    double[][] zoomTable = new double[][]{{9.0, 263.01398}, {9.1, 245.40065}, {9.200001, 228.96684},
            {9.300001, 213.63356}, {9.400002, 199.32712}, {9.500002, 185.97873}, {9.600002, 173.52423},
            {9.700003, 161.9038}, {9.800003, 151.06154}, {9.900003, 140.94537}, {10.000004, 131.50664},
            {10.100004, 122.700005}, {10.200005, 114.48312}, {10.300005, 106.8165}, {10.400005, 99.66329},
            {10.500006, 92.98911}, {10.600006, 86.76189}, {10.7000065, 80.95168}, {10.800007, 75.53057},
            {10.900007, 70.472496}, {11.000008, 65.75314}, {11.100008, 61.34984}, {11.200008, 57.24141},
            {11.300009, 53.408108}, {11.400009, 49.831516}, {11.50001, 46.494434}, {11.60001, 43.38083},
            {11.70001, 40.475735}, {11.800011, 37.765186}, {11.900011, 35.236156}, {12.000011, 32.876488},
            {12.100012, 30.674839}, {12.200012, 28.620628}, {12.300013, 26.703983}, {12.400013, 24.915691},
            {12.500013, 23.247156}, {12.600014, 21.690357}, {12.700014, 20.237814}, {12.8000145, 18.882544},
            {12.900015, 17.61803}, {13.000015, 16.4382}, {13.100016, 15.3373785}, {13.200016, 14.310277},
            {13.300016, 13.351956}, {13.400017, 12.457812}, {13.500017, 11.623548}, {13.600018, 10.84515},
            {13.700018, 10.11888}, {13.800018, 9.441247}, {13.900019, 8.808992}, {14.000019, 8.219078},
            {14.100019, 7.668669}, {14.20002, 7.1551194}, {14.30002, 6.6759605}, {14.400021, 6.22889},
            {14.500021, 5.811758}, {14.600021, 5.4225607}, {14.700022, 5.059427}, {14.800022, 4.7206106},
            {14.9000225, 4.4044843}, {15.000023, 4.109528}, {15.100023, 3.8343244}, {15.200024, 3.5775502},
            {15.300024, 3.3379714}, {15.400024, 3.1144366}, {15.500025, 2.9058714}, {15.600025, 2.7112732},
            {15.700026, 2.5297067}, {15.800026, 2.360299}, {15.900026, 2.2022364}, {16.000027, 2.0547588},
            {16.100027, 1.9171572}, {16.200027, 1.7887704}, {16.300028, 1.6689813}, {16.400028, 1.5572143},
            {16.500029, 1.4529319}, {16.600029, 1.355633}, {16.700006, 1.26487}, {16.800007, 1.1801652},
            {16.900007, 1.1011328}, {17.000008, 1.0273929}, {17.100008, 0.9585912}, {17.200008, 0.894397},
            {17.300009, 0.8345017}, {17.40001, 0.77861744}, {17.50001, 0.72647554}, {17.60001, 0.67782545},
            {17.70001, 0.63243335}, {17.80001, 0.59008104}, {17.900011, 0.55056494}, {18.000011, 0.5136951},
            {18.100012, 0.47929436}, {18.200012, 0.44719732}, {18.300013, 0.41724974}, {18.400013, 0.38930768},
            {18.500013, 0.3632368}, {18.600014, 0.33891183}, {18.700014, 0.31621584}, {18.800014, 0.29503974},
            {18.900015, 0.27528173}, {19.000015, 0.25684687}};
    /**
     * Zoom used when the camera falls back to a city from the local database or to the fixed
     * coordinate.
     */
    private int ZOOM_DEFAULT = 11;
    String[] titles = new String[]{""};

    public MapView getMapView() {
        return mapView;
    }

    /**
     * Asks for the nanny order near the current location, sending longitude before latitude as
     * strings; AppHelper.location and the loaded user must both be non-null.
     */
    final void requestNannies() {
        nannyRequest = CarWashApi.getInstance().getNannyOrder(AppHelper.loadUser().getMember_id(),
                AppHelper.location.longitude + "", AppHelper.location.latitude + "", handler);
    }

    /**
     * Chooses the zoom before any view work, so lastZoom starts equal to it. Example on a 1080 px
     * wide screen: findZoomForWidth(3000) looks for the row whose per-pixel value times 540 is
     * nearest 3000. Row 14.6 gives about 2928, off by 72, against 3138 for row 14.5, so ZOOM is
     * about 14.6 and mapLevelZoom about 13.6. A shopType outside 0 to 6 keeps 16 for both.
     */
    public CarShopMapController(BaseFragmentActivity activity, View rootView, Bundle savedInstanceState, int shopType,
            NannyOrder nannyOrder, boolean cityLocked) {
        this.activity = activity;
        this.shopType = shopType;
        this.cityLocked = cityLocked;
        this.needsInitialSelect = cityLocked;
        activity.showLoadingWithReset(true);
        switch (shopType) {
        case 0:
            ZOOM = findZoomForWidth(1000);
            mapLevelZoom = ZOOM - 0.5f;
            break;
        case 1:
        case 2:
        case 3:
        case 5:
        case 6:
            ZOOM = findZoomForWidth(3000);
            mapLevelZoom = ZOOM - 1f;
            break;
        case 4:
            ZOOM = findZoomForWidth(5000);
            mapLevelZoom = (float) (ZOOM - 0.5);
            break;
        }
        lastZoom = ZOOM;
        this.rootView = rootView;
        this.orderLayout = (LinearLayout) rootView.findViewById(R.id.ll_order);
        this.bottomBar = (LinearLayout) this.rootView.findViewById(R.id.ll_carBottom);
        this.statusText = (TextView) rootView.findViewById(R.id.tv_status);
        this.actionText = (TextView) rootView.findViewById(R.id.tv_action);
        titles = activity.getResources().getStringArray(R.array.serviceList);
        mapView = (MapView) rootView.findViewById(R.id.mapview);
        // The MapView needs its lifecycle onCreate before getMap is used, and it receives the
        // saved state so it can restore its own map state.
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
            uiSettings = aMap.getUiSettings();
            configureMapSettings();
        }
        // The activity passed in must be a MapListActivity, or this cast throws
        // ClassCastException.
        MapListActivity activityHelper = (MapListActivity) activity;
        activityHelper.setTitleByServiceType();
        // initViews binds listeners on aMap, so aMap has to be obtained above first.
        initViews();
        // Order mode straight from construction: it centers on AppHelper.location, which must
        // already be set, draws the nanny, and schedules the first refresh 10 s later.
        if (nannyOrder != null) {
            this.nannyOrder = nannyOrder;
            nannyOrderActive = true;
            centerLatLng = new LatLng(AppHelper.location.latitude, AppHelper.location.longitude);
            updateLocationMarker(centerLatLng);
            showNannyOrder();
            statusText.setText("订单执行中");
            actionText.setText("取消订单");
            actionText.setTextColor(activity.getResources().getColor(R.color.contradictory_normal));
            activityHelper.orderExecuting = true;
            orderLayout.setVisibility(View.VISIBLE);
            handler.sendEmptyMessageDelayed(refreshMessage, 10000);
        } else {
            // switchOrderMode(false) always takes its shop branch, which clears the map and moves
            // to the current city.
            switchOrderMode(false);
            orderLayout.setVisibility(View.GONE);
        }
    }

    /**
     * aMap.clear removes every marker, so both branches drop positionMarker, and the shop branch
     * also empties shops and shopMarkers. Without this, updateLocationMarker and findMarker would
     * keep using markers that are no longer on the map.
     */
    public void switchOrderMode(boolean start) {
        // Order mode starts only when loggedIn is set, the type is typeOrder (5) and start is
        // true. Every other call falls back to shop mode.
        if (AppHelper.loggedIn && shopType == typeOrder && start) {
            nannyOrderActive = true;
            aMap.clear();
            positionMarker = null;
            centerLatLng = new LatLng(AppHelper.location.latitude, AppHelper.location.longitude);
            updateLocationMarker(centerLatLng);
            requestNannies();
            if (shopPager != null)
                shopPager.setVisibility(View.GONE);
        } else {
            handler.removeMessages(refreshMessage);
            if (nannyRequest != null)
                nannyRequest.cancel();
            nannyOrderActive = false;
            orderLayout.setVisibility(View.GONE);
            // Emptying the old list makes the next addMarkersToMap treat every returned shop as
            // new and give it a fresh marker.
            if (shops != null && shops.size() > 0)
                shops.clear();
            if (shopMarkers != null && shopMarkers.size() > 0)
                shopMarkers.clear();

            aMap.clear();
            positionMarker = null;
            moveToCurrentCity();
            MapListActivity activityHelper = (MapListActivity) activity;
            activityHelper.setTitleByServiceType();
            actionText.setText("列表");
            actionText.setTextColor(activity.getResources().getColor(R.color.text_any_color));
            activityHelper.orderExecuting = false;
        }
    }

    /**
     * Looks up the controls in rootView and wires the click, page and touch listeners. The pager
     * keeps three pages on either side alive and spaces them 10 dp apart. bindMapListeners runs
     * last and needs aMap to be set already.
     */
    private void initViews() {
        infoText = (TextView) rootView.findViewById(R.id.tv_curr_location);
        screenshotView = (ImageView) rootView.findViewById(R.id.iv_screenshot);
        zoomInButton = (ImageView) rootView.findViewById(R.id.btn_zoom_in);
        zoomOutButton = (ImageView) rootView.findViewById(R.id.btn_zoom_out);
        locateButton = (ImageView) rootView.findViewById(R.id.ll_location);
        locateButton = (ImageView) rootView.findViewById(R.id.ll_location);
        zoomInButton.setOnClickListener(this);
        zoomOutButton.setOnClickListener(this);
        locateButton.setOnClickListener(this);

        leftLayout = (RelativeLayout) rootView.findViewById(R.id.rl_left_info);
        rightLayout = (RelativeLayout) rootView.findViewById(R.id.rl_right_panel);
        listLayout = (RelativeLayout) rootView.findViewById(R.id.rl_shop_list);
        shopPager = (ViewPager) rootView.findViewById(R.id.shopViewPager);
        shopPager.setPageMargin(DensityUtils.dip2px(activity, 10));
        shopPager.setOffscreenPageLimit(3);
        shopPager.setOnPageChangeListener(this);
        touchLayout = (RelativeLayout) rootView.findViewById(R.id.vp_touch_layout);
        touchLayout.setOnTouchListener(new MapTouchListener(this));

        nameText = (TextView) rootView.findViewById(R.id.tv_shop_name);
        serviceCountText = (TextView) rootView.findViewById(R.id.tv_distance);
        completeButton = (ImageView) rootView.findViewById(R.id.iv_complete);
        completeButton.setOnClickListener(this);
        callButton = (ImageView) rootView.findViewById(R.id.iv_call_shop);
        callButton.setOnClickListener(this);
        logoView = (RoundedImageView) rootView.findViewById(R.id.iv_logo);

        bindMapListeners();
    }

    /**
     * Centers the camera and starts the first nearby-shop request when the located city is known.
     * Otherwise a logged-in user's city row is looked up and the camera centers there at
     * ZOOM_DEFAULT, and every other case uses a fixed coordinate. isLoading is raised in every
     * branch, so updateShopPager runs its radius check on the next list.
     */
    private void moveToCurrentCity() {
        isLoading = true;
        if (AppHelper.location != null && !StringUtils.isEmpty(AppHelper.location.city)) {
            centerLatLng = new LatLng(AppHelper.location.latitude, AppHelper.location.longitude);
            moveCameraZoom(this.centerLatLng, ZOOM);
            // initialShopsLoaded is set after the check, so the nearby request goes out only once
            // even when switchOrderMode runs this method again.
            if (!initialShopsLoaded)
                requestNearbyShops();
            initialShopsLoaded = true;
        } else {
            DbUtils dbUtils = BaseApplication.getInstance().getDbUtils();
            if (AppHelper.loggedIn && AppHelper.loadUser() != null) {
                try {
                    City city = dbUtils.findById(City.class, AppHelper.loadUser().getCity_id());
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(city.getLatitude(), city.getLongitude()), ZOOM_DEFAULT));
                    Logger.logError("city move ..............................................");
                } catch (Exception e) {
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(30.6581, 104.066), ZOOM_DEFAULT));
                    e.printStackTrace();
                }
            } else {
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(30.6581, 104.066), ZOOM_DEFAULT));
            }
        }
    }

    /**
     * Hides the built-in controls and turns off rotation, because the layout supplies its own zoom
     * and locate buttons. It also caches the projection that getTopDistance and getCenterDistance
     * use to convert screen points.
     */
    private void configureMapSettings() {
        uiSettings.setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_LEFT);// 高德地图
        uiSettings.setScaleControlsEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setCompassEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        projection = aMap.getProjection();
    }

    /**
     * The plain Location callbacks only log; the AMapLocation overload below does all the work.
     */
    @Override
    public void onLocationChanged(Location location) {
        Logger.logError("location ------" + location.getLatitude() + "   " + location.getLongitude());
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        Logger.logError("onStatusChanged ---------" + status);
    }

    @Override
    public void onProviderEnabled(String provider) {
        Logger.logError("onProviderEnabled ---------" + provider);
    }

    @Override
    public void onProviderDisabled(String provider) {
        Logger.logError("onProviderDisabled ---------" + provider);
    }

    /**
     * Moves the existing position marker when there is one; otherwise it builds the marker from an
     * inflated layout anchored at its top-center. Callers that clear the map must null
     * positionMarker first, or the move would target a removed marker.
     */
    public void updateLocationMarker(LatLng latLng) {
        if (positionMarker != null) {
            positionMarker.setPosition(latLng);
        } else {
            MarkerOptions options = new MarkerOptions();
            options.anchor(0.5f, 0).position(latLng);
            View markerView = View.inflate(activity, R.layout.map_car_position, null);
            options.perspective(true).draggable(true).setFlat(true).icon(BitmapDescriptorFactory.fromView(markerView));
            positionMarker = aMap.addMarker(options);
        }
    }

    /**
     * Handles each successful fix (error code 0). It stores the fix in the shared
     * AppHelper.location, persists the coordinates and city, binds a logged-in user who has no
     * city, and redraws the position marker. A fix that has not moved returns early unless a load
     * or a requested location is pending. Before the first load it requests nearby shops, and when
     * targetLatLng is set and nothing is pending it re-centers there at lastZoom and stores the
     * top-left distance.
     */
    @Override
    public void onLocationChanged(AMapLocation aLocation) {

        if (aLocation != null && aLocation.getAMapException().getErrorCode() == 0) {
            if (AppHelper.location != null) {
                Logger.logError("onLocationChanged -------------latitude =  " + AppHelper.location.latitude + " longitude = "
                        + AppHelper.location.longitude);
            }
            lastLocation = aLocation;
            Double geoLat = aLocation.getLatitude();
            Double geoLng = aLocation.getLongitude();
            if (AppHelper.location == null) {
                AppHelper.location = new com.galtelix.carwash.amaphelp.Location();
                AppHelper.location.latitude = geoLat;
                AppHelper.location.longitude = geoLng;
            }

            // These write AppHelper.location as it stands before the distance check below copies
            // this fix into it, so on every fix except the first they hold the previous position.
            BaseApplication.getInstance().getSettings().edit().putFloat("latitude", (float) AppHelper.location.latitude)
                    .commit();
            BaseApplication.getInstance().getSettings().edit().putFloat("longitude", (float) AppHelper.location.longitude)
                    .commit();
            // 获取到当前定位城市
            if (!StringUtils.isEmpty(lastLocation.getCity())) {
                BaseApplication.getInstance().getSettings().edit().putString("cityname", lastLocation.getCity()).commit();
                AppHelper.location.city = lastLocation.getCity();
                // 服务端后台，登陆后自动绑定当前城市
                if (AppHelper.loggedIn && AppHelper.loadUser() != null && StringUtils.isEmpty(AppHelper.loadUser().getCity_id()))
                    bindUserCity(AppHelper.loadUser());
            }
            // 记录当前街道
            if (!StringUtils.isEmpty(lastLocation.getStreet())) {
                AppHelper.location.street = lastLocation.getStreet();
            }
            centerLatLng = new LatLng(geoLat, geoLng);
            // locationRequested == true first loacted->reloacted
            if (!StringUtils.isEmpty(AppHelper.location.city) && locationRequested) {
                Logger.logError("startLocation1");
                restartLocation();

            }
            // Distance in meters between the stored position and this fix. A first fix was copied
            // into AppHelper.location above, so it measures 0 and takes the unchanged branch. Both
            // branches then store the fix.
            float distance = calculateDistance(new LatLng(AppHelper.location.latitude, AppHelper.location.longitude), centerLatLng);
            boolean isChanged = distance > 0;
            if (isChanged) {
                AppHelper.location.latitude = geoLat;
                AppHelper.location.longitude = geoLng;
                Logger.logError(" ischanged 1   lastZoom = " + lastZoom);
            } else {
                AppHelper.location.latitude = geoLat;
                AppHelper.location.longitude = geoLng;
                Logger.logError(" ischanged 2  lastZoom = " + lastZoom + " isLocation " + String.valueOf(locationPending));
                // A fix that has not moved stops here unless isLoading or locationPending asks for
                // the rest of the handling.
                if (!isLoading & !locationPending)
                    return;
                else {
                    Logger.logError(" ischanged 2  lastZoom = " + lastZoom);
                }
            }
            updateLocationMarker(centerLatLng);
            if (!initialShopsLoaded && !skipInit) {
                requestNearbyShops();
            }

            // A new location starts shop paging over from the first page.
            pageNo = 1;
            // Only when nothing is loading or pending does the camera return to targetLatLng at
            // the last zoom and distanceToTarget get refreshed in km.
            if (targetLatLng != null && !isLoading && !locationPending) {
                moveCameraZoom(targetLatLng, lastZoom);
                Logger.logError("location move ...." + lastZoom);
                distanceToTarget = getTopDistance(targetLatLng);

            }

        }

    }

    /**
     * Requests one page of shops around center, with a radius of defaultValue plus one sent as a
     * float string: requestShopsAroundMe passes 3 and the server gets "4.0". The city id comes
     * from AppHelper.city when cityLocked; otherwise it comes from the local City row matching the
     * located city name, and with no such row no request is made. The previous shop request is
     * cancelled first in every case.
     */
    public void requestCarShops(LatLng center, float defaultValue) {
        if (nannyOrderActive)
            return;
        if (!shopsRequested) {
            shopsRequested = true;
        }
        if (shopRequest != null)
            shopRequest.cancel();
        defaultValue = defaultValue + 1;
        Logger.logError("requestCarShops************************");
        if (AppHelper.location != null && center != null) {
            if (cityLocked && AppHelper.city != null) {
                // Arguments in order: user longitude and latitude, page and size, an empty field,
                // "4" only for type 4, center longitude and latitude, radius, city id, "1" for
                // type 0 and "2" otherwise, and the type itself.
                shopRequest = ShopApi.getInstance().getShops(AppHelper.location.longitude + "", AppHelper.location.latitude + "", pageNo + "",
                        pageSize + "", "", shopType == 4 ? "4" : "", center.longitude + "",
                        center.latitude + "", defaultValue + "", AppHelper.city.getCity_id(),
                        shopType == 0 ? "1" : "2", shopType + "", handler);
            } else {
                DbUtils dbUtils = BaseApplication.getInstance().getDbUtils();
                try {
                    City currentLocationCity = dbUtils.findFirst(Selector.from(City.class).where("CITY_NAME", "=", AppHelper.location.city));
                    if (currentLocationCity != null) {
                        shopRequest = ShopApi.getInstance().getShops(AppHelper.location.longitude + "", AppHelper.location.latitude + "", pageNo + "",
                                pageSize + "", "", shopType == 4 ? "4" : "", center.longitude + "",
                                center.latitude + "", defaultValue + "", currentLocationCity.getCity_id(), shopType == 0 ? "1" : "2",
                                shopType + "",
                                handler);
                        // A logged-in user still lacking a city id is bound to this city during
                        // the same call.
                        if (AppHelper.loggedIn && AppHelper.loadUser() != null && StringUtils.isEmpty(AppHelper.loadUser().getCity_id()))
                            ApiClient.getInstance().setCity(AppHelper.loadUser().getMember_id(),
                                    currentLocationCity.getCity_id(), handler);

                    }
                } catch (DbException e) {
                    // On a database error MapStateRunnable is posted to the handler instead of
                    // sending a request.
                    e.printStackTrace();
                    handler.post(new MapStateRunnable(this));
                }
            }

            // Shown whenever location and center exist, whether or not a request went out.
            activity.showLoadingWithReset(true);
        }
    }

    /**
     * Resolves the city the same way as requestCarShops but asks for recommended shops: five per
     * page, with empty center fields and a radius of 9999. Any previous nearby request is
     * cancelled first.
     */
    public void requestNearbyShops() {
        if (nannyOrderActive)
            return;
        if (nearbyRequest != null)
            nearbyRequest.cancel();
        Logger.logError("requestCarShops************************");
        if (AppHelper.location != null) {
            if (cityLocked && AppHelper.city != null) {
                nearbyRequest = ShopApi.getInstance().getRecommendShops(AppHelper.location.longitude + "", AppHelper.location.latitude + "", pageNo + "", "5", "",
                        shopType == 4 ? "4" : "", "", "", "9999", AppHelper.city.getCity_id(),
                        shopType == 0 ? "1" : "2", shopType + "", handler);
            } else {

                DbUtils db = BaseApplication.getInstance().getDbUtils();
                try {
                    City rc = db.findFirst(Selector.from(City.class).where("CITY_NAME", "=", AppHelper.location.city));
                    if (rc != null)
                        nearbyRequest = ShopApi.getInstance().getRecommendShops(AppHelper.location.longitude + "", AppHelper.location.latitude + "", pageNo + "", "5",
                                "", shopType == 4 ? "4" : "", "", "", "9999", rc.getCity_id(),
                                shopType == 0 ? "1" : "2", shopType + "",
                                handler);
                } catch (DbException e) {
                    e.printStackTrace();
                    handler.post(new MapStateRefreshRunnable(this));
                }
            }
        }
    }

    public void requestShopsAroundMe() {
        // AppHelper.location must be set; the radius 3 reaches the server as 4.0.
        requestCarShops(new LatLng(AppHelper.location.latitude, AppHelper.location.longitude), 3);
    }

    /**
     * Fills the nanny card and draws a marker at the nanny's position, labelled with the server
     * distance read as kilometers. For example, 0.25 becomes 250m, 12.5 is formatted by
     * StringUtils with km appended, and anything over 100 gets the over-100 km label. An
     * unparsable distance leaves the label as only the prefix. A zero latitude or longitude counts
     * as unknown, and the camera returns to centerLatLng instead.
     */
    final void showNannyOrder() {
        nameText.setText(nannyOrder.getName());
        String distanceNetResult = nannyOrder.getDistance();

        serviceCountText.setText("服务次数：" + nannyOrder.getService_count() + "次");
        logoView.setOval(true);
        ImageLoader.getInstance().displayImage(nannyOrder.getLogo(), logoView, DisplayOptions.buildBannerOptions());
        if (nannyOrder.getLatitude() != 0 && nannyOrder.getLongitude() != 0) {
            // 车保姆位置
            LatLng nannyPosLatLng = new LatLng(nannyOrder.getLatitude(), nannyOrder.getLongitude());
            // The old nanny marker is removed, so each refresh leaves a single nanny marker on the
            // map.
            if (null != nannyMarker) {
                nannyMarker.remove();
            }
            MarkerOptions options = new MarkerOptions();
            options.position(nannyPosLatLng);
            options.anchor(0.5f, 1);
            View distanceMarkView = View.inflate(activity, R.layout.map_car_distance, null);
            TextView tv_distance = (TextView) distanceMarkView.findViewById(R.id.tv_distance);
            double distacneDouble;
            String distance = "";
            try {
                distacneDouble = Double.parseDouble(distanceNetResult);
                if (distacneDouble < 1) {
                    distance = (int) Math.ceil(distacneDouble * 1000) + "m";
                } else {
                    if (distacneDouble > 100) {
                        distance = "大于100km";
                    } else {
                        distance = StringUtils.formatDouble(distacneDouble) + "km";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String format = "车保姆距您" + distance;
            SpannableStringBuilder style2 = new SpannableStringBuilder(format);
            // The prefix is five characters, so the span colors the number between it and the
            // unit. For a 250m label the length is 9 and the span covers 5 to 8. With an empty
            // distance endIndex is 4 and no span is set.
            int endIndex;
            if (format.endsWith("km")) {
                endIndex = format.length() - 2;
            } else {
                endIndex = format.length() - 1;
            }
            ForegroundColorSpan orgFgColorSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.text_any_color));
            if (endIndex > 5)
                style2.setSpan(orgFgColorSpan, 5, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_distance.setText(style2);
            options.icon(BitmapDescriptorFactory.fromView(distanceMarkView));
            nannyMarker = aMap.addMarker(options);

            // The camera is animated to frame the user and the nanny only the first time;
            // pendingMove stays set afterwards.
            if (positionMarker != null && !pendingMove) {
                pendingMove = true;
                float distacnce = calculateDistance(positionMarker.getPosition(), nannyPosLatLng);
                animateToShop(positionMarker.getPosition(), nannyPosLatLng, distacnce);
            }
        } else if (centerLatLng != null)
            moveCameraZoom(centerLatLng, ZOOM);
        activity.hideLoading();
    }

    /**
     * @param distance
     *            两点的距离
     */
    private void animateToShop(LatLng centerLatLng, LatLng latLng, float distance) {
        // Picks the zoom at which distance fits in half the screen width, then zooms out half a
        // level so the far point sits inside the edge, and animates for 500 ms centered on the
        // first point. Example: 4200 m on a 1080 px screen matches row 14.1 (about 4141 m), so the
        // camera goes to about 13.6.
        float zoom = zoomForDistance(centerLatLng, latLng, distance);
        zoom = (float) (zoom - 0.5);
        boolean latBoolean = centerLatLng.latitude > latLng.latitude ? true : false;
        boolean lngBoolean = centerLatLng.longitude > latLng.longitude ? true : false;
        int stepLng = DensityUtils.dip2px(activity, 50f);
        Logger.logError(" latBoolean = " + latBoolean + " lngBoolean = " + lngBoolean);
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(centerLatLng, zoom), 500, new MapAnimationCallback(this));
    }

    @Override
    public void onClick(View view) {
        // Returns early when AppHelper.isWithinDebounce(500) reports a recent tap.
        if (AppHelper.isWithinDebounce(500)) {
            return;
        }
        switch (view.getId()) {
        case R.id.btn_zoom_in:
            zoomInMap();
            break;
        case R.id.btn_zoom_out:
            zoomOutMap();
            break;
        case R.id.ll_location:
            // In order mode the locate button frames the user and the nanny. Otherwise it starts
            // locating when no city is known yet, or pans to the stored position and keeps the
            // current zoom.
            if (nannyOrderActive) {
                if (nannyMarker != null && positionMarker != null) {
                    animateToShop(positionMarker.getPosition(), nannyMarker.getPosition(),
                            calculateDistance(positionMarker.getPosition(), nannyMarker.getPosition()));
                }
            } else {
                if (AppHelper.location == null || StringUtils.isEmpty(AppHelper.location.city)) {
                    startLocation();
                    Toaster.show(activity, "正在定位中，请稍后...", Toast.LENGTH_SHORT);
                } else {
                    aMap.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(AppHelper.location.latitude,
                            AppHelper.location.longitude)));
                }
            }
            break;
        case R.id.iv_complete:
            // Marks that verification was opened, then starts it with request code 77 so the
            // result can be matched when it returns.
            if (null != nannyOrder) {
                nannyOrderVerify = true;
                Logger.logError(" iv_complete isNannyOrderVerify = " + String.valueOf(nannyOrderVerify));
                Bundle bundle = new Bundle();
                bundle.putSerializable("nannyOrder", nannyOrder);
                activity.openActivityWithExtras(NannyOrderVerifyActivity.class, false, bundle, 77);
            }
            break;
        case R.id.iv_call_shop:
            // Shows a confirm dialog with the admin phone; both click listeners receive the dialog
            // so they can act on it.
            if (null != nannyOrder && !StringUtils.isEmpty(nannyOrder.getAdmin_phone())) {
                final MessageDialog dialog = new MessageDialog(activity);
                dialog.showDialog("联系车保姆", nannyOrder.getAdmin_phone(), true, "确定", new CallPhoneClickListener(this, dialog), "取消",
                        new DismissDialogClickListener(this, dialog));
            }
            break;
        }
    }

    /**
     * Zooms in either way. The check uses lastZoom, not the live camera zoom, and only picks the
     * enabled or disabled icon; zooming in always re-enables the zoom-out icon.
     */
    private void zoomInMap() {
        zoomOutButton.setImageResource(R.drawable.map_zoom_out);
        if (lastZoom >= aMap.getMaxZoomLevel()) { // 放大到最大级
            aMap.moveCamera(CameraUpdateFactory.zoomIn());
            zoomInButton.setImageResource(R.drawable.map_zoom_in_disabled);
        } else {
            aMap.moveCamera(CameraUpdateFactory.zoomIn());
            zoomInButton.setImageResource(R.drawable.map_zoom_in);
        }
    }

    /**
     * Mirrors zoomInMap against the minimum zoom level.
     */
    private void zoomOutMap() {
        zoomInButton.setImageResource(R.drawable.map_zoom_in);
        if (lastZoom <= aMap.getMinZoomLevel()) { // 缩小到最小层级
            aMap.moveCamera(CameraUpdateFactory.zoomOut());
            zoomOutButton.setImageResource(R.drawable.map_zoom_out_disabled);
        } else {
            aMap.moveCamera(CameraUpdateFactory.zoomOut());
            zoomOutButton.setImageResource(R.drawable.map_zoom_out);
        }
    }

    /**
     * Shows the map screenshot in the overlay image view.
     */
    @Override
    public void onMapScreenShot(Bitmap bitmap) {
        screenshotView.setImageBitmap(bitmap);
    }

    /**
     * Order matters here. addMarkersToMap restyles the existing markers through refreshZoom while
     * lastZoom still holds the previous zoom, so a crossing of mapLevelZoom is detected; only
     * after that does lastZoom catch up. isLoading is cleared last.
     */
    public void setShops(List<CarShop> carShops) {
        Logger.logError("setDatas1");

        addMarkersToMap(currentZoom, carShops);
        // 更新缩放级别
        Logger.logError("setDatas2");
        lastZoom = currentZoom;

        isLoading = false;
    }

    /**
     * Runs at most once per controller and only for type 5. The persisted counter starts at 1 and
     * is bumped before posting, so a fresh install shows the help on reads of 1, 2 and 3 and stops
     * once 4 is stored.
     */
    public void showHelpOnce() {
        if (helpShown)
            return;
        if (shopType == 5) {
            helpShown = true;
            int helpCount = BaseApplication.getInstance().getSettings().getInt("helpCount", 1);
            Logger.logError("helpCount1 = " + helpCount);
            if (helpCount <= 3) {
                helpCount += 1;
                Logger.logError("helpCount2 = " + helpCount);
                BaseApplication.getInstance().getSettings().edit().putInt("helpCount", helpCount).commit();
                new Handler().postDelayed(new MapListRefreshRunnable(this), 200);
            }
        }
    }

    /**
     * 更新 viewPager 中的车店，按距离升序排序
     */
    public void updateShopPager(List<CarShop> carShops) {
        // Chooses the cards from carShops by type, sorts them with CarShopDistanceComparator,
        // installs a new adapter, and keeps the selection in step with the markers. It then
        // handles the city-locked first selection and, during a load, the radius check. carShops
        // must not be empty for types 1 to 6, nor for any type when the load check runs, because
        // index 0 is read.
        pagerShops.clear();
        switch (shopType) {
        case 0:// 距离1公里内：加油/最多展示5家&最少展示3家&没有时展示2家。
            // Type 0 takes up to five shops under 1, in list order.
            for (int i = 0; i < carShops.size(); i++) {
                if (carShops.get(i).getDistance() < 1) {
                    pagerShops.add(carShops.get(i));
                    if (pagerShops.size() >= 5)
                        break;
                }
            }
            // Still under three cards: this scans indices from the current count up to 2 and adds
            // those under 5.
            if (pagerShops.size() < 3) {
                int start = pagerShops.size();
                for (int i = start; i < 3 && i < carShops.size(); i++) {
                    if (carShops.get(i).getDistance() < 5) {
                        pagerShops.add(carShops.get(i));
                        if (pagerShops.size() >= 3)
                            break;
                    }
                }
            }
            // Still under three cards: this adds shops by index only while fewer than two are
            // held. With nothing nearby the first two shops are shown, and with one card the shop
            // at index 1 joins it.
            if (pagerShops.size() < 3) {
                for (int i = pagerShops.size(); i < 2 && i < carShops.size(); i++) {
                    pagerShops.add(carShops.get(i));
                    if (pagerShops.size() >= 2)
                        break;
                }
            }
            break;
        case 1:// 距离3公里内：洗车/最多展示3间&最少1间；
        case 2:
        case 3:
        case 5:
        case 6:
            // Types 1, 2, 3, 5 and 6 take up to three shops under 3 and fall back to the first
            // shop when none qualify; type 4 does the same with a limit of 5.
            for (int i = 0; i < carShops.size(); i++) {
                CarShop shop = carShops.get(i);
                if (shop.getDistance() < 3) {
                    pagerShops.add(shop);
                }
                if (pagerShops.size() >= 3)
                    break;
            }
            if (pagerShops.size() < 1) {
                pagerShops.add(carShops.get(0));
            }
            break;
        case 4:
            for (int i = 0; i < carShops.size(); i++) {
                CarShop shop = carShops.get(i);
                if (shop.getDistance() < 5) {
                    pagerShops.add(shop);
                }
                if (pagerShops.size() >= 3)
                    break;
            }
            if (pagerShops.size() < 1) {
                pagerShops.add(carShops.get(0));
            }
            break;
        }

        Collections.sort(pagerShops, new CarShopDistanceComparator(this));
        if (pagerShops.size() > 0) {
            shopPager.setVisibility(View.VISIBLE);
            shopAdapter = new ShopPagerAdapter(activity, shopType);
            shopAdapter.setShops(pagerShops);
            shopPager.setAdapter(shopAdapter);
            pagerUpdating = true;
            if (selectedShop != null && pagerShops.indexOf(selectedShop) != -1) { // 排除多次重置shop，得到 新的selectedshop已经不在pagershops的情况
                shopPager.setCurrentItem(pagerShops.indexOf(selectedShop));
            }
            // On the first fill the first card becomes both previous and current, and its marker
            // is drawn highlighted and raised; later fills leave currentShop alone.
            if (currentShop == null) {
                CarShop first = pagerShops.get(0);
                previousShop = first;
                currentShop = first;
                Marker marker = findMarker(previousShop);
                if (marker != null) {
                    marker.setIcon(BitmapDescriptorFactory.fromView(buildMarkerView(previousShop, false, marker)));
                    marker.setAnchor(0.62f, 1);
                    marker.setToTop();
                }
                marker = findMarker(currentShop);
                if (marker != null) {
                    currentShop.setSelect(true);
                    marker.setObject(currentShop);
                    marker.setIcon(BitmapDescriptorFactory.fromView(buildMarkerView(currentShop, true, marker)));
                    marker.setAnchor(0.62f, 1);
                    marker.setToTop();
                }
            }
        }
        // selectPage also lowers this flag; resetting it here covers a fill in which no page was
        // selected.
        pagerUpdating = false;
        // City-locked screens select a shop once: the first card, or the first shop when there are
        // no cards. Its marker is highlighted, the old selected marker is restyled as normal, and
        // the camera jumps there without animation.
        if (cityLocked && needsInitialSelect) {
            needsInitialSelect = false;
            CarShop target = null;
            if (pagerShops.size() > 0) {
                target = pagerShops.get(0);
            } else if (carShops.size() > 0) {
                target = carShops.get(0);
            }
            if (target == null)
                return;
            Marker marker = findMarker(target);
            if (marker != null) {
                target.setSelect(true);
                marker.setIcon(BitmapDescriptorFactory.fromView(buildMarkerView(target, true, marker)));
                marker.setObject(target);
                marker.setToTop();
                if (selectedMarker != null) {
                    CarShop shop = (CarShop) selectedMarker.getObject();
                    selectedMarker.setIcon(BitmapDescriptorFactory.fromView(buildMarkerView(shop, false, selectedMarker)));
                }
                selectedMarker = marker;
            }
            previousShop = currentShop;
            currentShop = target;
            moveCameraTo(new LatLng(target.getLatitude(), target.getLongitude()));
        }

        if (currentShop != null)
            Logger.logError("currentCarShop = " + currentShop.getName());

        // During a load, the first shop in carShops is compared with the type's radius of 1, 3 or
        // 5. Beyond it, moveToShop zooms the camera out to include that shop; otherwise shops are
        // requested within the radius around centerLatLng. Example for type 1: a first shop at 4.2
        // goes to moveToShop, while one at 2.0 requests radius 3, which is sent as 4.0.
        if (isLoading) {
            Logger.logError("setTuiShops isLoading");
            CarShop carShop = carShops.get(0);

            switch (shopType) {
            case 0:// 距离1公里内：加油/最多展示5家&最少展示3家&没有时展示2家。
                if (carShop.getDistance() > 1)
                    moveToShop(carShop);
                else {
                    requestCarShops(centerLatLng, 1);
                }
                break;
            case 1:// 距离3公里内：洗车/最多展示3间&最少1间；
            case 2:
            case 3:
            case 5:
            case 6:
                if (carShop.getDistance() > 3)
                    moveToShop(carShop);
                else {
                    requestCarShops(centerLatLng, 3);
                }
                break;
            case 4:
                if (carShop.getDistance() > 5)
                    moveToShop(carShop);
                else {
                    requestCarShops(centerLatLng, 5);
                }
                break;
            }
            isLoading = false;
        }
        activity.hideLoading();
    }

    private void bindMapListeners() {
        aMap.setOnCameraChangeListener(new MapCameraChangeListener(this));
        aMap.setOnMapLoadedListener(new MapLoadedListener(this));
        aMap.setOnMarkerClickListener(new MarkerClickListener(this));

    }

    final void refreshZoom() {

        Logger.logError("lastZoom = " + lastZoom + " currentZoom = " + currentZoom + " ZOOM = " + ZOOM);
        changeMarkerIcons(this.currentZoom);

    }

    /**
     * Reconciles markers with the new list using equals. Old shops missing from carShops lose
     * their markers, shops in both keep theirs and are dropped from incomingList, and only the
     * rest get new markers. Example: old A and B with new B and C removes A, keeps B and adds C.
     * Shops with a zero latitude or longitude get no marker. shops then refers to the caller's
     * list, and the current shop, if present, is flagged, raised and has its card shown.
     */
    private void addMarkersToMap(final float zoom, List<CarShop> carShops) {
        Logger.logError("addMarkersToMap carShops.size = " + carShops.size());
        if (AppHelper.location != null && AppHelper.location.latitude != 0 && AppHelper.location.longitude != 0)
            updateLocationMarker(new LatLng(AppHelper.location.latitude, AppHelper.location.longitude));
        // 移除非共有标注
        List<CarShop> incomingList = new ArrayList<CarShop>();
        incomingList.addAll(carShops);
        for (CarShop shop : this.shops) {
            if (!incomingList.contains(shop)) {
                Marker shopMarker = findMarker(shop);
                if (shopMarker != null) {
                    shopMarker.remove();
                    if (shopMarkers != null && shopMarkers.contains(shopMarker)) {
                        shopMarkers.remove(shopMarker);
                    }
                }
            } else {
                incomingList.remove(shop);
            }
        }
        // 缩放变化时统一修改标注的样式
        refreshZoom();
        // 添加新标注
        Marker marker2 = null;
        for (int i = 0; i < incomingList.size(); i++) {
            if (incomingList.get(i).getLongitude() == 0 || incomingList.get(i).getLatitude() == 0)
                continue;
            CarShop shop = incomingList.get(i);

            Marker marker = createMarker(zoom, i, shop);
            // The shop attached here is what findMarker matches against.
            marker.setObject(shop);
            shopMarkers.add(marker);
        }
        // 用新的覆盖旧数据集
        shops = carShops;
        // 标记当前选中的车店
        Logger.logError("addMarkersToMap carShops.size = " + shops.size());
        for (int i = 0; i < shops.size(); i++) {
            CarShop shop = shops.get(i);
            if (currentShop != null && currentShop.equals(shop)) {
                Marker defaultShopMarker = findMarker(shop);
                shop.setSelect(true);
                if (defaultShopMarker != null) {
                    defaultShopMarker.setObject(shop);
                    marker2 = defaultShopMarker;
                }
            }
        }

        if (marker2 != null) {
            marker2.setToTop();
            // 选中车店标记，其pager也应移动到对应卡片
            if (currentShop != null && pagerShops.contains(currentShop)) {
                int index = pagerShops.indexOf(currentShop);
                if (index != -1) {
                    shopPager.setCurrentItem(index);
                }
            }
        }
        Logger.logError("markers ---------");
    }

    /**
     * Runs once per controller and does nothing when cityLocked. Example: a shop 4200 m away gives
     * a request radius of 4.2, sent as 5.2, and an animation to about 13.6 on a 1080 px screen.
     * currentZoom is set so that new markers are styled for that zoom.
     */
    private void moveToShop(CarShop carShop) {
        if (!shopCentered) {
            shopCentered = true;
            LatLng shopLatLng = new LatLng(carShop.getLatitude(), carShop.getLongitude());
            if (!cityLocked) {
                float distance = calculateDistance(centerLatLng, shopLatLng);
                float zoom1 = zoomForDistance(centerLatLng, shopLatLng, distance);
                zoom1 -= 0.5f;
                // The radius passed here is the straight-line distance from calculateDistance,
                // converted to kilometers.
                requestCarShops(centerLatLng, toKm(distance));
                currentZoom = zoom1;
                animateCameraZoom(centerLatLng, zoom1);
            }
        }
    }

    /**
     * Handles three cases. At or above mapLevelZoom after lastZoom was below it, every marker gets
     * a rich view, highlighted for currentShop. At or above it without a crossing, only
     * currentShop's marker is redrawn highlighted, and markers whose shop is still flagged as
     * selected are reset. Below the threshold every marker gets a drawable, large for currentShop
     * and small otherwise, with stale flags cleared. In each case selectedMarker follows the
     * highlighted marker.
     */
    public void changeMarkerIcons(float zoom) {
        Logger.logError("changeMarkerIcon markers.size()" + shopMarkers.size() + " currentZoom = " + currentZoom + " lastZoom = " + lastZoom);
        if (shopMarkers == null)
            return;
        if (zoom >= mapLevelZoom) {
            if (lastZoom < mapLevelZoom) {
                for (int i = 0; i < shopMarkers.size(); i++) {
                    Marker marker = shopMarkers.get(i);
                    CarShop shop = (CarShop) marker.getObject();
                    boolean highlight = currentShop != null && currentShop.equals(shop);
                    marker.setIcon(BitmapDescriptorFactory.fromView(buildMarkerView(shop, highlight, marker)));
                    // Rich views anchor at 0.62 across and at the bottom edge; drawables anchor at
                    // 0.5 across.
                    marker.setAnchor(0.62f, 1);
                    if (highlight) {
                        marker.setToTop();
                        selectedMarker = marker;
                    }
                }
            } else {
                for (int i = 0; i < shopMarkers.size(); i++) {
                    Marker marker = shopMarkers.get(i);
                    CarShop shop = (CarShop) marker.getObject();
                    if (currentShop != null && currentShop.equals(shop)) {
                        marker.setIcon(BitmapDescriptorFactory.fromView(buildMarkerView(shop, true, marker)));
                        marker.setAnchor(0.62f, 1);
                        marker.setToTop();
                        selectedMarker = marker;
                    } else if (shop.isSelect()) {
                        shop.setSelect(false);
                        marker.setObject(shop);
                        marker.setIcon(BitmapDescriptorFactory.fromView(buildMarkerView(shop, false, marker)));
                        marker.setAnchor(0.62f, 1);
                    }
                }
            }
        } else {
            for (int i = 0; i < shopMarkers.size(); i++) {
                Marker marker = shopMarkers.get(i);
                CarShop shop = (CarShop) marker.getObject();
                if (currentShop != null)
                    Logger.logError("currentCarShop = " + currentShop.getName());
                if (shop != null)
                    Logger.logError("carShop currentCarShop = " + shop.getName());
                if (currentShop != null && currentShop.equals(shop)) {
                    highlighted = true;
                    marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.slt_map_gas));
                    marker.setAnchor(0.5f, 1);
                    if (highlighted) {
                        marker.setToTop();
                        selectedMarker = marker;
                    }
                } else {
                    if (shop.isSelect()) {
                        shop.setSelect(false);
                        marker.setObject(shop);
                        highlighted = false;
                    }
                    marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.slt_gas_little));
                    marker.setAnchor(0.5f, 1);
                }
            }
        }
    }

    /**
     * Inflates a new marker view for one shop; highlight switches the price background, the name
     * color and the bold price. Types 0 to 4 and 6 show member and original prices, with type 0
     * reading the car price fields. Type 5 shows the star rating and starts an asynchronous logo
     * load whose listener receives the view and the marker. Any other type keeps the layout's
     * default price text.
     */
    android.view.View buildMarkerView(CarShop shop, boolean highlight, Marker marker) {

        View blueView = View.inflate(activity, R.layout.map_gas_marker_selected, null);
        TextView nameText = (TextView) blueView.findViewById(R.id.tv_shop_name);
        TextView rprice = (TextView) blueView.findViewById(R.id.tv_rprice);
        TextView lprice = (TextView) blueView.findViewById(R.id.tv_lprice);

        LinearLayout llPrice = (LinearLayout) blueView.findViewById(R.id.ll_price);
        LinearLayout llContent = (LinearLayout) blueView.findViewById(R.id.ll_content);
        RelativeLayout rlRating = (RelativeLayout) blueView.findViewById(R.id.rl_rating);
        View topDivider = blueView.findViewById(R.id.v_divider_top);
        View divider = blueView.findViewById(R.id.v_divider);

        nameText.setText(shop.getShort_name());
        int padding120 = DensityUtils.dip2px(activity, 15);
        int padding25 = DensityUtils.dip2px(activity, 12);
        int padding2 = DensityUtils.dip2px(activity, 2);
        llPrice.setBackgroundResource(highlight ? R.drawable.bg_green : R.drawable.bg_grey);
        llPrice.setPadding(padding120, padding25, padding120, padding2);
        if (shopType == 5) {
            llContent.setPadding(DensityUtils.dip2px(activity, 15), DensityUtils.dip2px(activity, 4),
                    DensityUtils.dip2px(activity, 15), DensityUtils.dip2px(activity, 15));
        } else {
            llContent.setPadding(DensityUtils.dip2px(activity, 15), DensityUtils.dip2px(activity, 2),
                    DensityUtils.dip2px(activity, 15), DensityUtils.dip2px(activity, 15));
        }
        nameText.setTextColor(highlight ? activity.getResources().getColor(R.color.main_color) : activity.getResources().getColor(
                R.color.text_hitValue_color));
        rprice.getPaint().setFakeBoldText(highlight);
        LinearLayout ratingLayout = (LinearLayout) blueView.findViewById(R.id.ll_rating);
        LinearLayout ll_report = (LinearLayout) blueView.findViewById(R.id.ll_report);
        ratingLayout.setVisibility(View.GONE);
        ll_report.setVisibility(View.VISIBLE);
        if (shopType == 0) {

            rprice.setText("¥" + shop.getCar_member_price());
            lprice.setText("¥" + shop.getCar_original_price());
        }

        if (shopType == 1 || shopType == 2 || shopType == 3 || shopType == 4 || shopType == 6) {

            rprice.setText("¥" + shop.getMember_price());
            lprice.setText("¥" + shop.getOriginal_price());
        }
        if (shopType == 5) {

            ratingLayout.setVisibility(View.VISIBLE);
            ll_report.setVisibility(View.GONE);
            ll_report.setVisibility(View.GONE);
            topDivider.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            rlRating.setVisibility(View.VISIBLE);
            StarRatingHelper.setStarRating(ratingLayout, shop.getAverage_score());
        }
        if (shopType == 5) {
            MarkerOptions mo = new MarkerOptions();
            RoundedImageView ivLogo = (RoundedImageView) blueView.findViewById(R.id.iv_shop_logo);
            ivLogo.setVisibility(View.VISIBLE);
            ivLogo.setOval(true);
            ImageLoader.getInstance().displayImage(shop.getLogo(), ivLogo, DisplayOptions.buildBannerOptions(),
                    new MarkerImageLoadingListener(this, ivLogo, blueView, marker));

        }
        return blueView;

    }

    /**
     * Builds the view's drawing cache and returns that bitmap.
     */
    public Bitmap getViewBitmap(View v) {
        v.buildDrawingCache();
        return v.getDrawingCache();
    }

    /**
     * Adds an empty marker first so the marker itself can be handed to buildMarkerView, then sets
     * the icon, anchor and position. The style follows the same threshold rule as
     * changeMarkerIcons, decided by the zoom argument, and the marker is not draggable.
     */
    private Marker createMarker(final float zoom, int i, CarShop carShop) {

        LatLng latLng = new LatLng(carShop.getLatitude(), carShop.getLongitude());
        MarkerOptions options = new MarkerOptions();
        Marker tempMarker = aMap.addMarker(options);

        if (zoom >= mapLevelZoom) {
            boolean highlight = currentShop != null && currentShop.equals(carShop);

            tempMarker.setIcon(BitmapDescriptorFactory.fromView(buildMarkerView(carShop, highlight, tempMarker)));
            tempMarker.setAnchor(0.62f, 1);
        } else {
            if (currentShop != null && currentShop.equals(carShop)) {
                tempMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.slt_map_gas));
            } else {
                tempMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.slt_gas_little));
            }
            tempMarker.setAnchor(0.5f, 1);
        }
        tempMarker.setPosition(latLng);
        tempMarker.setPerspective(true);
        tempMarker.setDraggable(false);
        return tempMarker;
    }

    /**
     * The first call registers for network fixes every 2000 ms or 10 m, and later calls reuse that
     * manager. It raises locationPending unless a restore is under way, consumes restoring, and
     * raises locationRequested so the first fix with a city switches to the slower interval.
     */
    public void startLocation() {
        if (null == locationManager) {
            locationManager = LocationManagerProxy.getInstance(activity);
            locationManager.requestLocationData(LocationProviderProxy.AMapNetwork, 2000, 10, this);
        }
        if (!restoring)
            locationPending = true;
        restoring = false; // 避免restoring引起的定位，由locationPending忽略
        locationRequested = true;
    }

    /**
     * Re-registers at 20000 ms and lowers locationRequested; with no manager it does nothing and
     * leaves the flag set.
     */
    public void restartLocation() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager.requestLocationData(LocationProviderProxy.AMapNetwork, 20000, 10, this);
            locationRequested = false;
        }

    }

    /**
     * Unregisters and releases the manager; the null reference lets startLocation create a new
     * one.
     */
    public void stopLocation() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager.destory();
        }
        locationManager = null;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (touchLayout != null)
            touchLayout.invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        selectPage(position);
    }

    /**
     * Flags the card's shop as selected and records it in selectedShop. Unless updateShopPager has
     * raised pagerUpdating, it also shifts previousShop and currentShop and animates the camera to
     * the shop at ZOOM. shopAdapter must already have been set by updateShopPager.
     */
    private void selectPage(int position) {
        // 修改对应车店标记图标
        if (shopMarkers != null) {
            CarShop tempShop = shopAdapter.getShop(position);
            if (tempShop != null) {
                tempShop.setSelect(true);
                Marker tempMarker = findMarker(tempShop);
                if (tempMarker != null) {
                    tempMarker.setObject(tempShop);
                }
                selectedShop = tempShop;
                LatLng latLngPlus = new LatLng(tempShop.getLatitude(), tempShop.getLongitude());
                if (!pagerUpdating) {

                    previousShop = currentShop;
                    currentShop = tempShop;

                    animateCameraTo(latLngPlus);
                }

                pagerUpdating = false;
            }
        }
    }

    /**
     * Scans the marker objects linearly using equals and returns null when no marker carries the
     * shop; carShop must be non-null.
     */
    public Marker findMarker(CarShop carShop) {
        for (int i = 0; i < shopMarkers.size(); i++) {
            Marker marker = shopMarkers.get(i);
            CarShop theShop = (CarShop) marker.getObject();
            if (theShop != null && carShop.equals(theShop))
                return marker;
        }
        return null;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * moveCameraTo and moveCameraZoom jump at once. The animate variants take 500 ms and report
     * through MapAnimationCallback, and animateCameraTo always uses ZOOM.
     */
    public void moveCameraTo(LatLng tempCarShopLatLng) {
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(tempCarShopLatLng));
    }

    public void moveCameraZoom(LatLng tempCarShopLatLng, float zoom) {
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(tempCarShopLatLng, zoom));
    }

    public void animateCameraZoom(LatLng tempCarShopLatLng, float zoom) {
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(tempCarShopLatLng, zoom), 500, new MapAnimationCallback(this));
    }

    public void animateCameraTo(LatLng tempCarShopLatLng) {
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(tempCarShopLatLng, this.ZOOM), 500, new MapAnimationCallback(this));
    }

    /**
     * Pausing stops the map, hides the list layout and starts locating when no location exists
     * yet; resuming shows the list before the map resumes.
     */
    public void setMapPaused(boolean pause) {
        if (pause) {
            mapView.onPause();
            listLayout.setVisibility(View.GONE);
            if (AppHelper.location == null)
                startLocation();
        } else {
            listLayout.setVisibility(View.VISIBLE);
            mapView.onResume();
        }
    }

    /**
     * 获取地图可视范围左上角与指定位置的距离（公里）
     */
    public float getTopDistance(LatLng latLng) {

        // The hit rect is in the parent's coordinates, and its top-left corner is converted with
        // the cached projection. The result is the straight-line distance in meters, turned into
        // km and rounded to two decimals.
        Rect rect = new Rect();
        rootView.getHitRect(rect);
        int left = rect.left;
        int top = rect.top;
        int right = rect.right;
        int bottom = rect.bottom;
        LatLng topLatLng = projection.fromScreenLocation(new Point(left, top));
        float distance = AMapUtils.calculateLineDistance(topLatLng, latLng);
        Logger.logError("rect :" + rect.toString());
        Logger.logError("longitude = " + topLatLng.longitude + " latitude = " + topLatLng.latitude + "         longitude = " + latLng.longitude
                + " latitude = " + latLng.latitude + " distance = " + distance + "  currentzoom" + aMap.getCameraPosition().zoom);
        return toKm(distance);
    }

    public float getCenterDistance(LatLng latLng) {

        Rect rect = new Rect();
        rootView.getHitRect(rect);
        int left = rect.left;
        int top = rect.top;
        int right = rect.right;
        int bottom = rect.bottom;
        // The x used is right/2 - left/2 with integer halves, which is the middle of the rect when
        // left is 0: a rect from 0 to 1080 gives 540. The edge points and scale per pixel below
        // are only logged.
        LatLng topLatLng = projection.fromScreenLocation(new Point(right / 2 - left / 2, top));
        float distance = AMapUtils.calculateLineDistance(topLatLng, latLng);
        Logger.logError("rect :" + rect.toString());
        Logger.logError("longitude = " + topLatLng.longitude + " latitude = " + topLatLng.latitude + "         longitude = " + latLng.longitude
                + " latitude = " + latLng.latitude + " distance = " + distance);
        LatLng latlngLeft = projection.fromScreenLocation(new Point(left, top));
        LatLng latlngRight = projection.fromScreenLocation(new Point(right, top));
        float scanp = aMap.getScalePerPixel();
        Logger.logError(" l = " + left + " r = " + right + " round = " + AMapUtils.calculateLineDistance(latlngLeft, latlngRight)
                + " zoom = " + this.currentZoom + "  ll " + scanp + "*1080 =  " + (scanp * 1080));

        return toKm(distance);
    }

    /**
     * Straight-line distance in meters between the two points, computed by AMapUtils.
     */
    public float calculateDistance(LatLng p1, LatLng p2) {

        float distance = AMapUtils.calculateLineDistance(p2, p1);
        Logger.logError("longitude = " + p2.longitude + " latitude = " + p2.latitude + "         longitude = " + p1.longitude + " latitude = "
                + p1.latitude + " distance = " + distance);
        return distance;
    }

    /**
     * Converts meters to kilometers rounded half up to two places: 1234 m gives 1.23 and 4200 m
     * gives 4.2.
     */
    public float toKm(float f) {
        return new BigDecimal(f / 1000).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * 根据指定的距离（地图中心到屏幕边缘）寻找最接近的地图缩放级别
     */
    public float findZoomForWidth(double d) {

        // Half the screen width in pixels times each row's per-pixel distance gives the distance
        // from the center to the edge at that zoom, and the row nearest d wins, with earlier rows
        // winning ties. The starting difference is not an absolute value, so if d exceeds the
        // first row's span it is negative, no row can beat it, and zoom 9 is returned.
        int windowwidth = BaseApplication.getInstance().getScreenWidth() / 2;

        double lastDifference = zoomTable[0][1] * windowwidth - d;
        int index = 0;
        for (int i = 0, l = zoomTable.length; i < l; i++) {
            if (Math.abs(zoomTable[i][1] * windowwidth - d) < lastDifference) {
                lastDifference = Math.abs(zoomTable[i][1] * windowwidth - d);
                index = i;
            }
        }
        float zoom = (float) zoomTable[index][0];
        Logger.logError(" zoom = " + zoom);
        return zoom;

    }

    private float zoomForDistance(LatLng p1, LatLng p2, float distance) {
        // Runs the same nearest-row search as findZoomForWidth, applied to a distance in meters.
        int windowwidth = BaseApplication.getInstance().getScreenWidth() / 2;
        double lastDifference = zoomTable[0][1] * windowwidth - distance;

        int index = 0;
        for (int i = 0, l = zoomTable.length; i < l; i++) {
            if (Math.abs(zoomTable[i][1] * windowwidth - distance) < lastDifference) {
                lastDifference = Math.abs(zoomTable[i][1] * windowwidth - distance);
                index = i;
            }
        }
        float zoom = (float) zoomTable[index][0];
        Logger.logError(" zoom = " + zoom);
        return zoom;
    }

    // 登陆用户打开app需要绑定当地城市
    public void bindUserCity(User user) {

        // Looks up the located city's row by name and, when it is found, sends its id for the
        // user; a missing row or a database error sends nothing. AppHelper.location must be set.
        DbUtils db = BaseApplication.getInstance().getDbUtils();
        try {
            City rc = db.findFirst(Selector.from(City.class).where("CITY_NAME", "=", AppHelper.location.city));
            if (rc != null)
                ApiClient.getInstance().setCity(user.getMember_id(), rc.getCity_id(), handler);

        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    public void openOrderDelete() {
        // Starts the delete screen for the current nanny order with request code 59; nannyOrder
        // must be set.
        Bundle bundle = new Bundle();
        bundle.putString("order_id", nannyOrder.getOrder_id());
        activity.openActivityWithExtras(OrderDeleteActivity.class, false, bundle, 59);
    }

    public void pauseOrderTimeout() {
        // Stops the pending refresh, but only in order mode.
        if (nannyOrderActive)
            handler.removeMessages(refreshMessage);
    }

    public void resumeOrderTimeout() {
        // Removing first keeps a single refresh queued, and the new one is sent at once rather
        // than after the initial 10 s delay.
        if (nannyOrderActive) {
            handler.removeMessages(refreshMessage);
            handler.sendEmptyMessage(refreshMessage);
        }
    }
}
