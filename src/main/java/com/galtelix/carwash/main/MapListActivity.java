/*
 * Hosts the shop search for one service type, taking the type, a city-change flag, an open flag
 * and an optional order from the launching intent. When the open flag is null, empty or "0", only
 * an empty layout is shown. Otherwise a CarShopSearchHelper and a CarShopMapController are
 * created, and the right title button flips showingMap to switch between them. Lifecycle callbacks
 * resume or pause whichever helper the current state uses. onActivityResult acts on the returned
 * result code to finish the screen, enter or leave order mode, or mark a refresh for the next
 * resume.
 */
package com.galtelix.carwash.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtelix.carwash.R;
import com.galtelix.carwash.base.BaseFragmentActivity;
import com.galtelix.carwash.bean.NannyOrder;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.StringUtils;
import com.galtelix.carwash.view.MaskPopupWindow;

import java.util.ArrayList;

public class MapListActivity extends BaseFragmentActivity {

    /**
     * showPopup adds a window only while this list is null or empty, so while one entry remains a
     * further tap on the hint icon opens nothing. The window is added before it is shown, so it
     * stays listed even when showAtLocation throws.
     */
    ArrayList<MaskPopupWindow> popupWindows = new ArrayList<MaskPopupWindow>();
    /**
     * Set only in onActivityResult, for a confirmed result 1 on service type 5. While true, the
     * right title button cancels the order through the map controller instead of toggling views.
     */
    public boolean orderExecuting;

    /**
     * Both helpers stay null in the closed state, which is why the lifecycle and result paths
     * check them before use. The search helper works on the rela_list view, the map controller on
     * the whole main view.
     */
    private CarShopSearchHelper mapController;
    private CarShopMapController listController;

    private int serviceType;
    /**
     * Read from the intent and handed to the map controller when it is created; result 43 later
     * sets it together with cityChanged.
     */
    private boolean isCityChange;

    private NannyOrder nannyOrder;

    private ImageView nannyIcon;

    private LinearLayout footerLayout;
    private RelativeLayout mapContainer;
    private RelativeLayout listContainer;
    private LinearLayout emptyLayout;
    private TextView mapToggleButton;
    private TextView backButton;
    private TextView titleText;

    /**
     * 界面打开后是否进行了定位城市变更
     */
    private boolean cityChanged;

    /**
     * Starts false and each toggleMapList flips it. When true, the search helper is hidden, the
     * map controller is paused and the button reads 地图; onResume then updates the search helper
     * instead of the map controller.
     */
    private boolean showingMap;

    /**
     * 从其他页面返回时是否需要刷新
     */
    private boolean needsRefresh;
    /**
     * Raw open flag from the intent; null, empty or "0" puts the screen into its empty state.
     */
    private String isOpen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // -1 when the extra is missing, which matches no case in setTitleByServiceType and leaves
        // the layout's own title text.
        serviceType = getIntent().getIntExtra("service_type", -1);
        isCityChange = getIntent().getBooleanExtra("isCityChange", false);
        cityChanged = isCityChange;
        isOpen = this.getIntent().getStringExtra("isopen");
        nannyOrder = (NannyOrder) getIntent().getSerializableExtra("nannyOrder");

        // The four launch values are registered in savedItems in this fixed order, and
        // restoreItems runs only when the system hands back saved state.
        savedItems.add(serviceType);
        savedItems.add(isCityChange);
        savedItems.add(isOpen);
        savedItems.add(nannyOrder);
        if(savedInstanceState != null) {
            restoreItems(savedInstanceState);
        }
        initViews();

        // In the closed state neither helper is created, and the toggle button, the only click
        // route into toggleMapList, is hidden.
        if (StringUtils.isEmpty(isOpen) || "0".equals(isOpen)) {
            emptyLayout.setVisibility(View.VISIBLE);
            mapContainer.setVisibility(View.GONE);
            listContainer.setVisibility(View.GONE);
            mapToggleButton.setVisibility(View.GONE);
        } else {
            mapController = new CarShopSearchHelper(activity,findViewById(R.id.rela_list),serviceType);
            // Only service type 5 passes the intent's order to the map controller; every other
            // type passes null.
            listController = new CarShopMapController(activity, findViewById(R.id.main), savedInstanceState, serviceType, serviceType == 5
                    ? (nannyOrder != null ? nannyOrder : null) : null, isCityChange);
        }
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    //初始化view
    private void initViews() {
        backButton = (TextView)findViewById(R.id.tv_left);
        backButton.setText("");
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first; otherwise the back arrow would have empty bounds.
        Drawable leftDrawable = getResources().getDrawable(R.drawable.title_left);
        leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
        backButton.setCompoundDrawables(leftDrawable, null, null, null);
        backButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.tv_title);
        setTitleByServiceType();
        mapToggleButton = (TextView) findViewById(R.id.tv_right);
        mapToggleButton.setTextColor(activity.getResources().getColor(R.color.orange));
        mapToggleButton.setOnClickListener(this);
        emptyLayout = (LinearLayout) findViewById(R.id.line_no);
        mapContainer = (RelativeLayout)findViewById(R.id.rela_list);
        listContainer = (RelativeLayout)findViewById(R.id.rela_map);
        footerLayout=(LinearLayout)findViewById(R.id.line_nanny_order);
        nannyIcon = (ImageView) findViewById(R.id.iv_hint);
        nannyIcon.setOnClickListener(this);

        if (serviceType == 5) {//保姆类型直接设置成可见
            nannyIcon.setVisibility(View.VISIBLE);
        }else {//其他不可见
            nannyIcon.setVisibility(View.GONE);
        }
    }
    //根据服务类型设置标题
    public void setTitleByServiceType() {
        // Types 0 to 7 each map to a fixed title; any other value keeps the current text.
        switch (serviceType) {
            case 0:
                titleText.setText("洗车");
                break;
            case 1:
                titleText.setText("保养");
                break;
            case 2:
                titleText.setText("划痕");
                break;
            case 3:
                titleText.setText("美容");
                break;
            case 4:
                titleText.setText("救援");
                break;
            case 5:
                titleText.setText("车保姆");
                break;
            case 6:
                titleText.setText("速援");
                break;
            case 7:
                titleText.setText("快修");
                break;
            default:
                break;
        }
    }
    @Override
    public void onClick(View v) {
        // Returns early whenever AppHelper.isWithinDebounce(500) reports true, so rapid repeat
        // taps do nothing.
        if(AppHelper.isWithinDebounce(500l))
            return;
        switch (v.getId()) {
            case R.id.tv_right:
                // While an order is running, the right button acts as the cancel button. Otherwise
                // the keyboard is hidden before toggling, so an open search field does not keep it
                // up.
                if (orderExecuting) {
                    if (listController != null) {
                        listController.openOrderDelete();
                    }
                } else {
                    hideKeyboard();
                    toggleMapList();
                }
                break;
            case R.id.iv_hint:
                showPopup();
                break;
            case  R.id.tv_left:
                onBackPressed();
                break;
        }
    }

    //点击车保姆的弹窗
    public void showPopup(){
        if(popupWindows == null || popupWindows.size() <= 0) {
            MaskPopupWindow maskPopupWindow = new MaskPopupWindow(activity);
            popupWindows.add(maskPopupWindow);
            maskPopupWindow.setOnDismissListener(new PopupDismissListener(MapListActivity.this, maskPopupWindow));
            try {
                maskPopupWindow.showAtLocation((View) activity.findViewById(R.id.main), Gravity.TOP,0,0);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    //隐藏键盘
    public void hideKeyboard() {
        // peekDecorView returns null before the window's decor exists; in that case there is no
        // token and nothing is hidden.
        View decorView = activity.getWindow().peekDecorView();
        if (decorView != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(decorView.getWindowToken(), 0);
        }
    }

    //切换
    public void toggleMapList() {
        if (!showingMap) {
            showingMap = true;
            // searchByCity is false only when the selected city's name equals the located city,
            // for example both 上海. A different name, or a missing city or location, makes it true;
            // onResume repeats the same rule.
            if(AppHelper.city!=null&&AppHelper.location!=null){
                if(AppHelper.city.getCity_name().equals(AppHelper.location.city)){
                    mapController.searchByCity = false;
                }else{
                    mapController.searchByCity = true;
                }
            }else{
                mapController.searchByCity = true;
            }
            // Hiding the search helper and pausing the map controller go together, and the else
            // branch undoes both.
            mapController.setSearchVisible(false);
            listController.setMapPaused(true);
            mapToggleButton.setText("地图");
        } else {
            showingMap = false;
            mapController.setSearchVisible(true);
            listController.setMapPaused(false);
            mapToggleButton.setText("列表");
        }
    }


    //返回
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    //当从其他页面返回时需要获取是否需要刷新位置
    @Override
    protected void onResume() {
        super.onResume();
        // In the showingMap state only the search helper is updated, and a refresh marked by
        // result 25 is consumed once here. Otherwise the map controller's map view, location and
        // order timeout are resumed.
        if(showingMap){
            if(mapController != null){
                if(AppHelper.city!=null&&AppHelper.location!=null){
                    if(AppHelper.city.getCity_name().equals(AppHelper.location.city)){
                        mapController.searchByCity = false;
                    }else{
                        mapController.searchByCity = true;
                    }
                }else{
                    mapController.searchByCity = true;
                }
                if(needsRefresh){
                    needsRefresh = false;
                    mapController.clearOrRefresh();
                }
            }
        }else{
            if (listController != null) {
                listController.getMapView().onResume();
                listController.startLocation();
                listController.resumeOrderTimeout();
                listController.skipInit = false;
            }
        }
        // skipInit is cleared on every resume and set on every pause, so from here it reads true
        // between a pause and the next resume.
        if (listController != null)
            listController.skipInit = false;
    }

    //事件暂停
    @Override
    protected void onPause() {
        super.onPause();
        // Location updates stop and the loading indicator hides only outside the showingMap state,
        // mirroring the resume branch that restarts location.
        if (!showingMap) {
            if (listController != null) {
                listController.stopLocation();
            }
            hideLoading();
        }
        if (listController != null)
            listController.skipInit = true;
    }

    //界面销毁
    @Override
    protected void onDestroy() {
        // The order timeout is paused before the activity is torn down by super.onDestroy.
        if (listController != null)
            listController.pauseOrderTimeout();
        super.onDestroy();
    }

    /**
     * 接受返回的数据
     * @param requestCode 请求码
     * @param resultCode 响应码
     * @param data 附带参数
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Branches on resultCode, not requestCode, so any launched screen returning one of these
        // codes triggers the same action.
        switch (resultCode) {
            // Result 43 only records a city change in both flags; 77 with isDone closes this
            // screen.
            case 43:
                isCityChange = true;
                cityChanged = true;
                break;
            case 77:
                if (data != null && data.getBooleanExtra("isDone", false)) {
                    finish();
                }
                break;
            case 1:
                // For service type 5, a confirmed order switches the map controller into order
                // mode, retitles the screen and turns the right button into a gray cancel button.
                // If showingMap is set, toggleMapList is then called to leave that state. Other
                // types close the screen.
                if (data != null && data.getBooleanExtra("order", false)) {
                    if (serviceType == 5) { // 车保姆
                        if (listController != null) {
                            listController.switchOrderMode(true);
                        }
                        titleText.setText("订单执行中");
                        mapToggleButton.setText("取消订单");
                        mapToggleButton.setTextColor(getResources().getColor(R.color.gray_light));
                        orderExecuting = true;
                        if (showingMap) {
                            toggleMapList();
                        }

                    } else {
                        finish();
                    }
                }
                break;
            case 59:
                // A confirmed deletion leaves order mode and asks the map controller for nearby
                // shops again.
                if (data != null && data.getBooleanExtra("isDelete", false)) {
                    data.getStringExtra("order_id");
                    if (listController != null) {
                        listController.switchOrderMode(false);
                        listController.requestShopsAroundMe();
                    }
                }
                break;
            // Result 25 marks a refresh for the next onResume in the showingMap state. Both it and
            // every unmatched code set restoring on the map controller.
            case 25:
                needsRefresh = true;
                if(listController != null)
                    listController.restoring = true;//正在刷新
                break;
            default:
                if(listController != null)
                    listController.restoring = true;//正在刷新
        }
    }
}
