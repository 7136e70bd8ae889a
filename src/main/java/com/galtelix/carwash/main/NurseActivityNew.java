/*
 * Shows car shops for one service type, either as a swipeable pager of shop pages or as a
 * pull-to-refresh list, and loads more shops from ShopApi near the current location. onCreate
 * reads the intent extras, seeds the shops list with the shop passed in, and builds the views;
 * onResume, search and the pull callbacks then reach loadShops, whose requests, like the car
 * requests to CarRequester, carry the shared handler. The pager adapter, the list adapter and the
 * page arrows are all handed the same shops list, and the total count stored on its first element
 * decides whether more pages exist. Reaching the last loaded pager page reuses the pull-up load
 * path, guarded by pageLoading.
 */
package com.galtelix.carwash.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galtelix.carwash.R;
import com.galtelix.carwash.adapter.CarShopAdapter;
import com.galtelix.carwash.adapter.CarShopPagerAdapter;
import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.base.BaseFragmentActivity;
import com.galtelix.carwash.bean.Car;
import com.galtelix.carwash.bean.CarShop;
import com.galtelix.carwash.bean.City;
import com.galtelix.carwash.http.CarRequester;
import com.galtelix.carwash.http.ShopApi;
import com.galtelix.carwash.photo.ViewPagerActivity;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Logger;
import com.galtelix.carwash.util.StringUtils;
import com.galtelix.carwash.view.MessageDialog;
import com.galtelix.carwash.view.Toaster;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Listens to pager page changes, list item clicks and both pull directions of the list, and takes
 * view clicks through onClick.
 */
public class NurseActivityNew extends BaseFragmentActivity implements ViewPager.OnPageChangeListener,
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Starts with the shop from the intent, so it has at least one entry after onCreate; element 0
     * is also read for getTotal_counts when deciding whether more pages exist.
     */
    List<CarShop> shops = new ArrayList<CarShop>();
    PullToRefreshListView listView;
    CarShopAdapter shopAdapter;
    /**
     * Passed with every car and shop request; also used here for a delayed task and to drop
     * pending messages with what 999.
     */
    Handler handler = new NurseNewRefreshHandler(this);
    /**
     * Sent as the page size of each shop request, so one load asks for 20 shops.
     */
    private int pageSize = 20;
    /**
     * Page number sent to ShopApi; a pull-down resets it to 1 before loading.
     */
    int pageNo = 1;
    private RelativeLayout listLayout;
    private RelativeLayout pagerLayout;
    private EditText searchInput;
    private ImageView searchButton;
    ImageView clearButton;
    private TextView titleText;
    String searchKeyword;
    int serviceType;
    ViewPager viewPager;
    /**
     * Mirrors the pager position; onPageSelected overwrites it, so the prev/next buttons only need
     * to adjust it before calling setCurrentItem.
     */
    int currentPage;
    private TextView pageIndicator;
    private RelativeLayout prevLayout;
    private RelativeLayout nextLayout;
    private RelativeLayout indicatorLayout;
    private TextView backButton;
    private TextView hotlineButton;
    private TextView switchButton;
    /**
     * Set by a pull-down; onPullUpToRefresh reads it to choose between restarting at page 1 and
     * appending.
     */
    boolean pullingDown;
    List<Car> cars;
    /**
     * False while the list is being reloaded from page 1, true while a further page is appended.
     */
    boolean loadingMore;
    private View divider;
    ImageView emptyImage;
    private ImageView placeholderImage;
    RelativeLayout emptyLayout;
    /**
     * Set by switchMode(false) and cleared by switchMode(true); onResume skips loading shops while
     * it is true.
     */
    boolean listMode;
    private boolean ready;
    boolean pending;
    private CarShop carShop;
    /**
     * While true, onPageSelected starts no further load and the next button does nothing, so one
     * page request runs at a time.
     */
    boolean pageLoading;
    int source;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nurse_new);

        // -1 when the extra is absent, which matches no case in initViews and leaves the default
        // title.
        serviceType = getIntent().getIntExtra("service_type", -1);
        source = getIntent().getIntExtra("source", -1);
        carShop = (CarShop) getIntent().getSerializableExtra("carshop");

        savedItems.add(serviceType);
        savedItems.add(source);
        savedItems.add(carShop);

        if (savedInstanceState != null) {
            restoreItems(savedInstanceState);
            Logger.logError("savedInstanceState.............");
        }
		ready = true;
		// The pager opens on the shop passed in; if the extra was missing this adds a null entry
		// that later calls to shops.get(0) will read.
		shops.add(carShop);
		initViews();

        setClassNameListener(new NurseActivityNewFinishCallback(this));

    }

    @Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

    private void initViews() {
        backButton = (TextView) findViewById(R.id.title_bar_left_text);
        backButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        hotlineButton = (TextView) findViewById(R.id.title_bar_right_text2);
        hotlineButton.setOnClickListener(this);
        divider = findViewById(R.id.divider);

        switchButton = (TextView) findViewById(R.id.title_bar_right_text);
        switchButton.setOnClickListener(this);
        switchButton.setTextColor(getResources().getColor(R.color.title_bar_text));
        switchButton.setText("车场介绍");

        titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText("车保姆");
        // Types 1 to 4 and 6 hide the hotline and show the intro button; type 5 does the reverse;
        // any other value keeps the layout's defaults.
        switch (serviceType) {

        case 1:

            titleText.setText("保养");
            hotlineButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            switchButton.setVisibility(View.VISIBLE);
            break;

        case 2:

            titleText.setText("划痕");
            hotlineButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            switchButton.setVisibility(View.VISIBLE);
            break;

        case 3:

            titleText.setText("美容");
            hotlineButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            switchButton.setVisibility(View.VISIBLE);
            break;

        case 4:

            titleText.setText("救援");
            hotlineButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            switchButton.setVisibility(View.VISIBLE);
            break;

        case 5:

            titleText.setText("车保姆");
            hotlineButton.setVisibility(View.VISIBLE);
            divider.setVisibility(View.GONE);
            switchButton.setVisibility(View.GONE);

            break;
        case 6:

            titleText.setText("速援");
            hotlineButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            switchButton.setVisibility(View.VISIBLE);
            break;
        }

        listLayout = (RelativeLayout) findViewById(R.id.list_layout);

        prevLayout = (RelativeLayout) findViewById(R.id.prev_button);
        pageIndicator = (TextView) findViewById(R.id.page_indicator);
        nextLayout = (RelativeLayout) findViewById(R.id.next_button);
        prevLayout.setOnClickListener(this);
        nextLayout.setOnClickListener(this);

        viewPager = (ViewPager) findViewById(R.id.category_pager);
        viewPager.setOnPageChangeListener(this);
        indicatorLayout = (RelativeLayout) findViewById(R.id.indicator_layout);

        pagerLayout = (RelativeLayout) findViewById(R.id.pager_layout);
        searchInput = (EditText) findViewById(R.id.search_input);
        clearButton = (ImageView) findViewById(R.id.clear_button);
        emptyImage = (ImageView) findViewById(R.id.empty_image);
        emptyImage.setImageResource(R.drawable.car_shop_placeholder);
        placeholderImage = (ImageView) findViewById(R.id.placeholder_image);
        placeholderImage.setImageResource(R.drawable.car_shop_placeholder);
        emptyLayout = (RelativeLayout) findViewById(R.id.empty_image_container);

        clearButton.setOnClickListener(this);
        searchInput.addTextChangedListener(new SearchTextWatcher1(this));
        searchInput.setOnEditorActionListener(new SearchEditorActionListener1(this));
        searchButton = (ImageView) findViewById(R.id.search_button);
        searchButton.setOnClickListener(this);
        // 下拉刷新base
        listView = (PullToRefreshListView) findViewById(R.id.list_view);
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        // 设置下拉上拉
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setShowIndicator(false);
        // 设置PullRefreshListener监听器
        listView.setOnRefreshListener(this);

        // In the pull-to-refresh library this proxy covers only the end (pull-up) loading layout,
        // and the next one only the start layout, despite the variable names.
        ILoadingLayout startLabels = listView.getLoadingLayoutProxy(false, true);
        startLabels.setPullLabel("上拉以刷新");
        ILoadingLayout endLabels = listView.getLoadingLayoutProxy(true, false);
        endLabels.setPullLabel("下拉以刷新");

        shopAdapter = new CarShopAdapter(activity);
        listView.setAdapter(shopAdapter);
        listView.setOnItemClickListener(this);

        // Removes fragments the FragmentManager may still hold, for example after recreation,
        // before a new pager adapter supplies its own.
        clearFragments();
        navigator = new CarShopPagerAdapter(getSupportFragmentManager(), this);
        navigator.setPageType(serviceType);
        navigator.setCarShops(shops);
        navigator.setTabMode(source);
        viewPager.setAdapter(navigator);
        // Indicator and arrows stay hidden until updatePageControls runs for a selected page.
        indicatorLayout.setVisibility(View.GONE);
        pageIndicator.setText("");
        prevLayout.setVisibility(View.GONE);
        nextLayout.setVisibility(View.GONE);

        // Cars are only requested for a logged-in user: member id, page "1", size "50".
        if (AppHelper.loggedIn) {
            showLoading();
            CarRequester.getInstance().requestCars(AppHelper.loadUser().getMember_id(), "1",
                    "50", handler);
        }
    }

    /**
     * An empty keyword only shows a toast; otherwise the keyword is stored and setRefreshing
     * starts a list refresh, whose callback reaches loadShops, which sends searchKeyword with the
     * request.
     */
    protected void search() {
        String keyword = searchInput.getText().toString();
        if (StringUtils.isEmpty(keyword)) {
            Toaster.show(activity, "请输入搜索条件", Toast.LENGTH_SHORT);
        } else {
            searchKeyword = keyword;
            listView.setRefreshing();
        }
    }

    @SuppressLint("NewApi")
    public void clearFragments() {

        // A null fragment list or null entries just leave the transaction empty; any exception,
        // such as commit throwing IllegalStateException after the state was saved, is printed and
        // swallowed.
        try {
            FragmentManager manager = getSupportFragmentManager();
            List<Fragment> fragments = manager.getFragments();
            FragmentTransaction transaction = manager.beginTransaction();
            for (int i = 0; fragments != null && i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
                if (fragment != null) {
                    transaction.remove(fragment);
                }
            }
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads AppHelper.location without a null check, so callers must make sure it is set, as
     * onResume and onPullUpToRefresh do.
     */
    private void loadShops() {

        if (AppHelper.city != null) {
            showLoading();
            // Arguments in order: longitude, latitude, page, size, keyword, "4" only when
            // serviceType is 4 else empty, three empty filters, city id, "2" and the service type;
            // for type 4 on page 1 that is "...", "1", "20", keyword, "4", ...
            ShopApi.getInstance().requestShops(AppHelper.location.longitude + "",
                    AppHelper.location.latitude + "", pageNo + "", pageSize + "", searchKeyword,
                    serviceType == 4 ? "4" : "", "", "", "",
                    AppHelper.city.getCity_id(), "2", serviceType + "",
                    handler);

        } else {

            showLoading();
            DbUtils db = BaseApplication.getInstance().getDbUtils();
            try {
                // Without a selected city, the located city name is matched against the CITY_NAME
                // column of the local City table to find the id to send.
                City city = (City) db.findFirst(Selector.from(City.class).where("CITY_NAME", "=",
                        AppHelper.location.city));
                if (city != null) {
                    showLoading();
                    ShopApi.getInstance().requestShops(AppHelper.location.longitude + "",
                            AppHelper.location.latitude + "", pageNo + "", pageSize + "",
                            searchKeyword, serviceType == 4 ? "4" : "",
                            "", "", "", city.getCity_id(), "2",
                            serviceType + "", handler);
                } else {
                    // No matching city means no request can be made, so the loading indicator is
                    // removed here.
                    hideLoading();
                }
            } catch (DbException e) {
                e.printStackTrace();
                hideLoading();
            }
        }

    }

    /**
     * Sets the prev/next arrows and the "position/total" label for a pager position, taking the
     * total from the first shop's getTotal_counts.
     */
    public void updatePageControls(int currentItem) {
        if (shops.size() == 1) {
            prevLayout.setVisibility(View.GONE);
            nextLayout.setVisibility(View.GONE);
        } else {
            if (currentItem == 0) {
                prevLayout.setVisibility(View.GONE);
                nextLayout.setVisibility(View.VISIBLE);
            } else if (currentItem == shops.size() - 1) {
                // At the last loaded page, next stays visible while the loaded count does not
                // exceed the server total, so a further page can still be fetched.
                CarShop shop = shops.get(0);
                if (shops.size() <= shop.getTotal_counts()) {
                    prevLayout.setVisibility(View.VISIBLE);
                    nextLayout.setVisibility(View.VISIBLE);
                } else {
                    prevLayout.setVisibility(View.VISIBLE);
                    nextLayout.setVisibility(View.GONE);
                }
            } else {
                prevLayout.setVisibility(View.VISIBLE);
                nextLayout.setVisibility(View.VISIBLE);
            }

        }
        if (shops.size() > 0) {
            indicatorLayout.setVisibility(View.VISIBLE);
            // Position is zero-based, so item 4 with a total of 10 shows "5/10".
            pageIndicator.setText(currentItem + 1 + "/" + shops.get(0).getTotal_counts());
            // At or past the last item of the whole result (e.g. total 5, item 4) next is hidden
            // even if the branch above showed it.
            if ((shops.get(0).getTotal_counts() - 1) <= currentItem && shops.size() > 1) {
                prevLayout.setVisibility(View.VISIBLE);
                nextLayout.setVisibility(View.GONE);
            }
            // The divider only appears once a page is shown and the hotline button is visible,
            // i.e. for service type 5.
            if (hotlineButton.getVisibility() == View.VISIBLE) {
                divider.setVisibility(View.VISIBLE);
            }
        } else {
            indicatorLayout.setVisibility(View.GONE);
            pageIndicator.setText("");
            prevLayout.setVisibility(View.GONE);
            nextLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.logError("onResume................NurseFragment.................................................");
        // Shops are loaded here only in pager mode and only while the list is empty.
        if (!listMode) {
            if (shops.size() <= 0) {
                // Without a location no request can be built, so the loading view stays up and the
                // method returns before the car request below.
                if (AppHelper.location == null) {

                    showLoading();
                    Toaster.show(this, "正在定位中，请稍后", Toast.LENGTH_SHORT);
                    return;
                }
                if (AppHelper.location != null) {
                    loadShops();
                }
            }
        }

        // Cars are fetched again only when none have arrived yet and there is a shop to show them
        // with.
        if (AppHelper.loggedIn && shops.size() > 0) {
            if (cars == null || cars.size() <= 0) {
                CarRequester.getInstance().requestCars(AppHelper.loadUser().getMember_id(), "1",
                        "50", handler);
            }
        }

    }

    @Override
    public void onClick(View view) {
        // Clicks are handled only when isWithinDebounce(500L) returns false, so rapid repeated
        // taps are dropped.
        if (!AppHelper.isWithinDebounce(500L)) {
            switch (view.getId()) {
            case R.id.title_bar_left_text:
                onBackPressed();
                break;
            case R.id.clear_button:
                searchInput.setText("");
                // Clearing the keyword removes the search filter from the next shop request.
                searchKeyword = "";
                break;
            case R.id.title_bar_right_text:
                showPhotos();
                break;
            case R.id.prev_button:
                // Clamped at 0: from page 0 a tap goes to -1 and is set back to 0.
                currentPage--;
                if (currentPage <= 0) {
                    currentPage = 0;
                }
                viewPager.setCurrentItem(currentPage);
                break;
            case R.id.next_button:
                if (shops != null && shops.size() > 0) {

                    // Ignored while a page load is running, so the pager cannot be pushed past
                    // pages that have not arrived.
                    if (!pageLoading) {
                        currentPage++;
                        viewPager.setCurrentItem(currentPage);
                    }
                }
                break;
            case R.id.title_bar_right_text2:
                final MessageDialog dialog2 = new MessageDialog(activity);
                dialog2.showDialog("客服电话", "400-000-0000", true, "确定",
                        new CallDialogOkListener1(this, dialog2), "取消",
                        new CallDialogCancelListener1(this, dialog2));
                break;

            }

        }

    }

    /**
     * Builds the photo list for ViewPagerActivity from the shop passed in the intent, along with
     * its introduction text.
     */
    private void showPhotos() {
        String logo = carShop.getLogo();
        String photoAddrs = carShop.getPhoto_addrs();
        ArrayList<String> photoList = new ArrayList<String>();
        if (!StringUtils.isEmpty(photoAddrs)) {
            // A comma-separated value such as "a.jpg,b.jpg" gives two entries; a value without
            // commas is used as one entry.
            if (photoAddrs.contains(",")) {
                try {
                    photoList.addAll(Arrays.asList(photoAddrs.split(",")));
                } catch (Exception e) {

                    e.printStackTrace();
                }
            } else {
                photoList.add(photoAddrs);
            }
        } else {
            // With no photo addresses the logo is the only image.
            photoList.add(logo);
        }
        Intent intent1 = new Intent(activity, ViewPagerActivity.class);
        intent1.putExtra("photos", photoList);
        intent1.putExtra("postion", 0);
        intent1.putExtra("source", 2);
        intent1.putExtra("info", carShop.getIntroduction());
        startActivity(intent1);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * false sets listMode and shows pagerLayout with the list view inside; true clears listMode,
     * shows listLayout and empties the list adapter.
     */
    private void switchMode(boolean List) {
        if (!List) {
            listMode = true;
            switchButton.setText("推荐");
            listLayout.setVisibility(View.GONE);
            pagerLayout.setVisibility(View.VISIBLE);
            if (shops != null && shops.size() > 0) {

                CarShop shop = shops.get(0);
                // When every shop is already loaded (e.g. 20 loaded, total 20) only pull-down
                // stays enabled; otherwise both directions.
                if (shops.size() >= shop.getTotal_counts()) {
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    listView.setMode(PullToRefreshBase.Mode.BOTH);
                }

                listView.setVisibility(View.VISIBLE);
                shopAdapter.setShops(shops);
                emptyImage.setVisibility(View.GONE);
            } else {
                // No shops: the empty image replaces the list, and both pull directions stay on so
                // the user can still trigger a load.
                listView.setMode(PullToRefreshBase.Mode.BOTH);
                emptyImage.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        } else {
            listMode = false;
            switchButton.setText("列表");
            listLayout.setVisibility(View.VISIBLE);
            pagerLayout.setVisibility(View.GONE);
            shopAdapter.clearShops();
            // Leaving the list may leave the search field focused, so the soft keyboard is closed.
            hideKeyboard();

        }
    }

    public void hideKeyboard() {
        View view = activity.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps currentPage in step with swipes as well as arrow taps.
        currentPage = position;
        updatePageControls(currentPage);
        if (!pageLoading) {
            // On the last adapter page while fewer pages exist than the total (e.g. 20 loaded of
            // 35 at position 19), the next page is fetched through the pull-up path.
            if (position == navigator.getCount() - 1
                    && navigator.getCount() < shops.get(0).getTotal_counts()) {
                pageLoading = true;
                onPullUpToRefresh(listView);
            }
        }
        // Cancels any message with what 999 still pending on the handler.
        handler.removeMessages(999);
        Logger.logError("onPageSelected...............................");

    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }

    public void loadCars() {
        if (AppHelper.loggedIn) {
            CarRequester.getInstance().requestCars(AppHelper.loadUser().getMember_id(), "1",
                    "50", handler);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-down sets the flag and shares the loading code with pull-up, which branches on
        // it.
        pullingDown = true;
        onPullUpToRefresh(listView);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Restart: adapter emptied, page reset to 1, and only pull-down left enabled while
        // loading.
        if (pullingDown) {
            shopAdapter.clearShops();
            loadingMore = false;
            pageNo = 1;
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        } else {
            loadingMore = true;
            // Appending: only pull-up stays enabled so a pull-down cannot start during this load.
            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        }
        if (AppHelper.location != null) {
            loadShops();
        } else {
            // Without a location no request is made; RefreshCompleteTask2 is posted after 200 ms
            // instead.
            handler.postDelayed(new RefreshCompleteTask2(this), 200);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.logError("999onItemClick。。。。");
        // List positions are offset by one for the list's header row, so position 1 opens pager
        // item 0; position 0 is ignored.
        if (position - 1 >= 0) {
            Logger.logError("999onItemClick");
            switchMode(true);
            viewPager.setCurrentItem(position - 1);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Dispatches on resultCode, not requestCode, so any child activity returning these codes
        // triggers the same handling.
        switch (resultCode) {
        case 1:
            if (data != null) {
                boolean isequitonResult = data.getBooleanExtra("order", false);
                // A result with "order" true is passed back as result 1 and this screen closes;
                // service_type is forwarded only when it is 5.
                if (isequitonResult) {
                    Intent intent = new Intent();
                    intent.putExtra("order", true);
                    int iServiceType = data.getIntExtra("service_type", -1);
                    if (5 == iServiceType) {
                        intent.putExtra("service_type", iServiceType);
                    }
                    setResult(1, intent);
                    finish();
                }
            }
            break;
        case 6:

            // Drops the pager's cars before the reload below, whereas 25 only drops them.
            navigator.clearCars();
            // falls through to reload the cars

        case 2:
        case 3:
            loadCars();
            break;
        case 25:
            navigator.clearCars();
            break;
        default:
            break;
        }

    }
}
