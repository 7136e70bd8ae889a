/*
 * Builds the order screen for one car wash shop passed in the "carshop" extra. It shows the shop's
 * details and prices, lets a logged-in user pick a car, a coupon, account balance and an external
 * pay type, and asks for confirmation before paying. Requests started in onCreate, onResume,
 * loadCars and requestRoute all report to the shared OrderRechargeHandler, and results from other
 * screens come back through onActivityResult, keyed on result code. totalAmount, payAmount and
 * surplusAmount are shared pricing state: setBalanceChecked and setCouponChecked store their flag
 * and then call updatePayAmount, which starts again from totalAmount and takes off the coupon and
 * then the balance. The navigation button registers this activity as the AMapNavi listener so that
 * a successful route calculation opens HudActivity; onDestroy removes that listener and the pay
 * receiver registered in onCreate.
 */
package com.galtelix.carwash.recharge;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.galtelix.carwash.R;
import com.galtelix.carwash.adapter.CarAdapter;
import com.galtelix.carwash.base.BaseActivity;
import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.Car;
import com.galtelix.carwash.bean.CarShop;
import com.galtelix.carwash.bean.Code;
import com.galtelix.carwash.bean.PayConfig;
import com.galtelix.carwash.car.CarActivity;
import com.galtelix.carwash.evaluate.EvaluateListActivity;
import com.galtelix.carwash.http.CancelToken;
import com.galtelix.carwash.http.ApiClient;
import com.galtelix.carwash.http.CarRequester;
import com.galtelix.carwash.http.CarWashApi;
import com.galtelix.carwash.http.ShopApi;
import com.galtelix.carwash.hud.NavigationActivity;
import com.galtelix.carwash.login.LoginActivity;
import com.galtelix.carwash.photo.ViewPagerActivity;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.DisplayOptions;
import com.galtelix.carwash.util.DoubleUtil;
import com.galtelix.carwash.util.Logger;
import com.galtelix.carwash.util.StarRatingHelper;
import com.galtelix.carwash.util.StringUtils;
import com.galtelix.carwash.view.AutoSplitLineTextView;
import com.galtelix.carwash.view.ListDialog;
import com.galtelix.carwash.view.MessageDialog;
import com.galtelix.carwash.view.Toaster;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements AMapNaviListener only to react to route calculation results. All taps go through
 * onClick, because initViews sets this activity as the click listener on each tappable view.
 */
public class OrderRechargeActivity extends BaseActivity implements AMapNaviListener {
    private TextView backButton;
    //top tab
    private TextView introTab, payButton;
    //bottom
    private TextView rechargeButton, bottomButton;
    private RelativeLayout shopInfoLayout;
    //shop info
    private ImageView shopLogo;
    private TextView shopName, shopNameText, scoreText, evaluationCountText, businessHoursText, distanceText, carMemberPriceText,
            statusText, suvMemberPriceText, carOriginalPriceText, suvOriginalPriceText, loginText;
    private AutoSplitLineTextView address, description;
    LinearLayout carListLayout;
    private LinearLayout couponLayout, paymentLayout;
    private LinearLayout ratingLayout;
    //balance
    TextView balanceAmountText;
    private TextView balanceLabel, couponCountText, couponCompName, couponCodeName, balanceDetail,
            alipayLabel, wechatLabel, unionPayLabel, couponLabel;
    private TextView payTotalText, confirmPayText;
    private ImageView balanceIcon, alipayIcon, wechatIcon, unionPayIcon, couponIcon;
    /**
     * Selected external pay type: 2 for the alipay_layout row, 3 for wechat_layout, 4 for
     * union_pay_layout and -1 for none. It starts at 1, but initViews sets it to 3 before any tap,
     * so the wechat row is preselected.
     */
    int payType = 1;
    private int defaultPayType = 1;
    /**
     * In this class these flags are written only by setBalanceChecked and setCouponChecked, so
     * every change is followed by a recalculation of the pay amount. applyBalance and applyCoupon
     * read them.
     */
    boolean balanceUsed, couponUsed;
    /**
     * totalAmount is the price before deductions. payAmount is what is left for the external pay
     * type after coupon and balance. surplusAmount is the part covered by balance, and stays 0
     * when balance is unchecked or the coupon already covers everything.
     */
    double surplusAmount, payAmount, totalAmount;
    boolean isRouting = false;

    private ProgressDialog progressDialog;
    private boolean returnToMain;
    //bottom payment
    Code selectedCode;
    PayConfig payConfig;
    Car selectedCar;
    /**
     * One-shot guard in refreshShopInfo: the first refresh after login ticks balance (and the
     * coupon, if one is selected) and sets this. Later refreshes leave the user's choices alone.
     */
    boolean priceLoaded;
    List<Car> carList;
    CarShop carShop;
    CarAdapter carListAdapter;
    /**
     * Car selected during the previous showCars call. It is shown as the second visible row when
     * the selection has changed since then.
     */
    private Car lastSelectedCar;
    /**
     * Fields without a modifier are package-private, so same-package classes such as the handler
     * and listeners built with this activity can read and set them.
     */
    RechargePayment navigationHelper;
    WeChatPayment shopLoader;
    PaymentManager orderHelper;
    String pendingOrderId;
    String pendingOrderType;
    /**
     * Set when a car screen returns a result (codes 3 and 2), so the next onResume reloads the car
     * list even if one is already loaded.
     */
    private boolean carListDirty;
    /**
     * Receives the responses of every request this screen starts: pay config, user info, cars and
     * the shop query.
     */
    Handler handler = new OrderRechargeHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_recharge);
        // The screen expects this extra. refreshShopInfo and showCars read carShop without a null
        // check.
        carShop = (CarShop) getIntent().getSerializableExtra("carshop");
        stateList.add(carShop);
        if (savedInstanceState != null) {
            getInstanceState(savedInstanceState);
        }
        initViews();
        spd();
        carListAdapter = new CarAdapter(this);
        // payConfig arrives through the handler. Until it is set, the pay button does nothing for
        // a logged-in user. The token is kept in asyncHandlers with the other request tokens.
        CancelToken token = CarWashApi.getInstance().getPayConfig(handler);
        asyncHandlers.add(token);
        // The pay receiver registered here is unregistered in onDestroy, so the two calls must
        // stay paired.
        shopLoader = new WeChatPayment(this, handler);
        shopLoader.registerPayReceiver();
    }


    private void initViews() {
        backButton = (TextView) findViewById(R.id.tile_btn_back);
        backButton.setOnClickListener(this);
        introTab = (TextView) findViewById(R.id.tab_shop);
        introTab.setText("车场介绍");
        introTab.setOnClickListener(this);
        introTab.setTextColor(getResources().getColor(R.color.gray_light));
        payButton = (TextView) findViewById(R.id.pay_btn);
        payButton.setOnClickListener(this);
        rechargeButton = (TextView) findViewById(R.id.recharge_btn);
        rechargeButton.setOnClickListener(this);
        RelativeLayout alipayLayout, wechatLayout, unionPayLayout, balanceLayout;
        balanceLayout = (RelativeLayout) findViewById(R.id.balance_layout);
        alipayLayout = (RelativeLayout) findViewById(R.id.alipay_layout);
        wechatLayout = (RelativeLayout) findViewById(R.id.wechat_layout);
        unionPayLayout = (RelativeLayout) findViewById(R.id.union_pay_layout);
        findViewById(R.id.callBtn).setOnClickListener(this);
        findViewById(R.id.navigationBtn).setOnClickListener(this);
        shopInfoLayout = (RelativeLayout) findViewById(R.id.car_info);
        ratingLayout = (LinearLayout) findViewById(R.id.shop_ratebar);
        findViewById(R.id.shop_evaluate).setOnClickListener(this);
        balanceLayout.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        unionPayLayout.setOnClickListener(this);
        balanceAmountText = (TextView) findViewById(R.id.order_balance);
        balanceLabel = (TextView) findViewById(R.id.rechage_remainder);
        couponCountText = (TextView) findViewById(R.id.textView4);
        couponCompName = (TextView) findViewById(R.id.textView3);
        couponCodeName = (TextView) findViewById(R.id.textView5);
        balanceDetail = (TextView) findViewById(R.id.balance_detail);
        alipayLabel = (TextView) findViewById(R.id.alipay_label);
        wechatLabel = (TextView) findViewById(R.id.wechat_label);
        unionPayLabel = (TextView) findViewById(R.id.union_pay_label);
        couponLabel = (TextView) findViewById(R.id.coupon_label);
        carMemberPriceText = (TextView) findViewById(R.id.car_member_price_text);
        carOriginalPriceText = (TextView) findViewById(R.id.car_original_price_text);
        suvMemberPriceText = (TextView) findViewById(R.id.suv_member_price_text);
        suvOriginalPriceText = (TextView) findViewById(R.id.suv_original_price_text);
        balanceIcon = (ImageView) findViewById(R.id.order_balance_icon);
        alipayIcon = (ImageView) findViewById(R.id.ali_pay);
        wechatIcon = (ImageView) findViewById(R.id.wechat_pay);
        unionPayIcon = (ImageView) findViewById(R.id.union_pay);
        couponIcon = (ImageView) findViewById(R.id.order_coupon);
        bottomButton = (TextView) findViewById(R.id.rechage_pay_btn);
        shopLogo = (ImageView) findViewById(R.id.upper_autolist_image);
        shopLogo.setOnClickListener(this);
        shopName = (TextView) findViewById(R.id.textView1);
        scoreText = (TextView) findViewById(R.id.textView_ratingnum1);
        evaluationCountText = (TextView) findViewById(R.id.textView_ratingnum2);
        address = (AutoSplitLineTextView) findViewById(R.id.textView_shopdetail_address);
        address.setLines(2);
        businessHoursText = (TextView) findViewById(R.id.textView_shopdetail_businessHours);
        statusText = (TextView) findViewById(R.id.textView_shopdetail_businessStatus);
        // Screens 480 wide or narrower get 12dip text for the name, hours and address so they fit.
        if (BaseApplication.getInstance().getScreenWidth() <= 480) {
            shopName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
            businessHoursText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
            address.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
        }

        distanceText = (TextView) findViewById(R.id.textView_shopdetail_distance);
        description = (AutoSplitLineTextView) findViewById(R.id.textView_motifyname2);
        shopNameText = (TextView) findViewById(R.id.companyName);
        loginText = (TextView) findViewById(R.id.notLogin);
        carListLayout = (LinearLayout) findViewById(R.id.car_list);
        couponLayout = (LinearLayout) findViewById(R.id.couponLayout);
        couponLayout.setOnClickListener(this);
        paymentLayout = (LinearLayout) findViewById(R.id.payment_layout);
        paymentLayout.setOnClickListener(this);
        payTotalText = (TextView) findViewById(R.id.total_salary_text);
        confirmPayText = (TextView) findViewById(R.id.total_salary);
        loginText.setOnClickListener(this);
        // payType and the highlighted row must agree; both are set to the wechat row here, and
        // every pay-type tap in onClick updates both.
        payType = 3;
        setPayTypeSelected(R.id.wechat_layout);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        TextView titleText = (TextView) findViewById(R.id.tile_title_text);
        titleText.setText("下单");
    }

    /*
    随着用户状态变化，要对界面内容整体刷新
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Logged-in state is checked on every resume because login happens on another screen, and
        // the result must be reflected when the user comes back.
        if (AppHelper.loggedIn && AppHelper.loadUser() != null) {
            balanceDetail.setVisibility(View.VISIBLE);
            paymentLayout.setVisibility(View.VISIBLE);
            // Refreshes the user (and with it the balance) on every resume; the response goes to
            // the handler.
            ApiClient.getInstance().getUserInfo(AppHelper.loadUser().getMember_id(), handler);
            // Because && binds tighter than ||, this reloads when the list is null or empty, or
            // when it has cars but was marked dirty. A loaded, clean list is not fetched again.
            if (carList != null && carList.size() > 0 && carListDirty || carList == null || carList.size() == 0) {
                carListDirty = false;
                loadCars();
            }
        } else {
            //没登录
            balanceDetail.setVisibility(View.GONE);
            couponCountText.setText("");
            couponCodeName.setText("");
            couponCompName.setText("");
            loginText.setText("未登录");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Requests page "1" with page size "50" for the logged-in member, so it must only be called
     * when loadUser() returns a user. Cars come back through the handler.
     */
    final void loadCars() {
        CarRequester.getInstance().requestCars(AppHelper.loadUser().getMember_id(), "1", "50", handler);
    }

    //支付成功处理
    final void showPaySuccessDialog() {
        MessageDialog dialog = new MessageDialog(this);
        dialog.setTitle("温馨提示");
        dialog.setMessage("订单支付成功", true);
        dialog.setRightButton("确定", new OrderRechargeBackListener(this, dialog), true);
        dialog.setOnDismissListener(new OrderRechargeDialogDismissListener(this));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    //选择车辆
    void showCars(List<Car> cars) {
        carListLayout.removeAllViews();
        carListLayout.setOrientation(LinearLayout.VERTICAL);
        // The "carid" setting is written in onActivityResult when a car screen returns one, so the
        // car the user last chose is preferred here. With no match, selectedCar keeps its earlier
        // value.
        String carId = BaseApplication.getInstance().getSettings().getString("carid", "");
        if (!StringUtils.isEmpty(carId)) {
            for (int i = 0; i < cars.size(); i++) {
                if (carId.equals(cars.get(i).getCar_id())) {
                    selectedCar = cars.get(i);
                    break;
                }
            }
        }
        // This local list shadows the field carList. It holds only the cars drawn as rows, while
        // the field is not changed here.
        List<Car> carList = new ArrayList<Car>();
        if (selectedCar == null) {
            for (int i = 0; i < 2 && i < cars.size(); i++) {
                carList.add(cars.get(i));
            }
        } else {
            carList.add(selectedCar);
            if (lastSelectedCar == null) {
                for (Car car : cars) {
                    if (!car.equals(selectedCar)) {
                        carList.add(car);
                        break;
                    }
                }
            } else {
                if (lastSelectedCar.equals(selectedCar)) {
                    for (Car car : cars) {
                        if (!car.equals(selectedCar)) {
                            carList.add(car);
                            break;
                        }
                    }
                } else {
                    carList.add(lastSelectedCar);
                }
            }

        }
        // Recorded after the rows are chosen, so the next call can tell whether the selection
        // changed.
        lastSelectedCar = selectedCar;
        if (carListAdapter != null) {
            carListAdapter.clearCars();
            carListAdapter.addCars(cars);
            // 把要展示出来的车都从数据源中删除掉，剩下的那些房车就是"列表里更多车辆"的数据了
            carListAdapter.removeCars(carList);
            this.carList.size();
        }
        // The row index i is passed to CarSelectListener along with the car.
        for (int i = 0; i < carList.size(); i++) {
            final Car car = carList.get(i);
            RelativeLayout carItem = (RelativeLayout) RelativeLayout.inflate(this, R.layout.layout_car_item, null);
            TextView carText = (TextView) carItem.findViewById(R.id.car_plate_text);
            TextView priceText = (TextView) carItem.findViewById(R.id.car_price);
            TextView originalPriceText = (TextView) carItem.findViewById(R.id.car_price_origin);
            carItem.findViewById(R.id.recharge_icon_addbtn).setVisibility(View.VISIBLE);
            if ("1".equals(car.getCar_type())) {
                // Type "1" is labelled as a sedan and priced with the shop's car prices; any other
                // type uses the SUV prices. The plate is split after its first two characters,
                // e.g. a seven-character plate becomes two characters, "·", five characters, so
                // car_no must have at least two characters.
                carText.setText("[轿车] " + car.getCar_no().substring(0, 2) + "·" + car.getCar_no().substring(2, car.getCar_no().length()));
                priceText.setText("¥" + carShop.getCar_member_price());
                originalPriceText.setText("¥" + carShop.getCar_original_price());
            } else {
                carText.setText("[SUV] " + car.getCar_no().substring(0, 2) + "·" + car.getCar_no().substring(2, car.getCar_no().length()));
                priceText.setText("¥" + carShop.getSuv_member_price());
                originalPriceText.setText("¥" + carShop.getSuv_original_price());
            }
            carItem.setOnClickListener(new CarSelectListener(this, car, i));
            carListLayout.addView(carItem);
        }
        // Clicking the first row in code makes it the active choice through the same listener a
        // tap would use.
        if (carListLayout.getChildCount() > 0 && carListLayout.getChildAt(0) != null) {
            carListLayout.getChildAt(0).performClick();
        }

        //最后一行始终是更多/添加车辆。
        LinearLayout moreCarItem = (LinearLayout) LinearLayout.inflate(this, R.layout.layout_car_item_01, null);
        TextView moreCarText = (TextView) moreCarItem.findViewById(R.id.more_cars_text);
        // The adapter holds only cars not shown as rows, so "more cars" appears only when some are
        // hidden; otherwise the last row offers to add a car.
        if (carListAdapter != null && carListAdapter.getCount() > 0) {
            moreCarText.setText("更多车辆");
        } else {
            moreCarText.setText("添加车辆");
        }
        moreCarItem.setOnClickListener(new CarListClickListener(this));
        carListLayout.addView(moreCarItem);
    }

    //更新支付金额，依次扣除已选用的优惠券和余额
    void updatePayAmount(double amount) {
        totalAmount = amount;
        payAmount = totalAmount;
        applyCoupon();
        applyBalance();
        payTotalText.setText("\u00a5" + DoubleUtil.formatNumber(payAmount, "##0.##"));
    }

    /**
     * Runs after applyCoupon and uses its payAmount. With balance 10 and 25 due, DoubleUtil.sub
     * gives 15 > 0, so payAmount becomes 15 and surplusAmount 10. With balance 40, the result -15
     * <= 0 gives surplusAmount 25 and payAmount 0. If the stored balance cannot be parsed, the
     * exception is caught, surplusAmount stays 0 and payAmount is unchanged.
     */
    private void applyBalance() {
        surplusAmount = 0;
        if (balanceUsed && payAmount > 0) {
            String amountStr = AppHelper.loadUser().getAccount_remainder();
            try {
                double amount = Double.parseDouble(amountStr);
                surplusAmount = DoubleUtil.sub(payAmount, amount);
                if (surplusAmount <= 0) {
                    surplusAmount = payAmount;
                    payAmount = 0;
                } else {
                    payAmount = surplusAmount;
                    surplusAmount = amount;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Example: 30 due with a 40 coupon gives -10, which is clamped to 0, so the balance step that
     * follows is skipped because payAmount is no longer > 0.
     */
    private void applyCoupon() {
        if (couponUsed && selectedCode != null) {
            payAmount = DoubleUtil.sub(payAmount, selectedCode.getPrice());
            if (payAmount <= 0) {
                payAmount = 0;
            }
        }
    }

    //刷新车场信息
    final void refreshShopInfo() {
        ImageLoader.getInstance().displayImage(carShop.getLogo(), shopLogo, DisplayOptions.buildAvatarOptions());
        shopName.setText(carShop.getName());
        address.setText(carShop.getAddress());
        carOriginalPriceText = (TextView) findViewById(R.id.car_original_price_text);
        suvOriginalPriceText = (TextView) findViewById(R.id.suv_original_price_text);
        carMemberPriceText.setText("\u00a5" + carShop.getCar_member_price());
        suvMemberPriceText.setText("\u00a5" + carShop.getSuv_member_price());
        carOriginalPriceText.setText("\u00a5" + carShop.getCar_original_price());
        suvOriginalPriceText.setText("\u00a5" + carShop.getSuv_original_price());
        evaluationCountText.setText("评价(" + String.valueOf(carShop.getEvaluation_counts()) + ")");
        distanceText.setText(StringUtils.formatDistance(carShop.getDistance()));
        if (StringUtils.isNotEmpty(carShop.getBusiness_hours_from()) && StringUtils.isNotEmpty(carShop.getBusiness_hours_to())) {
            businessHoursText.setText("营业时间: " + carShop.getBusiness_hours_from() + "~" + carShop.getBusiness_hours_to());
        } else {
            businessHoursText.setText("营业时间");
        }
        statusText.setVisibility(View.VISIBLE);
        // off_work "0" shows the open badge; any other value, including null, shows the closed
        // one.
        if ("0".equals(carShop.getOff_work())) {
            statusText.setText("营业中");
            statusText.setTextColor(getResources().getColor(R.color.white));
            statusText.setBackgroundResource(R.drawable.oval_normal_mini);
        } else {
            statusText.setText("打烊了");
            statusText.setTextColor(getResources().getColor(R.color.white));
            statusText.setBackgroundResource(R.drawable.oval_pressed_mini);
        }
        float score = carShop.getAverage_score();
        scoreText.setText(score + "分");
        StarRatingHelper.setStarRating(findViewById(R.id.shop_ratebar), score);
        shopInfoLayout.setVisibility(View.VISIBLE);
        // Without a chosen coupon, the coupon count is shown only to logged-in users; with one,
        // its company, name and price replace the count.
        if (selectedCode == null) {
            couponLabel.setText("使用优惠券");
            if(AppHelper.loggedIn) {
                couponCompName.setText("优惠券：");
                couponCountText.setText(carShop.getCode_count() + "张");
            }else {
                couponCompName.setText("");
                couponCountText.setText("");
            }
            couponCodeName.setText("");
        } else {
            couponCompName.setText(selectedCode.getComp_name());
            couponCodeName.setText(selectedCode.getCode_name());
            couponCountText.setText(DoubleUtil.formatNumber(selectedCode.getPrice(), "##0.##") + "元");
        }

        // Before the first price setup, a selected car keeps the current totalAmount. Without one,
        // the sedan member price becomes the total. Either way balance is ticked, which triggers
        // updatePayAmount.
        if (AppHelper.loggedIn && !priceLoaded) {
            if (selectedCar != null) {
                priceLoaded = true;
                if (selectedCode != null) {
                    setCouponChecked(true);
                }
                setBalanceChecked(true);
            } else {
                // Without a selected car, the sedan member price is used as the total. If parsing
                // fails, the total is 0.
                String price = carShop.getCar_member_price();
                try {
                    totalAmount = Double.parseDouble(price);
                } catch (Exception e) {
                    totalAmount = 0.0d;
                    e.printStackTrace();
                }
                if (selectedCode != null) {
                    setCouponChecked(true);
                }
                setBalanceChecked(true);
            }
        }
        // Logged-out users see the sedan member price exactly as the shop returned it, with no
        // coupon or balance taken off.
        if (!AppHelper.loggedIn) {
            payTotalText.setText("\u00a5" + carShop.getCar_member_price());
        }
    }

    @Override
    public void onClick(View view) {
        // Taps inside the 300 debounce window of the previous tap are dropped, so a double tap
        // cannot open two screens or two payment dialogs.
        if (AppHelper.isWithinDebounce(300)) return;
        switch (view.getId()) {
            case R.id.pay_btn:
                if (!AppHelper.loggedIn) {
                    Bundle params = new Bundle();
                    params.putInt("source", 2);
                    turnToActivity(LoginActivity.class, false, params, 6);
                } else {
                    // With payConfig still null, the tap is ignored without a message. Otherwise a
                    // car list and a selected car are required before submitPayment runs.
                    if (payConfig != null) {
                        if (carList == null || carList.size() <= 0) {
                            Toaster.show(this, "请先添加车辆", Toast.LENGTH_SHORT);
                        } else if (selectedCar == null) {
                            Toaster.show(this, "请选择被洗车辆", Toast.LENGTH_SHORT);
                        } else {
                            submitPayment();
                        }
                    }
                }
                break;
            //充值
            case R.id.recharge_btn:
                turnToActivity(RechargeActivity.class, false, null, 23);
                break;
            //调用拨号界面
            case R.id.callBtn:
                // The dialog opens only for a non-empty phone number; dialing happens in
                // DialPhoneListener.
                if(carShop != null) {
                    final String phone = carShop.getPhone();
                    if(!StringUtils.isEmpty(phone)) {
                        MessageDialog dialog = new MessageDialog(baseActivity);
                        dialog.showDialog("客服电话", phone, true, "确定", new DialPhoneListener(this, phone, dialog), "取消", new DialogCancelListener(this, dialog));
                    }
                }
                break;
            case R.id.navigationBtn:
                if(carShop != null) {
                    Bundle params = new Bundle();
                    params.putSerializable("carshop", carShop);
                    // the route that NavigationActivity plans opens the HUD (onCalculateRouteSuccess)
                    AMapNavi.getInstance(this).setAMapNaviListener(this);
                    turnToActivity(NavigationActivity.class, false, params, 79);
                }
                break;
            case R.id.tab_shop:
                //车场图集
                openShopPhotos();
                break;
            // Opens evaluations with service_type 0 and type "1".
            case R.id.shop_evaluate:{
                Bundle params = new Bundle();
                params.putSerializable("carshop", carShop);
                params.putInt("service_type", 0);
                params.putString("type", "1");
                turnToActivity(EvaluateListActivity.class, false, params, 25);
                break;
            }

            case R.id.tile_btn_back:
                onBackPressed();
                break;
            case R.id.upper_autolist_image:
                openShopPhotos();
                break;
            case R.id.balance_layout:
                if (!AppHelper.loggedIn) {
                    Bundle params = new Bundle();
                    params.putInt("source", 2);
                    turnToActivity(LoginActivity.class, false, params, 6);
                } else {
                    // Toggles balance; setBalanceChecked recalculates the amount right away.
                    setBalanceChecked(balanceUsed ? false : true);
                }
                break;
            case R.id.notLogin:
                //车辆列表
                if (!AppHelper.loggedIn) {
                    Bundle params = new Bundle();
                    params.putInt("source", 2);
                    turnToActivity(LoginActivity.class, false, params, 6);
                } else {
                    Bundle params = new Bundle();
                    params.putInt("type", 0);
                    turnToActivity(CarActivity.class, false, params, 3);
                }
                break;
            case R.id.car_info:
                if (!AppHelper.loggedIn) {
                    Bundle params = new Bundle();
                    params.putInt("source", 2);
                    turnToActivity(LoginActivity.class, false, params, 6);
                } else {
                    if (carShop.getCode_count() > 0) {
                        if (!AppHelper.loggedIn) {
                            Bundle params = new Bundle();
                            params.putInt("source", 2);
                            turnToActivity(LoginActivity.class, false, params, 6);
                        } else {
                            Bundle params = new Bundle();
                            params.putInt("service_type", 0);
                            params.putSerializable("carshop", carShop);
                            turnToActivity(CouponsActivity.class, false, params, 60);
                        }
                    } else {
                        Toaster.show(baseActivity, "当前没有可用的优惠券",
                                Toast.LENGTH_SHORT);
                    }
                    break;
                }
                break;
            case R.id.couponLayout:
                if (!AppHelper.loggedIn) {
                    Bundle params = new Bundle();
                    params.putInt("source", 2);
                    turnToActivity(LoginActivity.class, false, params, 6);
                } else {
                    if (carShop.getCode_count() > 0) {
                        // Unchecking restores the "N available" label. Checking needs a coupon
                        // already chosen in the coupon list; with selectedCode null the tap
                        // changes nothing.
                        if (couponUsed) {
                            setCouponChecked(false);
                            couponCountText.setVisibility(View.VISIBLE);
                            couponLabel.setText("使用优惠券");
                            couponCompName.setText("优惠券：");
                            couponCountText.setText(carShop.getCode_count() + "张可用");
                            couponCodeName.setText("");
                        } else {
                            if (selectedCode != null) {
                                couponCompName.setText(selectedCode.getComp_name());
                                couponCodeName.setText(selectedCode.getCode_name());
                                couponCountText.setText(DoubleUtil.formatNumber(selectedCode.getPrice(), "##0.##") + "元");
                                setCouponChecked(true);
                            }
                        }
                    } else {
                        Toaster.show(baseActivity, "当前没有可用的优惠券",
                                Toast.LENGTH_SHORT);
                    }
                }
                break;
            case R.id.payment_layout:
                if (!AppHelper.loggedIn) {
                    Bundle params = new Bundle();
                    params.putInt("source", 2);
                    turnToActivity(LoginActivity.class, false, params, 6);
                } else {
                    // With a coupon already applied this opens the coupon list to choose another
                    // (result 60); with one chosen but not applied it applies it. With no coupon
                    // chosen yet, the tap does nothing.
                    if (carShop.getCode_count() > 0) {
                        if (selectedCode != null) {
                            if (couponUsed) {
                                //跳转到优惠券列表选择
                                Bundle params = new Bundle();
                                params.putInt("service_type", 0);
                                params.putSerializable("carshop", carShop);
                                turnToActivity(CouponsActivity.class, false, params, 60);
                            } else {
                                couponCompName.setText(selectedCode.getComp_name());
                                couponCodeName.setText(selectedCode.getCode_name());
                                couponCountText.setText(DoubleUtil.formatNumber(selectedCode.getPrice(), "##0.##") + "元");
                                setCouponChecked(true);
                            }
                        }
                    } else {
                        Toaster.show(baseActivity, "当前没有可用的优惠券",
                                Toast.LENGTH_SHORT);
                    }
                }
                break;
            //支付方式单选框
            case R.id.alipay_layout:
                // Tapping the selected pay type again clears it to -1, which submitPayment refuses
                // when an amount is still due.
                if (payType == 2) {
                    payType = -1;
                    setPayTypeSelected(-1);
                } else {
                    payType = 2;
                    setPayTypeSelected(R.id.alipay_layout);
                }
                break;
            case R.id.wechat_layout:
                if (payType == 3) {
                    payType = -1;
                    setPayTypeSelected(-1);
                } else {
                    payType = 3;
                    setPayTypeSelected(R.id.wechat_layout);
                }
                break;
            case R.id.union_pay_layout: {
                if (payType == 4) {
                    payType = -1;
                    setPayTypeSelected(-1);
                } else {
                    payType = 4;
                    setPayTypeSelected(R.id.union_pay_layout);
                }
                break;
            }
        }
    }

    //打开车场图集
    private void openShopPhotos() {
        if (carShop != null) {
            String logo = carShop.getLogo();
            String photoAddrs = carShop.getPhoto_addrs();
            ArrayList<String> photos = new ArrayList<String>();
            if (StringUtils.isEmpty(photoAddrs)) {
                photos.add(logo);
            } else {
                if (photoAddrs.contains(",")) {
                    try {
                        photos.addAll(Arrays.asList(photoAddrs.split(",")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    photos.add(photoAddrs);
                }
            }
            Intent intent = new Intent(baseActivity, ViewPagerActivity.class);
            intent.putExtra("photos", photos);
            intent.putExtra("postion", 0);
            intent.putExtra("source", 2);
            intent.putExtra("info", carShop.getIntroduction());
            startActivity(intent);
        }
    }

    //弹出对话框
    final void showCarPicker() {
        ListDialog dialog = new ListDialog(this);
        dialog.setItemClickListener(new CarItemClickListener(this, dialog));
        dialog.setAdapter(carListAdapter);
        dialog.setClickListener(new AddCarClickListener(this, dialog));
        dialog.show();
    }

    /**
     * Requires a known location. It then builds a confirmation that lists the balance part
     * (surplusAmount), the coupon part and the amount left for the external pay type, using
     * different confirm listeners for the zero and non-zero cases.
     */
    private void submitPayment() {
        if (AppHelper.loggedIn) {
            if (AppHelper.location == null) {
                Toaster.show(baseActivity, "地理信息有误", Toast.LENGTH_SHORT);
            } else {
                MessageDialog dialog = new MessageDialog(this);
                dialog.setTitle("温馨提示");
                String msg;
                // When coupon and balance cover everything, any pay type including -1 is accepted,
                // and the message names 0 for the selected one.
                if (payAmount <= 0) {
                    Logger.logError("不需要补差价");
                    msg = "";
                    if (balanceUsed) {
                        if(surplusAmount > 0) {
                            msg = "余额支付" + DoubleUtil.formatNumber(surplusAmount, "##0.##") + "，\n";
                        }
                    }
                    if (couponUsed) {
                        if(selectedCode != null) {
                            msg += "优惠券支付" + DoubleUtil.formatNumber(selectedCode.getPrice(), "##0.##") + "元，\n";
                        }
                    }
                    switch (payType) {
                        case -1:
                            msg += "\n确认支付？";
                            break;
                        case 2:
                            msg += "\n支付宝支付0元，确认支付？";
                            break;
                        case 3:
                            msg += "\n微信支付0元，确认支付？";
                            break;
                        case 4:
                            msg += "\n银联支付0元，确认支付？";
                            break;

                    }
                    dialog.setMessage(msg, true);
                    dialog.setRightButton("确定", new OrderRechargeConfirmListener(this, dialog), false);
                } else {
                    Logger.logError("需要补差价");
                    // An amount is still due and no pay type is chosen, so only a hint dialog is
                    // shown and no payment dialog is built.
                    if (payType == -1) {
                        //pop up info dialog to choose pay type
                        MessageDialog payHintDialog = new MessageDialog(baseActivity);
                        payHintDialog.showDialog("温馨提示", "请选择支付方式", true, "确定", new OrderRechargeCancelListener(this, payHintDialog), null, null);
                        return;
                    }
                    msg = "";
                    if (balanceUsed) {
                        if(surplusAmount > 0) {
                            msg = "余额支付" + DoubleUtil.formatNumber(surplusAmount, "##0.##") + "，\n";
                        }
                    }

                    if (couponUsed) {
                        if(selectedCode != null) {
                            msg += "优惠券支付" + DoubleUtil.formatNumber(selectedCode.getPrice(), "##0.##") + "元，\n";
                        }
                    }
                    switch (payType) {
                        case -1:
                            msg += "\n确认支付？";
                            break;
                        case 2:
                            msg += "\n支付宝支付";
                            break;
                        case 3:
                            msg += "\n微信支付";
                            break;
                        case 4:
                            msg += "\n银联支付";
                            break;
                    }
                    // Example: balance 10, coupon 5, wechat row selected, 15 due: the message
                    // reads the balance 10 line, the coupon 5 line, then the wechat line with 15元
                    // and the confirm question.
                    msg += DoubleUtil.formatNumber(payAmount, "##0.##") + "元，";
                    dialog.setMessage(msg + "确认支付?", true);
                    //submit recharge
                    dialog.setRightButton("确定", new OrderRechargeSubmitListener(this, dialog), false);
                }
                // The cancel button is shared by both branches; only the confirm listener differs.
                dialog.setLeftButton("取消", new OrderRechargeCloseListener(this, dialog));
                dialog.show();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        dpd();
    }

    @Override
    public void onBackPressed() {
        if (returnToMain)
            setResult(25);
        super.onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //银联支付结果处理
        if (payType == 4 && navigationHelper != null) {
            navigationHelper.onPayResult(requestCode, resultCode, data);
        }
        // result
        if (data != null) {
            switch (resultCode) {
                case 60: {
                    // The chosen coupon is shown and applied at once, so the amount is
                    // recalculated with it.
                    selectedCode = (Code) (data.getSerializableExtra("code"));
                    couponCompName.setText(selectedCode.getComp_name());
                    couponCodeName.setText(selectedCode.getCode_name());
                    couponCountText.setText(DoubleUtil.formatNumber(selectedCode.getPrice(), "##0.##") + "元");
                    setCouponChecked(true);
                }
                break;
                case 23: {
                    if (data.getBooleanExtra("recharge", false)) {
                        // Shows the balance from the stored user; the recalculation uses the same
                        // stored value the next time a flag changes.
                        balanceAmountText.setText(AppHelper.loadUser().getAccount_remainder());
                    }
                }
                break;
                case 3: {
                    carListDirty = true;
                    selectedCar = (Car) data.getSerializableExtra("car");
                    // Saving the car id makes showCars select this car after the reload. commit()
                    // writes synchronously before loadCars is called.
                    BaseApplication.getInstance().getSettings().edit().putString("carid", selectedCar.getCar_id()).commit();
                    // op_type "0" triggers an immediate reload; other values rely on carListDirty
                    // and the next onResume.
                    if ("0".equals(selectedCar.getOp_type())) {
                        spd();
                        loadCars();
                    }
                }
                break;
                case 6:
                    if (AppHelper.loggedIn) {
                        requestRoute();
                    }
                    break;
                case 2:
                    carListDirty = true;
                    selectedCar = (Car) data.getSerializableExtra("car");
                    int carListPositin = data.getIntExtra("position", -1);
                    // Without a position, this returns before the trailing resultCode checks,
                    // which do not apply to code 2 anyway.
                    if (carListPositin == -1) {
                        return;
                    }
                    String addCarFlag = selectedCar.getOp_type();
                    if ("2".equals(addCarFlag)) {
                    } else if ("1".equals(addCarFlag)) {

                    }
                    break;
            }
        }

        // The coupon list closed without a choice, so the coupon is unticked and the count label
        // restored.
        if (60 == resultCode && data == null) {
            setCouponChecked(false);
            shopInfoLayout.setVisibility(View.VISIBLE);
            couponCountText.setVisibility(View.VISIBLE);
            couponLabel.setText("使用优惠券");
            couponCompName.setText("优惠券：");
            couponCountText.setText(carShop.getCode_count() + "张可用");
            couponCodeName.setText("");
        }
        // Returning from evaluations queries the shop again and makes back report 25 to the
        // caller.
        if (25 == resultCode) {
            requestRoute();
            returnToMain = true;
        }
        if (62 == resultCode) {
            finish();
        }

    }

    /**
     * Queries the shop near the current location using its car wash id, passing the member id when
     * logged in and an empty string otherwise. Nothing is sent while the location is unknown.
     */
    final void requestRoute() {
        if (AppHelper.location != null) {
            CancelToken token = ShopApi.getInstance().queryNearby(AppHelper.location.longitude + "", AppHelper.location.latitude + "", carShop.getCar_wash_id(), "1",
                    AppHelper.loggedIn && AppHelper.loadUser() != null ? AppHelper.loadUser().getMember_id() : "",
                    handler);
            asyncHandlers.add(token);
        }
    }

    /**
     * Every toggle recomputes from totalAmount, so calling it with the same value is harmless and
     * refreshes the shown total.
     */
    public void setBalanceChecked(boolean value) {
        balanceUsed = value;
        balanceLabel.setTextColor(balanceUsed ? getResources().getColor(R.color.deep_orange) : getResources().getColor(R.color.gray));
        balanceIcon.setImageResource(balanceUsed ? R.drawable.recharge_balance_circle_selected : R.drawable.recharge_balance_circle_default);
        updatePayAmount(totalAmount);
    }

    /**
     * Boxed Boolean: passing null would fail when unboxed into couponUsed.
     */
    public void setCouponChecked(Boolean value) {
        couponUsed = value;
        couponLabel.setTextColor(couponUsed ? getResources().getColor(R.color.deep_orange) : getResources().getColor(R.color.gray));
        couponIcon.setImageResource(couponUsed ? R.drawable.recharge_balance_circle_selected : R.drawable.recharge_balance_circle_default);
        updatePayAmount(totalAmount);
    }

    /**
     * Passing -1, or any id other than the three layouts, shows all three pay types unselected.
     */
    public void setPayTypeSelected(int viewId) {
        alipayLabel.setTextColor(R.id.alipay_layout == viewId ? getResources().getColor(R.color.deep_orange) : getResources().getColor(R.color.gray));
        alipayIcon.setImageResource(R.id.alipay_layout == viewId ? R.drawable.recharge_balance_circle_selected : R.drawable.recharge_balance_circle_default);
        wechatLabel.setTextColor(R.id.wechat_layout == viewId ? getResources().getColor(R.color.deep_orange) : getResources().getColor(R.color.gray));
        wechatIcon.setImageResource(R.id.wechat_layout == viewId ? R.drawable.recharge_balance_circle_selected : R.drawable.recharge_balance_circle_default);
        unionPayLabel.setTextColor(R.id.union_pay_layout == viewId ? getResources().getColor(R.color.deep_orange) : getResources().getColor(R.color.gray));
        unionPayIcon.setImageResource(R.id.union_pay_layout == viewId ? R.drawable.recharge_balance_circle_selected : R.drawable.recharge_balance_circle_default);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AMapNavi.getInstance(this).removeAMapNaviListener(this);
        if (shopLoader != null) {
            shopLoader.unregisterPayReceiver();
        }
    }

    /**
     * Only route calculation results are acted on; the other navigation callbacks are left empty.
     */
    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onInitNaviSuccess() {

    }

    @Override
    public void onStartNavi(int type) {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {

    }

    @Override
    public void onGetNavigationText(int type, String text) {

    }

    @Override
    public void onEndEmulatorNavi() {

    }

    @Override
    public void onArriveDestination() {

    }

    @Override
    public void onCalculateRouteSuccess() {
        this.progressDialog.dismiss();
        Intent intent = new Intent(this, HudActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("activityindex", 0);
        intent.putExtras(bundle);
        startActivity(intent);
        return;
    }

    @Override
    public void onCalculateRouteFailure(int errorCode) {
        this.progressDialog.dismiss();
        Toaster.show(this, "路径规划出错", Toast.LENGTH_SHORT);
    }

    @Override
    public void onReCalculateRouteForYaw() {
    }

    @Override
    public void onReCalculateRouteForTrafficJam() {

    }

    @Override
    public void onArrivedWayPoint(int s) {

    }

    @Override
    public void onGpsOpenStatus(boolean s) {

    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo info) {
    }
}
