/*
 * Shows shops near the current location for one service type, either one per page in a ViewPager
 * or in a pull-to-refresh list. It adds search, a call button for service type 5 and a shop photo
 * screen for type 4. onResume issues the first request once a location exists. Later pages come
 * through onPullUpToRefresh, reached from a pull on the list or from selecting the pager's last
 * loaded page, and a pull-down resets to page 1. Requests go through ShopApi and CarRequester with
 * the shared NurseRefreshHandler as callback, and the flags pullDown, loadMore, pageNo,
 * pageLoading and pendingRequest are set around them. A confirmed order is passed back to the
 * caller as result 1.
 */
package com.galtelix.carwash.main;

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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galtelix.carwash.R;
import com.galtelix.carwash.adapter.ShopAdapter;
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
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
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
 * 显示车保姆页面或者其他页面
 */
public class NurseActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener,PullToRefreshBase.OnRefreshListener2<ListView> {
    
    private EditText searchInput;

    private TextView callServiceButton;

    /**
     * rela_pager holds the page-by-page ViewPager view and rela_list the pull-to-refresh list;
     * setListMode shows one and hides the other.
     */
    private RelativeLayout listModeLayout;
    private RelativeLayout detailLayout;
    RelativeLayout emptyLayout;
    private LinearLayout noDataLayout;
    private RelativeLayout pageIndicatorLayout;

    private RelativeLayout prevPageButton;
    private RelativeLayout nextPageButton;
    private TextView pageIndicator;
    ImageView clearButton;
    private ImageView searchButton;
    ImageView emptyImage;
    private TextView titleText;
    private TextView backButton;
    TextView switchButton;

    private View callDivider;
    ViewPager viewPager;
    PullToRefreshListView listView;
    /**
     * Index of the selected ViewPager page; the previous button clamps it at 0, and onPageSelected
     * sets it from the pager.
     */
    int currentPage;
    /**
     * 1-based page number sent with each shop request; a pull-down resets it to 1.
     */
    int pageNo = 1;
    /**
     * Sent as the page size of each request, so pages hold up to 20 shops.
     */
    private int pageSize = 20;
    boolean isLoading;
    /**
     * Loaded shops. The first entry's total count is used throughout as the total on the server
     * side, for example to decide whether more pages exist.
     */
    List<CarShop> shops = new ArrayList<>();
    List<Car> cars;
    ShopAdapter shopAdapter;
    private String isOpen;
    /**
     * 是否初始化过
     */
    private boolean initialized;
    /**
     * 下拉刷新
     */
    boolean pullDown;
    /**
     * 是否上拉刷新
     */
    boolean loadMore;
    /**
     * 服务类型
     */
    int serviceType;
    /**
     * 是否详细模式
     */
    boolean detailMode;
    /**
     * 搜索关键字
     */
    String keyword;
    /**
     * Receives the responses of both the shop and the car requests. onPageSelected removes message
     * 999 from it, and without a location it runs RefreshCompleteTask after a delay.
     */
    Handler handler = new NurseRefreshHandler(this);

    /**
     * 等待刷新的请求
     */
    boolean pendingRequest;

    /**
     * 是否处于分页加载中
     */
    boolean pageLoading;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_nurse);
        // -1 when absent, which falls to the default case in initViews and keeps the 车保姆 title.
        serviceType = getIntent().getIntExtra("service_type", -1);
        isOpen = this.getIntent().getStringExtra("isopen");
        // serviceType and isOpen are registered in this order, and restoreItems runs only when the
        // system hands back saved state.
        savedItems.add(serviceType);
        savedItems.add(isOpen);
        if(savedInstanceState != null) {// 恢复
            restoreItems(savedInstanceState);
            Logger.logError( "savedInstanceState.............");
        }
        initialized = true;
        initViews();

        // A null, empty or "0" open flag shows only the no-data layout; onResume requests shops
        // only when the flag is exactly "1".
        if (StringUtils.isEmpty(isOpen) || "0".equals(isOpen)) {
            listModeLayout.setVisibility(View.GONE);
            detailLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        }

        setClassNameListener(new NurseFinishListener(this));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void initViews() {
        backButton = (TextView)findViewById(R.id.tv_left);
        backButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        callServiceButton = (TextView) findViewById(R.id.tv_title_call);
        callServiceButton.setOnClickListener(this);
        callDivider = findViewById(R.id.view_title);
        switchButton = (TextView) findViewById(R.id.tv_right);
        switchButton.setOnClickListener(this);
        // The right button starts gray and empty. Only service type 4 labels it 车场介绍; other types
        // get a label later from setListMode.
        switchButton.setTextColor(getResources().getColor(R.color.gray_light));
        switchButton.setText("");
        titleText = (TextView)findViewById(R.id.tv_title);
        titleText.setText("车保姆");
        // Types 1 to 4 hide the call button and its divider, and type 5 shows them. Other types
        // keep the layout's visibility and the 车保姆 title.
        switch (serviceType) {
            case 1:
                titleText.setText("保养");
                callServiceButton.setVisibility(View.GONE);
                callDivider.setVisibility(View.GONE);
                break;
            case 2:
                titleText.setText("划痕");
                callServiceButton.setVisibility(View.GONE);
                callDivider.setVisibility(View.GONE);
                break;
            case 3:
                titleText.setText("美容");
                callServiceButton.setVisibility(View.GONE);
                callDivider.setVisibility(View.GONE);
                break;
            case 4:
                titleText.setText("救援");
                callServiceButton.setVisibility(View.GONE);
                callDivider.setVisibility(View.GONE);
                switchButton.setText("车场介绍");
                switchButton.setTextColor(getResources().getColor(R.color.gray_dark));
                break;
            case 5:
                titleText.setText("车保姆");
                callServiceButton.setVisibility(View.VISIBLE);
                callDivider.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        listModeLayout = (RelativeLayout) findViewById(R.id.rela_pager);
        prevPageButton = (RelativeLayout) findViewById(R.id.rela_pre);
        pageIndicator =  (TextView) findViewById(R.id.tv_num);
        nextPageButton =(RelativeLayout) findViewById(R.id.rela_next);
        prevPageButton.setOnClickListener(this);
        nextPageButton.setOnClickListener(this);

        viewPager = ((ViewPager)findViewById(R.id.view_pager));
        viewPager.setOnPageChangeListener(this);
        pageIndicatorLayout = (RelativeLayout) findViewById(R.id.rela_bottom);
        detailLayout = (RelativeLayout) findViewById(R.id.rela_list);

        searchInput = (EditText)findViewById(R.id.et_search);
        clearButton = (ImageView) findViewById(R.id.iv_clear);
        emptyImage = (ImageView)findViewById(R.id.iv_empty);
        emptyLayout = (RelativeLayout)findViewById(R.id.rela_empty);

        clearButton.setOnClickListener(this);
        searchInput.addTextChangedListener(new NurseSearchTextWatcher(this));
        searchInput.setOnEditorActionListener(new NurseEditorActionListener(this));

        searchButton = (ImageView) findViewById(R.id.iv_search);
        searchButton.setOnClickListener(this);
        listView = (PullToRefreshListView)findViewById(R.id.list);
        // Image loading pauses while the list scrolls or flings, keeping scrolling smooth.
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(),true,true));
        // Both pull directions start enabled. onPullUpToRefresh and setListMode later narrow this
        // to one direction, depending on what is loading and whether every shop is loaded.
        listView.setMode(Mode.BOTH);
        listView.setShowIndicator(false);
        listView.setOnRefreshListener(this);
        // getLoadingLayoutProxy(false, true) addresses the bottom, pull-up loader and (true,
        // false) the top one.
        listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉以刷新");
        listView.getLoadingLayoutProxy(true, false).setPullLabel("下拉以刷新");
        shopAdapter = new ShopAdapter(activity, serviceType);
        listView.setAdapter(shopAdapter);
        listView.setOnItemClickListener(this);
        noDataLayout = (LinearLayout) findViewById(R.id.line_no);
    }
    /**
     * An empty field only shows a toast. Otherwise the keyword is stored before setRefreshing
     * starts the list's refresh, so the request made from the refresh callback carries it.
     */
    protected void search() {
        String input = searchInput.getText().toString();
        if (StringUtils.isEmpty(input)) {
            Toaster.show(activity, "请输入搜索条件", Toast.LENGTH_SHORT);
        } else {
            keyword = input;
            listView.setRefreshing();
        }
    }
    /**
     * Removes every non-null fragment in one transaction. Any exception, such as a commit after
     * state has been saved, is printed and ignored.
     */
    public void removeFragments() {
        try{
            FragmentManager manager = getSupportFragmentManager();
            List<Fragment> fragments = manager.getFragments();
            FragmentTransaction transaction = manager.beginTransaction();
            for(int i=0; fragments != null && i < fragments.size(); i++) {
                Fragment fragment = fragments.get(i);
                if(fragment != null) {
                    transaction.remove(fragment);
                }
            }
            transaction.commit();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 获取附近的车商
     */
    private void requestShops() {
        if(AppHelper.city!=null){
            ShopApi.getService().aroundShops(AppHelper.location.longitude+"", AppHelper.location.latitude+"",pageNo+"",pageSize+"",
                    keyword, serviceType == 4 ? "4" : "", "", "", "", AppHelper.city.getCity_id(), "2", serviceType + "" ,
                    handler);
        }else{
            DbUtils db=BaseApplication.getInstance().getDbUtils();
            try {
                City city1 = (City) db.findFirst(Selector.from(City.class).where("CITY_NAME","=",AppHelper.location.city));
                if(city1!=null){
                    ShopApi.getService().aroundShops(AppHelper.location.longitude+"", AppHelper.location.latitude+"",pageNo+"",pageSize+"",
                            keyword, serviceType == 4 ? "4" : "", "", "", "", city1.getCity_id(), "2", serviceType + "" ,
                            handler);
                }else{
                    hideLoading();
                }
            } catch (DbException e) {
                e.printStackTrace();
                hideLoading();
            }
        }
    }


    /**
     * Sets the previous and next buttons from the position among the loaded shops and the total in
     * the first shop. For example, with 3 loaded and a total of 10, position 2 shows both buttons
     * because more can load, and the indicator reads 3/10.
     */
    public void updatePageButtons(int location) {
        if (shops.size() == 1) {
            prevPageButton.setVisibility(View.GONE);
            nextPageButton.setVisibility(View.GONE);
        } else if (location == 0) {
            prevPageButton.setVisibility(View.GONE);
            nextPageButton.setVisibility(View.VISIBLE);
        } else if (location == (shops.size() - 1)) {
            CarShop carShop = shops.get(0);
            if(shops.size() <= carShop.getTotal_counts()){
                prevPageButton.setVisibility(View.VISIBLE);
                nextPageButton.setVisibility(View.VISIBLE);
            }else {
                prevPageButton.setVisibility(View.VISIBLE);
                nextPageButton.setVisibility(View.GONE);
            }
        } else {
            prevPageButton.setVisibility(View.VISIBLE);
            nextPageButton.setVisibility(View.VISIBLE);
        }
        if (shops.size() > 1) {
            pageIndicatorLayout.setVisibility(View.VISIBLE);
            pageIndicator.setText((location + 1) + "/" + shops.get(0).getTotal_counts());//设置页码
            // Runs after the branch above and overrides it: with 3 loaded and a total of 3,
            // position 2 first shows both buttons, then this hides next.
            if ((shops.get(0).getTotal_counts()-1) <= location && shops.size() > 1) {
                prevPageButton.setVisibility(View.VISIBLE);
                nextPageButton.setVisibility(View.GONE);
            }
            if (callServiceButton.getVisibility() == View.VISIBLE) {
                callDivider.setVisibility(View.VISIBLE);
            }
        } else {
            pageIndicatorLayout.setVisibility(View.GONE);
            pageIndicator.setText("");
            prevPageButton.setVisibility(View.GONE);
            nextPageButton.setVisibility(View.GONE);
            // With one or no shops the page controls vanish, and the right button is hidden except
            // for type 4, where it opens the shop introduction.
            if (serviceType != 4) {
                switchButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.logError( "onResume................NurseFragment.................................................");
        if ("1".equals(isOpen)) {
            if (!detailMode && shops.size() <= 0) {
                if (AppHelper.location == null) {
                    showLoading();
                    Toaster.show(this, "正在定位中，请稍后", Toast.LENGTH_SHORT);
                    return;
                }
                if (AppHelper.location != null) {
                    pendingRequest = true;
                    requestShops();
                }
            }
            // Cars are fetched once shops exist and none are loaded yet, with the same arguments
            // refreshCarList uses.
            if (AppHelper.loggedIn && shops.size() > 0 && (cars == null || cars.size() <= 0)) {
                CarRequester.getInstance().requestCars(AppHelper.loadUser().getMember_id(), "1", "50", handler);
            }
        }

    }

    @Override
    public void onClick(View v) {
        if(AppHelper.isWithinDebounce(500l))
            return;
        switch (v.getId()) {
            case R.id.tv_title_call:
                // The dialog's confirm and cancel actions are handled by separate listener objects
                // that receive this activity and the dialog.
                final MessageDialog dialog = new MessageDialog(activity);
                dialog.showDialog("客服电话", "400-000-0000", true, "确定", new CallDialogOkListener(this, dialog),
                        "取消", new CallDialogCancelListener(this, dialog));
                break;
            case R.id.rela_pre:
                // Changing the pager's item makes the ViewPager call onPageSelected, which updates
                // the buttons and may load the next page.
                currentPage--;
                if(currentPage <= 0) {
                    currentPage = 0;
                }
                viewPager.setCurrentItem(currentPage);
                break;
            case R.id.rela_next:
                // Next is ignored while a page load is running, so repeated taps cannot start
                // extra loads.
                if(shops != null && shops.size() > 0 && !pageLoading) {
                    currentPage++;
                    viewPager.setCurrentItem(currentPage);
                }
                break;
            case R.id.tv_left:
                onBackPressed();
                break;
            case R.id.tv_right:
                // For type 4 this button opens the shop introduction; for the other types it flips
                // between pager and list, passing the current mode.
                if (serviceType == 4) {
                    openShopDetail();
                } else {
                    setListMode(detailMode);
                }
                break;
            case R.id.iv_clear:
                // Clearing empties only the field and the keyword; no new request is made until
                // the next refresh.
                searchInput.setText("");
                keyword = "";
                break;
            default:
                break;
        }
    }

    /**
     * 查看车场介绍
     */
    private void openShopDetail(){
        if(shops != null && shops.size() >= 1){
            CarShop carShop = shops.get(0);
            String logo = carShop.getLogo();
            String photoAddress = carShop.getPhoto_addrs();
            ArrayList data = new ArrayList();
            if (!StringUtils.isEmpty(photoAddress)) {
                if (photoAddress.contains(",")) {
                    try {
                        data.addAll(Arrays.asList(photoAddress.split(",")));
                    } catch (Exception e) {
                       e.printStackTrace();
                    }
                } else {
                    data.add(photoAddress);
                }
            } else {
                data.add(logo);
            }
            Intent intent = new Intent(activity, ViewPagerActivity.class);
            intent.putExtra("photos", data);
            intent.putExtra("postion", 0);
            intent.putExtra("source", 2);
            intent.putExtra("info", carShop.getIntroduction());
            startActivity(intent);
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    /**
     * 在列表与翻页视图之间切换
     * @param isDetailMode 当前模式
     */
    final void setListMode(boolean isDetailMode) {
        // 切换到列表模式
        if (!isDetailMode) {
            detailMode = true;
            switchButton.setText("推荐");
            listModeLayout.setVisibility(View.GONE);
            detailLayout.setVisibility(View.VISIBLE);
            if (shops != null && shops.size() > 0) {
                CarShop shop = shops.get(0);
                if (shops.size() >= shop.getTotal_counts()) {
                    listView.setMode(Mode.PULL_FROM_START);
                } else {
                    listView.setMode(Mode.BOTH);
                }
                listView.setVisibility(View.VISIBLE);
                // The adapter is refilled from shops each time the list opens and emptied each
                // time the pager returns.
                shopAdapter.addShops(shops);
                emptyImage.setVisibility(View.GONE);
            } else {
                listView.setMode(Mode.BOTH);
                emptyImage.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        } else {
            detailMode = false;
            switchButton.setText("列表");
            listModeLayout.setVisibility(View.VISIBLE);
            detailLayout.setVisibility(View.GONE);
            shopAdapter.clearShops();
            hideKeyboard();
        }
    }

    public void hideKeyboard() {
        View decorView = activity.getWindow().peekDecorView();
        if (decorView != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(decorView.getWindowToken(), 0);
        }
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
    @Override
    public void onPageSelected(int position) {
        // Selecting the pager's last page while the first shop's total exceeds the page count
        // loads the next page through onPullUpToRefresh, and pageLoading blocks repeats. For
        // example, 20 pages with a total of 35 trigger a load at position 19. That call takes the
        // load-more branch only while pullDown is false.
        currentPage = position;
        updatePageButtons(position);
        if (!pageLoading && position == (navigator.getCount()-1) && navigator.getCount() < shops.get(0).getTotal_counts()) {
            pageLoading = true;
            onPullUpToRefresh(listView);
        }
        // Any pending message 999 on the handler is dropped on every page change.
        handler.removeMessages(999);
        Logger.logError( "onPageSelected...............................");
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 从其他界面返回后刷新车辆信息
     */
    public void refreshCarList() {
        // Only for a logged-in user; results go to the shared handler.
        if(AppHelper.loggedIn) {
            CarRequester.getInstance().requestCars(AppHelper.loadUser().getMember_id(), "1", "50", handler);
        }

    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down reuses the pull-up path, with pullDown selecting its reset branch.
        pullDown = true;
        onPullUpToRefresh(listView);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A reset clears the adapter, returns to page 1 and allows only pull-from-start while it
        // runs; a load-more allows only pull-from-end. pullDown is not cleared here.
        if (pullDown) {
            shopAdapter.clearShops();
            loadMore = false;
            pageNo = 1;
            listView.setMode(Mode.PULL_FROM_START);
        } else {
            loadMore = true;
            listView.setMode(Mode.PULL_FROM_END);
        }
        // requestShops reads the location without checking it, so it is called only once a
        // location exists.
        if(AppHelper.location!=null){
            requestShops();
        }else{
            // Without a location, RefreshCompleteTask is posted after 200 ms instead of
            // requesting.
            handler.postDelayed(new RefreshCompleteTask(this), 200);
        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.logError( "999onItemClick。。。。");
        // The list's first position is taken by the pull-to-refresh header, so item n opens pager
        // page n-1 after switching back to the pager; a tap on position 0 does nothing.
        if (position - 1 >= 0) {
            Logger.logError( "999onItemClick");
            setListMode(true);
            viewPager.setCurrentItem(position-1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on resultCode. Results 2 and 3 reload the car list, 6 also refreshes
        // navigator's cars before reaching case 3, and 25 refreshes only navigator's cars.
        switch (resultCode) {
            case 1:
                // A confirmed order is passed up as result 1 with order set, which MapListActivity
                // handles by entering order mode for type 5 or by finishing.
                if (data != null && data.getBooleanExtra("order", false)) {
                    Intent intent = new Intent();
                    intent.putExtra("order", true);
                    setResult(1, intent);
                    finish();
                }
                break;
            case 2:
                refreshCarList();
                break;
            case 6:
                navigator.refreshCars();
               //注意是没有 break 的这样语句就会直接执行到下一个语句
            case 3:
                refreshCarList();
                break;
            case 25:
                navigator.refreshCars();
                break;
        }
    }
}
