/*
 * Shows one shop's page for a single service type and walks the user from choosing a service and a
 * car to the recharge screen. onCreate reads the launch extras, inflates one of two layouts, and
 * lets initViews set visibility and styling from serviceType and superService. A chain of requests
 * follows, with each response handled by the shared handler: the service list comes first, then
 * the shop detail, then the member's cars when logged in. Service rows and car rows write the
 * selection fields (selectedServerType, selectedServerTypeIndex, selectedCar). The order buttons
 * run checkOrder, then prepareCarInfo, then the server's order check, then goToRecharge. The
 * requesting and recharging flags keep a second tap from starting the flow twice.
 */
package com.galtelix.carwash.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galtelix.carwash.R;
import com.galtelix.carwash.adapter.CarListAdapter;
import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.base.BaseSwipeBackActivity;
import com.galtelix.carwash.bean.Car;
import com.galtelix.carwash.bean.CarShop;
import com.galtelix.carwash.bean.Series;
import com.galtelix.carwash.bean.ServerType;
import com.galtelix.carwash.car.CarActivity;
import com.galtelix.carwash.evaluate.EvaluateListActivity;
import com.galtelix.carwash.http.CarApi;
import com.galtelix.carwash.http.CancelToken;
import com.galtelix.carwash.http.HttpService;
import com.galtelix.carwash.http.OrderApi;
import com.galtelix.carwash.hud.NavigationActivity;
import com.galtelix.carwash.login.LoginActivity;
import com.galtelix.carwash.photo.ViewPagerActivity;
import com.galtelix.carwash.recharge.NurseRechargeActivity;
import com.galtelix.carwash.util.CommonUtil;
import com.galtelix.carwash.util.DoubleUtil;
import com.galtelix.carwash.util.ImageOptions;
import com.galtelix.carwash.util.LogUtil;
import com.galtelix.carwash.util.MessageHandler;
import com.galtelix.carwash.util.RatingUtil;
import com.galtelix.carwash.util.StringUtils;
import com.galtelix.carwash.view.AutoSplitLineTextView;
import com.galtelix.carwash.view.CarPickerDialog;
import com.galtelix.carwash.view.ConfirmDialog;
import com.galtelix.carwash.view.RoundedImageView;
import com.galtelix.carwash.view.ToastUtil;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 保养/美容/事故
 */
public class NurseHelperActivity extends BaseSwipeBackActivity implements OnClickListener {
    private TextView backButton;
    private TextView rightButton;
    private View titleBar;

    private TextView titleText;
    private TextView nameText;
    private TextView distanceText;
    private AutoSplitLineTextView introText;
    private AutoSplitLineTextView rescueIntroText;
    private TextView phoneText;
    private AutoSplitLineTextView addressText;
    private RoundedImageView photoImage;
    private ImageView distanceIcon, baiIcon;
    private TextView scoreText;
    private TextView evaluateCountText;// 评价个数
    private TextView timeText;// 营业时间
    private TextView closeText;// 营业中, 打烊

    private LinearLayout photoLayout;
    private LinearLayout rescueLayout, baiLayout, toCallLayout;

    /**
     * Stays null until the shop-detail response arrives, so each click path that reads it checks
     * for null first.
     */
    private CarShop carShop;
    private LinearLayout serviceTypeTabLayout;// 中院的服务数据显示切换布局
    private LinearLayout serverTypeContainer;// 服务数据显示布局
    private LinearLayout carContainer;// 车辆显示布局
    private LinearLayout serviceCallLayout;// 联系电话
    private LinearLayout payLayout;// 支付算账

    private LinearLayout bottomLayout;// 保养美容的一模一样的样式
    private LinearLayout serviceButtonLayout;// 不同的按钮点击

    private TextView shopButton;// 到店服务
    private TextView getButton;// 上门取送
    private RelativeLayout nannyLayout;
    /**
     * Holds the full car list behind the chooser dialog, while carContainer shows at most two
     * cars.
     */
    private CarListAdapter carAdapter;
    private TextView addCarText;// 添加车辆
    /**
     * The car an order is placed for. It is set from the saved "carid" preference in renderCars,
     * by tapping a car row, or by picking in the chooser dialog.
     */
    private Car selectedCar;
    private ServerType defaultServerType;
    /**
     * Set by tapping a service row and cleared when the activity gets result 6.
     * requestServiceOrder reads it, so it must be non-null by then.
     */
    private ServerType selectedServerType;

    private TextView memberPriceText;//  支付的钱
    private TextView payButton;

    /**
     * Position of the tapped service row, or -1 for none. It is a double but only ever holds whole
     * positions, and it is cast to int when a row is clicked again after a reload.
     */
    private double selectedServerTypeIndex = -1;
    private int serviceType;
    private int serviceTabIndex = -1;
    private String carWashId;

    /**
     * Gates the car-list request after the shop detail arrives. It is true on create and after
     * result 6, and it is cleared once a shop-detail message has been dispatched.
     */
    private boolean needReload;

    /**
     * Never null in the code shown: a non-empty response list replaces it, and an empty or null
     * response clears it.
     */
    private List<Car> cars = new ArrayList<Car>();

    /**
     * Cancel token of the pending car update; any earlier update is cancelled before a new one
     * starts.
     */
    private CancelToken seriesRequest;
    /**
     * Stops prepareCarInfo from running again while a car update or order check is in flight. It
     * goes back to false on order-check success, or on error or failure of keys 3 and 4.
     */
    private boolean requesting;
    private CancelToken serviceOrderRequest;

    /**
     * Whether the selected service row's detail panel is open. Tapping the same row again flips
     * it.
     */
    private boolean contentExpanded;

    /**
     * Service type whose tab is showing; a tap on the tab that is already active does nothing.
     */
    private int activeServiceType;
    /**
     * Set by the order button just before checkOrder, then passed to the recharge screen as the
     * string "mode".
     */
    private int payMode; // 1-到店服务 2-上门取送

    /**
     * When true, switching tabs drops the chosen service and its row index.
     */
    private boolean clearSelectionOnSwitch;// 切换服务时是否清除选中项

    private int source; // 来源
    /**
     * The second car shown next to the selected one. renderCars sets it to the selected car at the
     * end, so the chooser saves the old selection as "lastcarid".
     */
    private Car lastSelectedCar;

    /**
     * 1 selects the nineteen layout and colours and is sent as "1" to the order check. Any
     * non-zero value is sent as "1" to the service list request.
     */
    private int superService;// 是否是超级服务(非0则为超级服务)

    /**
     * A requestCode of -1 starts the screen without waiting for a result; any other value starts
     * it for a result.
     */
    public static void launch(Activity activity, String carWashId, int serviceType, int superService, int source, int requestCode) {
        Intent intent = new Intent(activity, NurseHelperActivity.class);
        intent.putExtra("car_wash_id", carWashId);
        intent.putExtra("service_type", serviceType);
        intent.putExtra("super_service", superService);
        intent.putExtra("source", source);
        if (requestCode == -1) {
            activity.startActivity(intent);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing extras fall back to -1, or to 0 for super_service. A type of -1 matches none of
        // the type checks, so it gets the default layout branch.
        serviceType = getIntent().getIntExtra("service_type", -1);
        source = getIntent().getIntExtra("source", -1);
        //car_wash_id 是商家ID
        carWashId = getIntent().getStringExtra("car_wash_id");
        superService = getIntent().getIntExtra("super_service", 0);

        // The four launch values go into the inherited stateList in this order before any saved
        // bundle is read.
        stateList.add(serviceType);
        stateList.add(source);
        stateList.add(carWashId);
        stateList.add(superService);

        if (savedInstanceState != null) {
            getInstanceState(savedInstanceState);
            LogUtil.debug("savedInstanceState.............");
        }
        // The layout must be inflated before initViews, because every findViewById there looks in
        // it. Both layouts must hold the same view ids.
        setContentView(superService == 1 ? R.layout.activity_nurse_nineteen : R.layout.activity_nurse_new);
        initViews();

        // Makes the first shop-detail response go on to load the car list.
        needReload = true;

        spd();
        // Starts the chain: the service list response (key 0) asks for the shop detail, and that
        // response (key 1) asks for the cars.
        requestServiceList();


    }

    @Override
    protected void onResume() {
        super.onResume();

        // Lets goToRecharge open the recharge screen again once the user is back on this page.
        recharging = false;

        // Only the logged-out label is refreshed here. Reloading after a login happens through
        // onActivityResult.
        if (!CommonUtil.isLogin) {
            // 未登录
            addCarText.setText("未登录");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.debug("onPause");
    }

    /**
     * Binds views and sets visibility by serviceType. It ends by scheduling a first refreshShop,
     * which does nothing until carShop has arrived.
     */
    private void initViews() {

        backButton = (TextView) findViewById(R.id.tv_left);// 返回
        backButton.setOnClickListener(this);

        titleCallButton = (TextView) findViewById(R.id.tv_title_call);// 保姆车的电话
        titleCallButton.setOnClickListener(this);

        titleBar = findViewById(R.id.view_title);// title
        rightButton = (TextView) findViewById(R.id.tv_right);// 图片
        rightButton.setOnClickListener(this);

        rightButton.setTextColor(getResources().getColor(R.color.gray_light));
        rightButton.setText("车场介绍");
        titleText = (TextView) findViewById(R.id.tv_title);
        // This switch decides whether the title call button and right button show, and it hides
        // the title bar for every listed type. The title text it sets is replaced by the check
        // below, and types not listed leave the views as inflated.
        switch (serviceType) {
            case 1:
                titleText.setText(superService == 2 ? "美容保养" : "保养");
                titleCallButton.setVisibility(View.GONE);
                titleBar.setVisibility(View.GONE);
                rightButton.setVisibility(View.VISIBLE);
                break;
            case 2:
                titleText.setText(superService == 2 ? "划痕补漆" : "钣喷/快修");
                titleCallButton.setVisibility(View.GONE);
                titleBar.setVisibility(View.GONE);
                rightButton.setVisibility(View.VISIBLE);
                break;
            case 3:
                titleText.setText(superService == 2 ? "美容保养" : "美容");
                titleCallButton.setVisibility(View.GONE);
                titleBar.setVisibility(View.GONE);
                rightButton.setVisibility(View.VISIBLE);
                break;
            case 4:
                titleText.setText(superService == 2 ? "事故救援" : "救援");
                titleCallButton.setVisibility(View.GONE);
                titleBar.setVisibility(View.GONE);
                rightButton.setVisibility(View.VISIBLE);
                break;
            case 5:
                titleText.setText("车保姆");
                titleCallButton.setVisibility(View.VISIBLE);
                titleBar.setVisibility(View.GONE);
                rightButton.setVisibility(View.GONE);
                break;
            case 6:
                titleText.setText("道路速援");
                titleCallButton.setVisibility(View.GONE);
                titleBar.setVisibility(View.GONE);
                rightButton.setVisibility(View.VISIBLE);
                break;
            case 20:
                titleCallButton.setVisibility(View.GONE);
                titleBar.setVisibility(View.GONE);
                rightButton.setVisibility(View.VISIBLE);
                break;
        }

        if (serviceType == 20) {
            titleText.setText("4S店服务");
        } else {
            titleText.setText("车服务");
        }

        photoImage = (RoundedImageView) findViewById(R.id.iv_photo);
        baiIcon = (ImageView) findViewById(R.id.iv_bai);
        distanceIcon = (ImageView) findViewById(R.id.iv_distance);
        nameText = (TextView) findViewById(R.id.tv_name);
        timeText = (TextView) findViewById(R.id.tv_time);
        closeText = (TextView) findViewById(R.id.tv_close);
        addressText = (AutoSplitLineTextView) findViewById(R.id.tv_addr);
        addressText.setLines(2);

        // On screens 480 px wide or less, the name, time and address drop to 12dp text.
        int screenWidth = BaseApplication.getInstance().getScreenWidth();
        if (screenWidth <= 480) {
            nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            timeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            addressText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        }

        memberPriceText = (TextView) findViewById(R.id.check_member_price);
        payButton = (TextView) findViewById(R.id.tv_pay);
        payButton.setOnClickListener(this);

        distanceText = (TextView) findViewById(R.id.tv_distance);
        introText = (AutoSplitLineTextView) findViewById(R.id.tv_introduction);
        rescueIntroText= (AutoSplitLineTextView) findViewById(R.id.tv_introduction_rescue);

        scoreText = (TextView) findViewById(R.id.tv_evaluate_score);
        evaluateCountText = (TextView) findViewById(R.id.tv_evaluate_count);
        phoneText = (TextView) findViewById(R.id.tv_phone);
        photoLayout = (LinearLayout) findViewById(R.id.line_photo);
        photoLayout.setOnClickListener(this);
        carContainer = (LinearLayout) findViewById(R.id.line_car_content);
        serviceTypeTabLayout = (LinearLayout) findViewById(R.id.line_serve_type);
        serverTypeContainer = (LinearLayout) findViewById(R.id.line_serve_content);
        rescueLayout = (LinearLayout) findViewById(R.id.line_rescue);

        baiLayout = (LinearLayout) findViewById(R.id.line_bai);
        toCallLayout = (LinearLayout) findViewById(R.id.line_to_call);
        serviceCallLayout = (LinearLayout) findViewById(R.id.line_service_call);
        serviceCallLayout.setOnClickListener(this);

        nannyLayout = (RelativeLayout) findViewById(R.id.rela_nanny);
        payLayout = (LinearLayout) findViewById(R.id.line_pay);
        bottomLayout = (LinearLayout) findViewById(R.id.line_bottom);
        serviceButtonLayout = (LinearLayout) findViewById(R.id.line_service_btn);

        // Types 4, 5 and 6 show the phone row and the pay bar and hide the two-button bottom bar.
        // Every other type does the reverse and shows the to-call row instead.
        if (serviceType == 4) {
            rescueLayout.setVisibility(View.GONE);
            serviceCallLayout.setVisibility(View.VISIBLE);
            nannyLayout.setVisibility(View.VISIBLE);
            baiLayout.setVisibility(View.GONE);
            toCallLayout.setVisibility(View.GONE);
            payLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);

            phoneText.setText("救援电话");
        } else if (serviceType == 5) {
            rescueLayout.setVisibility(View.GONE);
            serviceCallLayout.setVisibility(View.VISIBLE);
            baiLayout.setVisibility(View.VISIBLE);
            // The banner spans the screen width at a third of it in height, for example 1080 px
            // wide gives 360 px high.
            ViewGroup.LayoutParams params = baiIcon.getLayoutParams();
            params.width = screenWidth;
            params.height = screenWidth / 3;
            baiIcon.setLayoutParams(params);
            ImageLoader.getInstance().displayImage("drawable://R.drawable.nurse_helper_banner", baiIcon,
                    ImageOptions.bannerOptions());

            nannyLayout.setVisibility(View.VISIBLE);
            toCallLayout.setVisibility(View.GONE);
            payLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);

            phoneText.setText("联系电话");
        } else if (serviceType == 6) {
            rescueLayout.setVisibility(View.GONE);
            serviceCallLayout.setVisibility(View.VISIBLE);
            baiLayout.setVisibility(View.GONE);
            nannyLayout.setVisibility(View.VISIBLE);
            toCallLayout.setVisibility(View.GONE);
            payLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
            phoneText.setText("速援电话");
        } else {
            rescueLayout.setVisibility(View.GONE);
            serviceCallLayout.setVisibility(View.GONE);
            baiLayout.setVisibility(View.GONE);
            nannyLayout.setVisibility(View.VISIBLE);
            toCallLayout.setVisibility(View.VISIBLE);
            payLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.line_hud).setOnClickListener(this);
        findViewById(R.id.line_call).setOnClickListener(this);
        findViewById(R.id.line_evaluate1).setOnClickListener(this);
        addCarText = (TextView) findViewById(R.id.tv_add_car);
        addCarText.setOnClickListener(this);
        carAdapter = new CarListAdapter(activity);

        shopButton = (TextView) findViewById(R.id.tv_shop);
        getButton = (TextView) findViewById(R.id.tv_get);
        shopButton.setOnClickListener(this);
        getButton.setOnClickListener(this);

        // Both order buttons start out inactive. Only updateOrderButtons makes them clickable,
        // once a service is known.
        shopButton.setClickable(false);
        getButton.setClickable(false);
        // superService 为 1 时使用 nineteen 样式的标题配色
        if(superService == 1){

            findViewById(R.id.title).setBackgroundColor(getResources().getColor(R.color.nineteen_title));
            titleText.setTextColor(getResources().getColor(R.color.white));
            backButton.setTextColor(getResources().getColor(R.color.white));
            Drawable drawable =getResources().getDrawable(R.drawable.title_left_white);
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            backButton.setCompoundDrawables(drawable,null,null,null);
            rightButton.setTextColor(getResources().getColor(R.color.white));
        }
        // Types 5 and 20 get an oval logo with their own placeholder image. All other types get a
        // default service image with corners of radius 7.
        if (serviceType == 5 || serviceType == 20) {
            photoImage.setOval(true);
            if (serviceType == 5) {
                photoImage.setImageResource(R.drawable.defalut_nanny_map);
            } else {
                photoImage.setImageResource(R.drawable.picloading_default);
            }
        } else {
            photoLayout.setBackgroundDrawable(null);
            photoImage.setImageResource(R.drawable.defalut_service);
            photoImage.setOval(false);
            photoImage.setCornerRadius(7, 7, 7, 7);
        }

        // 延迟刷新商家信息
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshShop();
            }
        }, 300);
    }

    /**
     * Fills the header from carShop: logo, name, distance, rating, business hours, phone label and
     * open or closed badge. Type 5 shows the service count where other types show the address.
     */
    public void refreshShop() {
        if (carShop != null) {
            // 车保姆显示服务次数, 其余显示地址
            if (serviceType == 5) {
                addressText.setText("服务次数：" + carShop.getService_count() + "次");
                ImageLoader.getInstance().displayImage(carShop.getLogo(), photoImage,
                        ImageOptions.nannyLogoOptions());
            } else {
                addressText.setText(carShop.getAddress());
                ImageLoader.getInstance().displayImage(carShop.getLogo(), photoImage,
                        serviceType == 20 ? ImageOptions.shopLogoOptions() : ImageOptions.serviceLogoOptions());
            }

            nameText.setText(carShop.getName());
            distanceText.setText(StringUtils.formatDistance(carShop.getDistance()));
            introText.setVisibility(View.GONE);
            rescueIntroText.setVisibility(View.GONE);

            float score = carShop.getAverage_score();
            if(superService == 1){
                RatingUtil.showNineteenRating(findViewById(R.id.line_evaluate), score);
            }else{
                RatingUtil.showRating(findViewById(R.id.line_evaluate), score);
            }
            scoreText.setText(score + "分");
            evaluateCountText.setText("评价(" + carShop.getEvaluation_counts() + ")");

            // If either business hour is empty, 09:30 and 17:30 are written into carShop itself,
            // so later readers see the same defaults.
            if (StringUtils.isNotEmpty(carShop.getBusiness_hours_from()) && StringUtils
                    .isNotEmpty(carShop.getBusiness_hours_to())) {

                timeText.setText("营业时间: " + carShop.getBusiness_hours_from() + "~"
                        + carShop.getBusiness_hours_to());
            } else {
                carShop.setBusiness_hours_from("09:30");
                carShop.setBusiness_hours_to("17:30");
                timeText.setText("营业时间: " + carShop.getBusiness_hours_from() + "~"
                        + carShop.getBusiness_hours_to());
            }

            // Only types 4, 5 and 6 show the shop phone with a label; other types leave phoneText
            // unchanged.
            switch (serviceType) {
                case 4: {
                    phoneText.setText("救援电话: " + carShop.getPhone());
                    break;
                }
                case 5:
                    phoneText.setText("联系电话: " + carShop.getPhone());
                    break;
                case 6: {
                    phoneText.setText("速援电话: " + carShop.getPhone());
                }
                break;
            }

            closeText.setVisibility(View.VISIBLE);
            // Only the exact string "0" counts as open. Any other value, including null, shows the
            // closed badge.
            if ("0".equals(carShop.getOff_work())) {
                // 营业中
                closeText.setText("营业中");
                if(superService == 1){
                    closeText.setTextColor(getResources().getColor(R.color.nineteen_black));
                    closeText.setBackgroundResource(R.drawable.connor_nine_white_stroke_black);
                }else{
                    closeText.setTextColor(getResources().getColor(R.color.white));
                    closeText.setBackgroundResource(R.drawable.connor_btn_green);
                }

            } else {
                closeText.setText("打烊了");
                if(superService == 1){
                    closeText.setTextColor(getResources().getColor(R.color.nineteen_gold));
                    closeText.setBackgroundResource(R.drawable.connor_btn_nineteen_black);
                }else{
                    closeText.setTextColor(getResources().getColor(R.color.white));
                    closeText.setBackgroundResource(R.drawable.connor_btn_orange);
                }
            }
        }
    }

    /** 分类服务选项 */
    public void requestServiceList() {
        // Logged-out users send an empty member id. The reply arrives as message 47, which maps to
        // key 0.
        HttpService.getInstance().getShopServices(carWashId, "" + serviceType,
                CommonUtil.isLogin ? CommonUtil.getMember().getMember_id() : "", superService==0?"0":"1", handler);
    }

    /**
     * Logged in with no cars, only the label changes and the container keeps its views. Logged
     * out, the container is emptied and only the login label is put back.
     */
    public void showCarList() {
        LogUtil.debug("setCars " + (carShop != null ? carShop.getName() : ""));

        if (CommonUtil.isLogin) {

            if (cars.size() <= 0) {
                addCarText.setText("添加车辆");
            } else {
                renderCars(cars);
            }
        } else {
            // 未登录
            addCarText.setText("未登录");
            carContainer.removeAllViews();

            carContainer.addView(addCarText);
        }

    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        // Request codes passed to turnToActivity here (79, 25, 3, 6) are not used when results
        // come back, because onActivityResult switches on resultCode instead.
        switch (v.getId()) {
            case R.id.tv_left:
                onBackPressed();
                break;
            case R.id.tv_right:
                viewShopPhotos();
                break;
            case R.id.tv_title_call:
                final ConfirmDialog dialog = new ConfirmDialog(activity);
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                dialog.showConfirm("客服电话", "400-000-0000", true, "确定", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                        startActivity(intent);
                        dialog.dismiss();
                    }
                }, "取消", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                break;

            // Tapping the photo row and tapping the right title button both open the same photo
            // viewer.
            case R.id.line_photo:
                viewShopPhotos();
                break;
            case R.id.line_call:    //联系人
                if (carShop != null) {
                    callShop();
                }
                break;
            case R.id.line_hud:     // 地图
                if (carShop != null) {
                    bundle = new Bundle();
                    bundle.putSerializable("carshop", carShop);
                    activity.turnToActivity(NavigationActivity.class, false, bundle,
                            79);
                }
                break;
            case R.id.line_evaluate1:   // 评分
                if (carShop != null) {
                    bundle = new Bundle();
                    bundle.putSerializable("carshop", carShop);
                    bundle.putInt("service_type", serviceType);
                    bundle.putString("type", "2");// 2-评价商家
                    activity.turnToActivity(EvaluateListActivity.class, false, bundle,
                            25);
                }
                break;
            case R.id.line_service_call:   //上面电话，联系电话
                if (carShop != null) {
                    callShop();
                }
                break;
            case R.id.tv_add_car:   //  添加
                if (CommonUtil.isLogin) {
                    bundle = new Bundle();
                    bundle.putInt("type", 0);
                    bundle.putInt("source", 1);
                    activity.turnToActivity(CarActivity.class, false, bundle,
                            3);
                } else {
                    bundle = new Bundle();
                    bundle.putInt("source", 2);
                    activity.turnToActivity(LoginActivity.class, false, bundle,
                            6);
                }
                break;
            // The pay bar button, shown for types 4, 5 and 6, uses the same pickup mode 2 as the
            // pickup button.
            case R.id.tv_pay:
            case R.id.tv_get:
                // 上门取送
                payMode = 2;
                checkOrder();
                break;
            case R.id.tv_shop:
                payMode = 1;
                checkOrder();

                break;
        }
    }

    /**
     * Builds the viewer list from the comma-separated photo_addrs. For example, "a.jpg,b.jpg"
     * gives two entries, a value without a comma gives one, and an empty value falls back to the
     * logo alone.
     */
    private void viewShopPhotos() {

        if (carShop != null) {
            String logo = carShop.getLogo();
            String photo_addrs = carShop.getPhoto_addrs();

            ArrayList<String> photos = new ArrayList<>();
            if (!StringUtils.isEmpty(photo_addrs)) {
                if (photo_addrs.contains(",")) {
                    try {
                        photos.addAll(Arrays.asList(photo_addrs.split(",")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    photos.add(photo_addrs);
                }
            } else {
                photos.add(logo);
            }

            Intent intent = new Intent(activity, ViewPagerActivity.class);
            intent.putExtra("photos", photos);
            // The key "postion" is spelled as here, and the viewer must read it under that
            // spelling.
            intent.putExtra("postion", 0);
            intent.putExtra("source", 2);
            intent.putExtra("info", carShop.getIntroduction());
            startActivity(intent);
        }

    }

    /**
     * 联系商家
     */
    public void callShop() {
        // Does nothing when the shop has no phone. The dialog title depends on the type, with 客服电话
        // for types other than 4, 5 and 6.
        final String phone = carShop.getPhone();
        if (!StringUtils.isEmpty(phone)) {
            final ConfirmDialog dialog = new ConfirmDialog(activity);
            String title = "客服电话";
            switch (serviceType) {
                case 4:
                    title = "救援电话";
                    break;
                case 5:
                    title = "联系电话";
                    break;
                case 6:
                    title = "速援电话";
                    break;
            }
            dialog.showConfirm(title, phone, true, "确定", new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    startActivity(intent);
                    dialog.dismiss();
                }
            }, "取消", new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * 到店服务或者上门取送
     */
    private void checkOrder() {
        // Checks run in this order, and each failing check stops with a prompt: shop loaded,
        // logged in, service chosen, at least one car, a car selected, car brand filled in. Only
        // then does prepareCarInfo run.
        if (carShop != null) {
            if (!CommonUtil.isLogin) {
                Bundle bundle = new Bundle();
                bundle.putInt("source", 2);
                activity.turnToActivity(LoginActivity.class, false, bundle,
                        6);
            } else {
                // Either selectedServerType or defaultServerType lets the check pass, but
                // requestServiceOrder later reads selectedServerType only.
                if (selectedServerType == null && defaultServerType == null) {
                    ToastUtil.show(activity, "请选择服务类型", Toast.LENGTH_SHORT);
                } else {
                    if (cars != null && cars.size() > 0) {
                        if (selectedCar == null) {
                            ToastUtil.show(activity, "请先选择需要服务的车辆", Toast.LENGTH_SHORT);
                        } else if (StringUtils.isEmpty(selectedCar.getCar_brand())) {
                            // A selected car with no brand sends the user to the car editor (type
                            // 1, request code 12) instead of ordering.
                            final ConfirmDialog dialog = new ConfirmDialog(activity);
                            dialog.showConfirm("温馨提示", "请补全车辆信息", true, "确定", new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("car", selectedCar);
                                    bundle.putInt("type", 1);
                                    bundle.putInt("source", 1);
                                    turnToActivity(CarActivity.class,
                                            false, bundle,
                                            12);
                                    dialog.dismiss();
                                }
                            }, "取消", new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                        } else {
                            prepareCarInfo();
                        }
                    } else {
                        ToastUtil.show(activity, "请先添加车辆", Toast.LENGTH_SHORT);
                    }
                }
            }
        }
    }

    private boolean recharging;

    // 立即充值
    private void goToRecharge() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("carshop", carShop);
        bundle.putSerializable("car", selectedCar);
        bundle.putString("mode", payMode + "");
        bundle.putSerializable("serverType", selectedServerType);
        bundle.putInt("source", source);
        bundle.putInt("super_service",superService);

        BaseApplication.getInstance().getPreferences().edit().putString("carid", selectedCar.getCar_id()).commit();

        if (!recharging) {
            recharging = true;

            activity.turnToActivity(NurseRechargeActivity.class, false, bundle,
                    68);
        }
    }

    /**
     * Runs only when no request is in flight. With both brand and series ids present, it goes
     * straight to the order check. Otherwise it looks up the series by the car's series name in
     * the local database.
     */
    private void prepareCarInfo() {
        if (!requesting) {
            requesting = true;

            spd();

            if (!StringUtils.isEmpty(selectedCar.getBrand_id())
                    && !StringUtils.isEmpty(selectedCar.getSeries_id())) {
                requestServiceOrder();
            } else {
                DbUtils carDB = BaseApplication.getInstance().getDbUtils();
                Series found = null;
                try {
                    // A database error is logged and treated the same as no match.
                    found = carDB.findFirst(Selector.from(Series.class).where("NAME", "=",
                            selectedCar.getCar_xilie()));
                } catch (Exception e) {
                    LogUtil.error("OrderRechargeActivity", e);
                }

                // On a match, the ids are copied onto the car and sent to the server with
                // updateCar. That reply is message 12, key 3, which then calls
                // requestServiceOrder. Without a match, the order check runs without the ids.
                if (found != null) {
                    selectedCar.setBrand_id(found.getBrand_id());
                    selectedCar.setSeries_id(found.getSeries_id());

                    if (seriesRequest != null) {
                        seriesRequest.cancel();
                    }
                    seriesRequest = CarApi.getInstance().updateCar("1", selectedCar.getCar_id(),
                            selectedCar.getMember_id(), selectedCar.getCar_no(),
                            selectedCar.getCar_type(), selectedCar.getCar_brand(),
                            selectedCar.getCar_xilie(), selectedCar.getCar_kuanshi(),
                            selectedCar.getBrand_id(), selectedCar.getSeries_id(), handler);
                } else {
                    requestServiceOrder();
                }
            }
        }
    }

    private void requestServiceOrder() {

        // Any earlier order check is cancelled, so only the newest reply (message 91, key 4) leads
        // to goToRecharge.
        if (serviceOrderRequest != null) {
            serviceOrderRequest.cancel();
        }
        // The superService flag is sent as "1" only for the value 1, unlike the service list
        // request, which sends "1" for any non-zero value.
        serviceOrderRequest = OrderApi.getInstance().checkServiceOrder(selectedCar.getCar_id(), carShop.getCar_wash_id(),
                CommonUtil.getMember().getMember_id(), selectedServerType.getService_type() + "",
                selectedServerType.getService_id() + "", superService == 1 ? "1" : "0", handler);
    }

    /**
     * Posted to the handler so the views are rebuilt on its thread. Shows at most two cars, then a
     * row for adding cars or showing more.
     */
    public void renderCars(final List<Car> cars) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (carContainer != null) {
                    carContainer.removeAllViews();
                    carContainer.setOrientation(LinearLayout.VERTICAL);
                    // The saved "carid" picks selectedCar, and the saved "lastcarid" picks
                    // lastSelectedCar. Ids not found in the list leave the fields as they were.
                    String carID = BaseApplication.getInstance().getPreferences().getString("carid", "");

                    if (!StringUtils.isEmpty(carID)) {
                        for (int i = 0; i < cars.size(); i++) {
                            if (carID.equals(cars.get(i).getCar_id())) {
                                selectedCar = cars.get(i);
                                break;
                            }
                        }
                    }
                    String lastCarID = BaseApplication.getInstance().getPreferences().getString("lastcarid", "");

                    if (!StringUtils.isEmpty(lastCarID)) {
                        for (int i = 0; i < cars.size(); i++) {
                            if (lastCarID.equals(cars.get(i).getCar_id())) {
                                lastSelectedCar = cars.get(i);
                                break;
                            }
                        }
                    }

                    List<Car> carsToShow = new ArrayList<Car>();
                    // car选择的布局.selectedCar选中的车辆lastSelectedCar上次选中的车辆（默认）
                    if (selectedCar == null) {

                        for (int i = 0; i < 2 && i < cars.size(); i++) {
                            carsToShow.add(cars.get(i));
                        }
                    } else {
                        carsToShow.add(selectedCar);
                        if (lastSelectedCar == null) {

                            for (Car car : cars) {
                                if (!car.equals(selectedCar)) {
                                    carsToShow.add(car);
                                    lastSelectedCar = car;
                                    break;
                                }
                            }
                        } else {
                            if (lastSelectedCar.equals(selectedCar)) {
                                for (Car car : cars) {
                                    if (!car.equals(selectedCar)) {
                                        carsToShow.add(car);
                                        lastSelectedCar = car;
                                        break;
                                    }
                                }
                            } else {
                                carsToShow.add(lastSelectedCar);
                            }
                        }
                    }

                    // The selected car becomes the "last" one, so the chooser later stores it
                    // under "lastcarid" when another car is picked.
                    lastSelectedCar = selectedCar;

                    if (carAdapter != null) {
                        carAdapter.clearData();
                        carAdapter.setCars(cars);
                        carAdapter.setShownCars(carsToShow);
                        NurseHelperActivity.this.cars.size();
                    }

                    for (int i = 0; i < carsToShow.size(); i++) {
                        final Car car = carsToShow.get(i);
                        RelativeLayout carRela = (RelativeLayout) View.inflate(activity,
                                R.layout.item_car_select, null);
                        final int index = i;
                        TextView title = (TextView) carRela.findViewById(R.id.tv_car_type);
                        TextView content = (TextView) carRela.findViewById(R.id.tv_car_brand);
                        if(superService == 1){
                            title.setTextColor(getResources().getColor(R.color.nineteen_black));
                        }
                        // Car type "1" shows 轿车 and any other value shows SUV. The plate is split
                        // after two characters, so "AB1234" reads "AB·1234"; a plate shorter than
                        // two characters would throw.
                        title.setText(("1".equals(car.getCar_type()) ? "[轿车]" : "[SUV]") + " " + car
                                .getCar_no().substring(0, 2) + "·" + car.getCar_no().substring(2,
                                car
                                        .getCar_no().length()));
                        // The second line shows the brand alone when it equals the series name,
                        // shows brand and series otherwise, and is hidden when there is no brand.
                        if (StringUtils.isEmpty(car.getCar_brand())) {
                            content.setVisibility(View.GONE);
                        } else {
                            content.setVisibility(View.VISIBLE);
                            if (car.getCar_brand().equals(car.getCar_xilie())) {
                                content.setText(car.getCar_brand());
                            } else {
                                content.setText(car.getCar_brand() + " " + car.getCar_xilie());
                            }
                        }

                        // Row taps clear the check icon on every child except the add row, which
                        // is a LinearLayout. The tapped row is then found by index, which matches
                        // its child position because car rows are added before the add row.
                        carRela.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                selectedCar = car;
                                View icon;
                                View view;
                                for (int i = 0; i < carContainer.getChildCount(); i++) {
                                    view = carContainer.getChildAt(i);
                                    if (!(view instanceof LinearLayout)) {
                                        icon = view
                                                .findViewById(R.id.iv_alipay);
                                        if (icon != null && icon instanceof ImageView) {
                                            ((ImageView) icon).setImageResource(R.drawable.circle_orange);
                                        }
                                    }
                                }

                                if (index >= 0
                                        && index < carContainer.getChildCount()) {
                                    view = carContainer.getChildAt(index);
                                    if (view instanceof RelativeLayout) {
                                        icon = view
                                                .findViewById(R.id.iv_alipay);
                                        if (icon != null && icon instanceof ImageView) {
                                            ((ImageView) icon).setImageResource(R.drawable.circle_orange_checked);

                                            if ("1".equals(car.getCar_type())) {
                                            }
                                        }
                                    }
                                }
                            }
                        });

                        carContainer.addView(carRela);
                    }

                    // Clicking the first row selects the first shown car. That is the preferred
                    // car if one was found, otherwise the first car in the list.
                    if (carContainer.getChildAt(0) != null) {
                        carContainer.getChildAt(0).performClick();
                    }

                    LinearLayout line = (LinearLayout) View.inflate(activity,
                            R.layout.item_car_add, null);
                    TextView carManage = (TextView) line.findViewById(R.id.tv_car_manage);
                    carManage.setTextColor(superService == 1 ? getResources().getColor(R.color.nineteen_gold) : getResources().getColor(R.color.green));
                    line.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // With cars in the adapter, the row opens the chooser; without cars,
                            // it opens the add-car screen.
                            if (carAdapter != null && carAdapter.getCount() > 0) {
                                showCarChooser();
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putInt("type", 0);
                                bundle.putInt("source", 1);
                                activity.turnToActivity(CarActivity.class, false, bundle,
                                        3);
                            }

                        }
                    });

                    // The label depends on the adapter count, so it reads 更多车辆 whenever the member
                    // has cars, even if only one or two exist.
                    if (carAdapter != null && carAdapter.getCount() > 0) {
                        carManage.setText("更多车辆");
                    } else {
                        carManage.setText("添加车辆");
                    }
                    carContainer.addView(line);
                }
            }
        });
    }

    /**
     * A pick saves the chosen car as "carid" and the previous one as "lastcarid", then calls
     * showCarList. Because renderCars reads those preferences, the new choice comes first.
     */
    private void showCarChooser() {

        final CarPickerDialog dialog = new CarPickerDialog(activity);
        dialog.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                // Taps within 500 ms of the previous one are ignored.
                if (!CommonUtil.isFastClick(500L)) {
                    selectedCar = carAdapter.getCar(position);
                    BaseApplication.getInstance().getPreferences().edit()
                            .putString("carid", selectedCar.getCar_id()).commit();
                    if (lastSelectedCar != null) {
                        BaseApplication.getInstance().getPreferences().edit()
                                .putString("lastcarid", lastSelectedCar.getCar_id()).commit();
                    }

                    showCarList();

                    dialog.dismiss();
                }

            }
        });
        dialog.setAdapter(carAdapter);
        dialog.setOnAddClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!CommonUtil.isFastClick(500L)) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 0);
                    bundle.putInt("source", 1);
                    activity.turnToActivity(CarActivity.class, false, bundle,
                            3);

                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /* 中院的显示切换布局设置*/
    private void renderServiceTabs(Map<Integer, List<ServerType>> map) {

        serviceTypeTabLayout.setWeightSum(3.0F);
        serviceTypeTabLayout.removeAllViews();
        View childView;
        List<ServerType> temp = map.get(serviceType);
        if (temp != null) {
            addServiceTab(serviceType, temp);
        }

        for (Map.Entry<Integer, List<ServerType>> entry : map.entrySet()) {
            if (serviceType != entry.getKey()) {
                addServiceTab(entry.getKey(), entry.getValue());
            }
        }

        if (serviceTypeTabLayout.getChildCount() > 0) {
            childView = serviceTypeTabLayout.getChildAt(0);
            // The tag is the Integer type set in addServiceTab, so this unboxing depends on every
            // tab having gone through that method.
            int type = (Integer) childView.getTag();
            List<ServerType> data = map.get(type);
            if (data != null) {
                final TextView tab = (TextView) childView
                        .findViewById(R.id.tv_serviec_type);
                final View bottom = childView.findViewById(R.id.view_bottom);
                selectServiceTab(type, tab, bottom, data);
            }
        }
    }

    /**
     * The parameter serviceType shadows the field, so the label and click handler use the tab's
     * own type. Each tab takes weight 1 of a sum of 3, which is a third of the row.
     */
    private void addServiceTab(int serviceType, final List<ServerType> serverTypes) {
        View view = View.inflate(activity, R.layout.item_service_type, null);
        LinearLayout.LayoutParams tabParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        tabParam.weight = 1;
        view.setLayoutParams(tabParam);
        final TextView tabText = (TextView) view
                .findViewById(R.id.tv_serviec_type);
        final View bottom = view.findViewById(R.id.view_bottom);

        String text = "服务";
        switch (serviceType) {
            case 1:
                text = "保养";
                break;
            case 2:
                text = "钣喷/快修";
                break;
            case 3:
                text = "美容";
                break;
            case 4:
                text = "救援";
                break;
            case 5:
                text = "车保姆";
                break;
            case 6:
                text = "速援";
                break;
        }

        tabText.setText(text);
        view.setTag(serviceType);

        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the active tab is ignored, so its service rows are not rebuilt and the
                // selection is kept.
                if (serviceType != activeServiceType) {
                    selectServiceTab(serviceType, tabText, bottom, serverTypes);

                    if (clearSelectionOnSwitch) {
                        selectedServerType = null;
                        selectedServerTypeIndex = -1;
                    }
                }
            }
        });
        serviceTypeTabLayout.addView(view);
    }

    /**
     * Rebuilds the service rows for the given type and marks only its tab and underline selected.
     * Row positions restart at 0, which is what selectedServerTypeIndex refers to.
     */
    private void selectServiceTab(int serviceType, final TextView tab, final View bottom,
            final List<ServerType> serverTypes) {
        serverTypeContainer.removeAllViews();
        activeServiceType = serviceType;
        View v;
        for (int i = 0; i < serviceTypeTabLayout.getChildCount(); i++) {
            v = serviceTypeTabLayout.getChildAt(i);
            int type = (Integer) v.getTag();

            TextView child = (TextView) v
                    .findViewById(R.id.tv_serviec_type);
            View childBottom = v.findViewById(R.id.view_bottom);
            child.setSelected(false);
            childBottom.setSelected(false);
        }
        tab.setSelected(true);
        bottom.setSelected(true);

        for (int i = 0; i < serverTypes.size(); i++) {
            addServerTypeRow(i, serverTypes.get(i));
        }
    }

    /**
     * Groups the services by type on the handler's thread. Types 4, 5 and 6 keep only their own
     * type. Other types keep only type 1, 2 or 3, and only when it equals serviceType, so type 20
     * ends with an empty map.
     */
    private void loadServerTypes(final List<ServerType> serverTypes) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Map<Integer, List<ServerType>> map = new HashMap<Integer, List<ServerType>>();

                for (ServerType serverType : serverTypes) {
                    int key = serverType.getService_type();
                    List<ServerType> data = map.get(key);
                    if (data == null) {
                        data = new ArrayList<ServerType>();
                    }
                    // 救援、车保姆、速援只保留当前服务
                    if (serviceType == 4 || serviceType == 5
                            || serviceType == 6) {
                        if (key == serviceType) {
                            data.add(serverType);
                            map.put(key, data);
                        }
                    } else {
                        // 筛选出只有保养，美容，喷漆这3种
                        if (key == 1
                                || key == 2
                                || key == 3) {
                            // 是选中的服务
                            if (key == serviceType) {
                                data.add(serverType);
                                map.put(key, data);
                            }
                        }
                    }
                }
                // The earlier row index is saved before the rows are rebuilt, so the selection can
                // be restored below.
                double previousIndex = selectedServerTypeIndex;
                renderServiceTabs(map);

                // For types 4, 5 and 6 with nothing chosen yet, the first row is clicked
                // automatically. That click sets the index to 0 while previousIndex stays -1, so
                // the restore step below is skipped.
                if ((serviceType == 4 || serviceType == 5
                        || serviceType == 6)
                        && serverTypeContainer.getChildCount() > 0
                        && serverTypeContainer.getChildAt(0) != null && selectedServerTypeIndex == -1) {
                    serverTypeContainer.getChildAt(0)
                            .findViewById(R.id.rela_server_type).performClick();
                } else {

                    // Otherwise the buttons follow the first service of the current type. If that
                    // type has no entries, as for type 20, they follow the first service in the
                    // whole list.
                    List<ServerType> temp = map.get(serviceType);
                    ServerType serverType = null;
                    if (temp != null && temp.size() > 0) {
                        serverType = temp.get(0);
                    } else {
                        serverType = serverTypes.get(0);
                    }

                    updateOrderButtons(serverType);
                }
                // Clicks the previously chosen row again if it still exists. For example, with
                // index 2 and three rows, row 2 is clicked; with index 3 and three rows, nothing
                // happens. Because the index already equals that position, the click takes the
                // toggle path and flips contentExpanded.
                if (previousIndex < serverTypeContainer.getChildCount() && previousIndex!=-1) {

                    serverTypeContainer.getChildAt((int) selectedServerTypeIndex)
                            .findViewById(R.id.rela_server_type).performClick();
                }
            }
        });
    }

    public void addServerTypeRow(final int position, final ServerType serverType) {
        LinearLayout line;
        // superService 1 uses the nineteen row layout, which must contain the same view ids.
        if(superService == 1){
            line = (LinearLayout) View.inflate(activity,
                    R.layout.item_server_type_nine, null);
        }else{
            line = (LinearLayout) View.inflate(activity,
                    R.layout.item_server_type, null);
        }

        TextView serviceName = (TextView) line.findViewById(R.id.tv_server_type);
        RelativeLayout titleLayout = (RelativeLayout) line
                .findViewById(R.id.rela_server_type);

        TextView memberPrice = (TextView) line.findViewById(R.id.tv_server_member_price);
        TextView originalPrice = (TextView) line.findViewById(R.id.tv_server_original_price);

        TextView content = (TextView) line.findViewById(R.id.tv_server_type_content);
        TextView mountings = (TextView) line.findViewById(R.id.tv_mountings);
        RelativeLayout rela_mountings = (RelativeLayout) line.findViewById(R.id.rela_mountings);
        View viewType = line.findViewById(R.id.view_type);

        serviceName.setText(serverType.getService_name());
        memberPrice.setText("¥" + DoubleUtil.formatNumber(serverType.getMember_price(), "##0.##"));
        originalPrice.setText("¥" + DoubleUtil.formatNumber(serverType.getOriginal_price(), "##0.##"));
        // flag and flag2 record whether the content and accessories are empty. The detail panel
        // only opens when at least one of them has text.
        final boolean flag = StringUtils.isEmpty(serverType.getService_content());
        final boolean flag2 = StringUtils.isEmpty(serverType.getAccessories());

        content.setText(flag ? "暂无内容" : serverType.getService_content());
        mountings.setText(flag2 ? "暂无内容" : serverType.getAccessories());

        // A tap makes this service the selection and refreshes the order buttons and the bottom
        // price. It resets every row's icon and hides every panel before marking this row.
        titleLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedServerType = serverType;
                updateOrderButtons(serverType);

                View icon;
                View view;
                View contentLine;
                // 遍历全部服务点击按钮
                for (int i = 0; i < serverTypeContainer.getChildCount(); i++) {
                    view = serverTypeContainer.getChildAt(i);
                    if (view instanceof LinearLayout) {
                        // 点击的服务
                        icon = view
                                .findViewById(R.id.iv_server_type);
                        // 将全部的按钮都设置为未点击
                        if (icon != null && icon instanceof ImageView) {
                            ((ImageView) icon).setImageResource(R.drawable.circle_orange);
                        }
                        contentLine = view
                                .findViewById(R.id.line_server_type_content);

                        if (contentLine != null && contentLine instanceof LinearLayout) {
                            contentLine.setVisibility(View.GONE);
                        }
                    }
                }
                // 将选中的服务点击按钮设置为选中
                if (position >= 0 && position < serverTypeContainer.getChildCount()) {

                    view = serverTypeContainer.getChildAt(position);

                    if (view instanceof LinearLayout) {
                        icon = view
                                .findViewById(R.id.iv_server_type);

                        if (icon != null && icon instanceof ImageView) {
                            ((ImageView) icon).setImageResource(R.drawable.circle_orange_checked);
                        }
                        memberPriceText.setText("¥" + DoubleUtil.formatNumber(serverType.getMember_price(), "##0.##"));
                        contentLine = view
                                .findViewById(R.id.line_server_type_content);
                        // 展开 点击一次展开, 展开后再点收起
                        if (contentLine instanceof LinearLayout) {
                            // Tapping the same row again closes its panel if it was open and
                            // reopens it otherwise. Tapping a different row always opens its
                            // panel, as long as the panel has text.
                            if (selectedServerTypeIndex == position) {
                                if (contentExpanded) {
                                    contentExpanded = false;
                                    contentLine.setVisibility(View.GONE);
                                } else {
                                    contentExpanded = true;
                                    if(!flag||!flag2){
                                        contentLine.setVisibility(View.VISIBLE);
                                    }

                                }
                            } else {
                                contentExpanded = true;
                                // 展开服务列表
                                if(!flag||!flag2){
                                    contentLine.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        selectedServerTypeIndex = position;
                    }
                }
            }
        });

        serverTypeContainer.addView(line);
    }

    /** 更新预约按钮状态 */
    private void updateOrderButtons(ServerType serverType) {
        String mode = serverType.getService_mode();
        // Types 4 and 5 are forced to "2", so they always reach the final branch below: a single
        // clickable 立即下单 button. Type 6 uses its own mode.
        if(serverType.getService_type() == 4||serverType.getService_type() == 5){
            mode="2";
        }
            if (!StringUtils.isEmpty(mode)) {
                // 混合
                if (mode.contains(",")) {
                    if(serverType.getService_type() == 4||serverType.getService_type() == 5){
                        serviceButtonLayout.setWeightSum(1);
                        shopButton.setVisibility(View.GONE);
                        getButton.setVisibility(View.VISIBLE);
                        getButton.setBackgroundResource(R.drawable.connor_btn_orange);
                        getButton.setText("立即下单");
                        getButton.setClickable(true);
                    }else {

                        // A weight sum of 2 gives each visible button half the row; a sum of 1
                        // lets a single button fill it.
                        serviceButtonLayout.setWeightSum(2);

                        shopButton.setVisibility(View.VISIBLE);
                        getButton.setVisibility(View.VISIBLE);
                        if (superService == 1) {
                            getButton.setTextColor(getResources().getColor(R.color.nineteen_black));
                            getButton.setBackgroundResource(R.drawable.connor_nine_white_stroke_black);
                            shopButton.setTextColor(getResources().getColor(R.color.nineteen_gold));
                            shopButton.setBackgroundResource(R.drawable.connor_nine_black);
                        } else {
                            getButton.setBackgroundResource(R.drawable.connor_btn_green);
                            shopButton.setBackgroundResource(R.drawable.connor_btn_orange);
                        }
                        getButton.setClickable(true);
                        shopButton.setClickable(true);
                    }
                } else {
                    if ("1".equals(mode)) {
                        if(serverType.getService_type() == 4||serverType.getService_type() == 5){
                            serviceButtonLayout.setWeightSum(1);
                            getButton.setVisibility(View.GONE);
                            shopButton.setVisibility(View.VISIBLE);
                            shopButton.setBackgroundResource(R.drawable.connor_btn_orange);
                            shopButton.setText("立即下单");
                            shopButton.setClickable(true);
                        }else {
                            //到店服务
                            serviceButtonLayout.setWeightSum(2);

                            shopButton.setVisibility(View.VISIBLE);
                            getButton.setVisibility(View.VISIBLE);
                            shopButton.setText("到店服务");
                            getButton.setText("上门取送");
                            if (superService == 1) {
                                getButton.setTextColor(getResources().getColor(R.color.white));
                                getButton.setBackgroundResource(R.drawable.connor_nine_gray);
                                shopButton.setTextColor(getResources().getColor(R.color.nineteen_gold));
                                shopButton.setBackgroundResource(R.drawable.connor_nine_black);
                            } else {
                                getButton.setBackgroundResource(R.drawable.connor_cccc);
                                shopButton.setBackgroundResource(R.drawable.connor_btn_orange);
                            }
                            getButton.setClickable(false);
                            shopButton.setClickable(true);
                        }
                    } else {

                        if(serverType.getService_type() == 4||serverType.getService_type() == 5){
                            serviceButtonLayout.setWeightSum(1);
                            shopButton.setVisibility(View.GONE);
                            getButton.setVisibility(View.VISIBLE);
                            getButton.setBackgroundResource(R.drawable.connor_btn_orange);
                            getButton.setText("立即下单");
                            getButton.setClickable(true);
                        }else {
                            // 上门取送
                            serviceButtonLayout.setWeightSum(2);
                            shopButton.setVisibility(View.VISIBLE);
                            getButton.setVisibility(View.VISIBLE);
                            shopButton.setText("到店服务");
                            getButton.setText("上门取送");
                            if (superService == 1) {
                                getButton.setTextColor(getResources().getColor(R.color.nineteen_gold));
                                getButton.setBackgroundResource(R.drawable.connor_nine_white_stroke_black);
                                shopButton.setTextColor(getResources().getColor(R.color.white));
                                shopButton.setBackgroundResource(R.drawable.connor_nine_gray);
                            } else {
                                getButton.setBackgroundResource(R.drawable.connor_btn_green);
                                shopButton.setBackgroundResource(R.drawable.connor_cccc);
                            }
                            getButton.setClickable(true);
                            shopButton.setClickable(false);
                        }
                    }
                }
            } else {
                if(serverType.getService_type() == 4||serverType.getService_type() == 5){
                    serviceButtonLayout.setWeightSum(1);
                    getButton.setVisibility(View.GONE);
                    shopButton.setVisibility(View.VISIBLE);
                    shopButton.setBackgroundResource(R.drawable.connor_btn_orange);
                    shopButton.setText("立即下单");
                    shopButton.setClickable(false);
                }else {
                    serviceButtonLayout.setWeightSum(2);

                    shopButton.setVisibility(View.VISIBLE);
                    getButton.setVisibility(View.VISIBLE);
                    if (superService == 1) {
                        getButton.setTextColor(getResources().getColor(R.color.white));
                        getButton.setBackgroundResource(R.drawable.connor_nine_gray);
                        shopButton.setTextColor(getResources().getColor(R.color.white));
                        shopButton.setBackgroundResource(R.drawable.connor_nine_gray);
                    } else {
                        getButton.setBackgroundResource(R.drawable.connor_cccc);
                        shopButton.setBackgroundResource(R.drawable.connor_cccc);
                    }
                    getButton.setClickable(false);
                    shopButton.setClickable(false);
                }
            }
        }

    /** 请求商家详细信息 */
    public void requestShopDetail() {
        // Sends the current longitude and latitude with the shop id and the fixed argument "2".
        // The reply is message 27, key 1.
        HttpService.getInstance()
                .getShopDetail("" + CommonUtil.location.longitude, "" + CommonUtil.location.latitude, carWashId, "2",
                        CommonUtil.isLogin ? CommonUtil.getMember().getMember_id() : "",
                        handler);
    }

    /** 请求车辆列表 */
    public void requestCars() {
        // Asks only when logged in with a member loaded, using the fixed arguments "1" and "50".
        // The reply is message 11, key 2.
        if (CommonUtil.isLogin && CommonUtil.getMember() != null) {
            CarApi.getInstance().getCarList(CommonUtil.getMember().getMember_id(), "1", "50", handler);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on the result code the returning screen set, not on the request code. Codes 2
        // and 3 reload the cars; 6 resets the service choice and reruns the whole load chain; 1
        // with an order flag closes this page; 25 reloads the shop detail.
        switch (resultCode) {
            case 2:
            case 3:
                requestCars();
                break;
            case 6:
                // needReload is set again so the rerun chain also fetches the cars after the shop
                // detail.
                needReload = true;
                selectedServerTypeIndex = -1;
                selectedServerType = null;
                requestServiceList();
                break;
            case 1:
                // A finished order closes this page with result 1. service_type 5 is passed back
                // only when the returning screen sent it.
                if (data != null && data.getBooleanExtra("order", false)) {
                    Intent intent = new Intent();
                    intent.putExtra("order", true);
                    // 车保姆下单时带回服务类型
                    if (5 == data.getIntExtra("service_type", -1)) {
                        intent.putExtra("service_type", 5);
                    }
                    setResult(1, intent);
                    finish();
                }
                break;
            case 25:    // 评论成功后调到本页面
                requestShopDetail();
                break;
        }


    }

    /**
     * Turns response message codes into result keys and dispatches them. The response paths below
     * then drive the load chain and the order chain.
     */
    private Handler handler = new MessageHandler() {
        // 将消息类型转换为结果键: 0-服务列表 1-商家详情 2-车辆列表 3-修改车辆 4-服务下单
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 11:
                    dispatch(msg, 2);
                    break;
                case 12:
                    dispatch(msg, 3);
                    break;
                case 27:
                    dispatch(msg, 1);
                    needReload = false;
                    break;
                case 47:
                    dispatch(msg, 0);
                    break;
                case 91:
                    dispatch(msg, 4);
                    break;
            }
        }

        @Override
        public void onSuccess(Message msg, int key) {
            switch (key) {
                case 0:
                    @SuppressWarnings("unchecked")
                    List<ServerType> list = (List<ServerType>) msg.obj;

                    // An empty or null service list leaves the rows as they are, but the shop
                    // detail is still requested so the chain goes on.
                    if (list != null && list.size() > 0) {
                        loadServerTypes(list);
                    }
                    requestShopDetail();
                    break;
                case 1:
                    CarShop carShop = (CarShop) msg.obj;
                    // A null shop keeps any earlier carShop. Cars load only when logged in and
                    // needReload is set; when logged out, dpd is called instead.
                    if (carShop != null) {
                        NurseHelperActivity.this.carShop = carShop;
                        refreshShop();
                    }
                    if (CommonUtil.isLogin && CommonUtil.getMember() != null) {
                        if (needReload) {
                            spd();
                            requestCars();
                        }
                    } else {
                        dpd();
                    }
                    break;
                case 2:
                    dpd();

                    @SuppressWarnings("unchecked")
                    List<Car> cars = (List<Car>) msg.obj;
                    // The response list replaces the field itself, so carAdapter and later checks
                    // see the new list after showCarList.
                    if (cars != null && cars.size() > 0) {
                        NurseHelperActivity.this.cars = cars;
                    } else {
                        NurseHelperActivity.this.cars.clear();

                    }
                    showCarList();

                    break;
                case 3:
                    // The car now has its brand and series ids on the server, so the order check
                    // can run.
                    requestServiceOrder();
                    break;
                case 4:
                    dpd();
                    // requesting is cleared before goToRecharge so a later tap can start a new
                    // order check.
                    requesting = false;
                    goToRecharge();

                    break;
            }
        }

        @Override
        public void onError(Message msg, int key) {
            // Clears requesting for the car-update and order-check keys so the user can tap again,
            // then hands over to the base handling.
            dpd();
            if (key == 3 || key == 4) {
                requesting = false;
            }
            super.onError(msg, key);
        }

        @Override
        public void onFailure(Message msg, int key) {
            dpd();
            if (key == 3 || key == 4) {
                requesting = false;
            }
            super.onFailure(msg, key);
        }
    };
    /**
     * Found in initViews; only types 5 and 6 reach it, and only type 5 makes the call button
     * visible.
     */
    private TextView titleCallButton;
}
