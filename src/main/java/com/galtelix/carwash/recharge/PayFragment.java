/*
 * A fragment that takes a member through booking and paying for one of three car services.
 * serviceKind picks the service, and the screen shows the shop, the member's cars, an optional
 * coupon, the account balance and a choice of Alipay, WeChat or UnionPay. Every network call is
 * given the shared handler as its callback. Each reply's what code is mapped to an internal result
 * kind, and its arg1 separates success from the two failure styles; handleResult then moves the
 * screen forward. Prices flow one way: memberPrice is read from the shop or service type, and
 * updatePrice takes off the coupon first and the balance second to give payAmount and balanceUsed.
 * payOrder and commitOrder read those fields when they build the order or the payer request.
 * serviceKind and theme are read while the view is built, so they must be set before onCreateView.
 */
package com.galtelix.carwash.recharge;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.base.BaseFragment;
import com.galtelix.carwash.bean.Car;
import com.galtelix.carwash.bean.CarShop;
import com.galtelix.carwash.bean.CarVip;
import com.galtelix.carwash.bean.City;
import com.galtelix.carwash.bean.Code;
import com.galtelix.carwash.bean.PayInfo;
import com.galtelix.carwash.bean.ServerType;
import com.galtelix.carwash.bean.UnionResult;
import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.car.CarActivity;
import com.galtelix.carwash.adapter.CarListAdapter;
import com.galtelix.carwash.http.CarApi;
import com.galtelix.carwash.http.CancelToken;
import com.galtelix.carwash.http.HttpService;
import com.galtelix.carwash.http.MemberHttp;
import com.galtelix.carwash.http.OrderApi;
import com.galtelix.carwash.login.LoginActivity;
import com.galtelix.carwash.order.OrderActivity;
import com.galtelix.carwash.setting.FeedBackActivity;
import com.galtelix.carwash.util.CommonUtil;
import com.galtelix.carwash.util.DoubleUtil;
import com.galtelix.carwash.util.ImageLoadCallback;
import com.galtelix.carwash.util.ImageOptions;
import com.galtelix.carwash.util.LogUtil;
import com.galtelix.carwash.util.StringUtils;
import com.galtelix.carwash.view.AutoSplitLineTextView;
import com.galtelix.carwash.view.CarPickerDialog;
import com.galtelix.carwash.view.ConfirmDialog;
import com.galtelix.carwash.view.DashedLine;
import com.galtelix.carwash.view.TimePickerDialog;
import com.galtelix.carwash.view.ToastUtil;
import com.galtelix.carwash.vip.VipReViewActivity;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements PayResultListener so the payers created here can hand their check-pay reply back
 * through onCheckPayResponse. That reply is then routed into the same handler as every other
 * network reply.
 */
public class PayFragment extends BaseFragment implements PayResultListener {

    @Bind(R.id.hengxian)
    DashedLine hengxian;
    @Bind(R.id.iv_jiuyuan_top)
    ImageView ivJiuyuanTop;
    @Bind(R.id.tv_jine)
    TextView tvJine;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.tv_commit)
    TextView tvCommit;

    @Bind(R.id.line_service_call)
    LinearLayout lineServiceCall;
    @Bind(R.id.line_service_call1)
    LinearLayout lineServiceCall1;
    @Bind(R.id.rela_coupons)
    RelativeLayout relaCoupons;
    @Bind(R.id.tv_coupons)
    TextView tvCoupons;
    @Bind(R.id.tv_coupons_name)
    TextView tvCouponsName;
    @Bind(R.id.tv_code_name)
    TextView tvCodeName;
    @Bind(R.id.tv_coupons_num)
    TextView tvCouponsNum;
    @Bind(R.id.iv_coupons)
    ImageView ivCoupons;
    @Bind(R.id.iv_yue)
    ImageView ivYue;
    @Bind(R.id.line_coupons_check)
    LinearLayout lineCouponsCheck;
    @Bind(R.id.line_coupons)
    LinearLayout lineCoupons;
    @Bind(R.id.tv_yue)
    TextView tvYue;
    @Bind(R.id.rela_yue)
    RelativeLayout relaYue;
    @Bind(R.id.rela_wechat)
    RelativeLayout relaWechat;
    @Bind(R.id.iv_wechat)
    ImageView ivWechat;
    @Bind(R.id.tv_wechat)
    TextView tvWechat;
    @Bind(R.id.iv_wpay)
    ImageView ivWpay;
    @Bind(R.id.rela_union)
    RelativeLayout relaUnion;
    @Bind(R.id.iv_union)
    ImageView ivUnion;
    @Bind(R.id.tv_union)
    TextView tvUnion;
    @Bind(R.id.iv_union1)
    ImageView ivUnion1;
    @Bind(R.id.rela_alipay)
    RelativeLayout relaAlipay;
    @Bind(R.id.iv_alipay)
    ImageView ivAlipay;
    @Bind(R.id.tv_alipay)
    TextView tvAlipay;
    @Bind(R.id.iv_alipay1)
    ImageView ivAlipay1;
    @Bind(R.id.iv_addr)
    ImageView ivAddr;
    @Bind(R.id.tv_service_addr)
    TextView tvServiceAddr;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.rela_service_addr)
    RelativeLayout relaServiceAddr;
    @Bind(R.id.rela_more)
    RelativeLayout relaMore;
    @Bind(R.id.tv_current_addr)
    TextView tvCurrentAddr;
    @Bind(R.id.rela_time)
    RelativeLayout relaTime;
    @Bind(R.id.line_rescue)
    LinearLayout lineRescue;
    @Bind(R.id.view)
    View view;
    @Bind(R.id.rela_type1)
    RelativeLayout relaType1;
    @Bind(R.id.tv_introduction_rescue)
    AutoSplitLineTextView tvIntroductionRescue;
    @Bind(R.id.line_jiuyuan)
    LinearLayout lineJiuyuan;
    @Bind(R.id.line_car_content)
    LinearLayout lineCarContent;
    @Bind(R.id.line_car)
    LinearLayout lineCar;
    @Bind(R.id.tv_car_check)
    TextView tvCarCheck;
    @Bind(R.id.line_vip)
    LinearLayout lineVip;
    @Bind(R.id.line_type)
    LinearLayout lineType;
    @Bind(R.id.tv_add_car)
    TextView tvAddCar;
    @Bind(R.id.rela_carinfo)
    RelativeLayout relaCarinfo;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_current_time)
    TextView tvCurrentTime;
    @Bind(R.id.iv_time)
    ImageView ivTime;
    @Bind(R.id.iv_more)
    ImageView ivMore;
    @Bind(R.id.tv_more)
    TextView tvMore;
    @Bind(R.id.tv_pay)
    TextView tvPay;
    @Bind(R.id.tv_recharge)
    TextView tvRecharge;
    @Bind(R.id.tv_yue_pay)
    TextView tvYuePay;
    @Bind(R.id.tv_yue_title)
    TextView tvYueTitle;
    @Bind(R.id.line_vip_call)
    LinearLayout lineVipCall;
    @Bind(R.id.line_vip_service_info)
    LinearLayout lineVipServiceInfo;
    @Bind(R.id.line_pay)
    LinearLayout linePay;
    @Bind(R.id.check_original_price)
    TextView checkOriginalPrice;
    @Bind(R.id.check_member_price)
    TextView checkMemberPrice;
    @Bind(R.id.iv_addr_right)
    ImageView ivAddrRight;
    @Bind(R.id.iv_time_right)
    ImageView ivTimeRight;
    @Bind(R.id.line)
    LinearLayout line;

    /**
     * Chooses the flow. 1 shows the commit button and hides the pay block. 2 and 3 show the pay
     * block and the service-type row, and 3 also hides the time and remarks rows and fills the
     * address from the current location. Any other value (including the default 0) loads no shops.
     */
    private int serviceKind;

    /**
     * theme == 1 switches the text colours to the nineteen_* palette and sends "1" as the theme
     * flag when orders are created or checked. loadShops sends "1" for any non-zero theme.
     */
    private int theme;
    /**
     * Full car list from the latest car-list reply. payOrder and commitOrder treat null or empty
     * as "add a car first".
     */
    private List<Car> cars;

    private CarListAdapter carAdapter;
    /**
     * Replaced by the shop replies (result kinds 2, 11 and 12) and read without null checks by
     * most display and order code. A reply must have set it before those paths run.
     */
    private CarShop carShop;
    /**
     * The car the order is for. Set from the stored "carid" preference, from a row tap, from the
     * picker or from CarActivity's result. Its id is written back to the preference each time a
     * payment is confirmed.
     */
    private Car selectedCar;
    /**
     * Each shop-loading token is cancelled before a new request replaces it, so only the newest
     * load of that kind can still deliver a reply.
     */
    private CancelToken washRequest;
    private CancelToken repairRequest;
    /**
     * Token of the pending order check. checkOrder cancels it before issuing the next one.
     */
    private CancelToken payRequest;

    /**
     * Service details sent with the order. Built from a CarVip shop by applyCarShop or picked from
     * a service-type list in result kind 10. commitOrder and the rescue flow read it without null
     * checks; payOrder tolerates null.
     */
    private ServerType serverType;
    /**
     * Created and registered once in initView, reused for every WeChat payment, and unregistered
     * in onDestroy.
     */
    private WechatPayer wechatPayer;
    private CancelToken nearbyRequest;
    /**
     * Share page address taken from the latest user reply. showPaySuccess opens it instead of the
     * order list when the config enables sharing.
     */
    private String shareOrderUrl;
    /**
     * The last picked start, end and range are passed into the next TimePickerDialog so it reopens
     * on the previous choice.
     */
    private String selectedStartTime;
    private String selectedEndTime;
    private String selectedTimeRange;
    /**
     * Cleared when a result of kind 9 arrives, whether it succeeded or failed.
     */
    private boolean requesting;
    private UnionPayer unionPayer;
    /**
     * Zero and non-zero change three things: whether a car brand is required before ordering, the
     * "source" extra passed to CarActivity, and the order-list type opened after payment.
     */
    private int serviceType;
    /**
     * The car that headed the row list at the previous showCars call. It keeps the second row
     * stable when the selection changes.
     */
    private Car previousCar;
    private AlipayPayer alipayPayer;
    /**
     * Blocks a second confirm dialog while one is open. It is set before the dialog is built and
     * cleared by that dialog's dismiss listener.
     */
    private boolean submitting;
    /**
     * 2 = Alipay, 3 = WeChat, 4 = UnionPay, -1 = none chosen. The initial 1 is replaced with 3 in
     * onCreateView before the user can act.
     */
    private int payType = 1;
    /**
     * Passed through unchanged to the rescue-shop and shop-service requests.
     */
    private String category;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Views are bound before initView, because initView and the loaders touch the bound
        // fields.
        View v = inflater.inflate(R.layout.fragment_pay, container, false);
        ButterKnife.bind(this, v);
        initView();
        // Starts the first shop load for the configured kind. Kinds other than 1 to 3 fall through
        // and load nothing.
        switch (serviceKind) {
            case 1:
                loadRepairShops();
                break;

            case 2:
                loadWashShops();
                break;
            case 3:
                loadRescueShops();
                break;
        }
        // WeChat is preselected on every view creation. setPayType only changes the visuals, so
        // payType must be set alongside it.
        payType = 3;
        setPayType(R.id.rela_wechat);
        return v;
    }

    private void initView() {
        // setLayerType is only available from API 11, so older devices skip it. On newer devices
        // the dashed line is drawn with a software layer.
        hengxian.setOrientation(false);
        if (Build.VERSION.SDK_INT >= 11) {
            hengxian.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        carAdapter = new CarListAdapter(activity);
        // Registration here is paired with unregister in onDestroy.
        wechatPayer = new WechatPayer(activity, this);
        wechatPayer.register();
        // Banner height is one third of the screen width; a 1080-pixel-wide screen gives a
        // 360-pixel-high image.
        ivJiuyuanTop
                .setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, BaseApplication
                        .getInstance().getScreenWidth() / 3));
        // Sets which blocks each service kind shows. Only kind 1 exposes tvCommit (commitOrder),
        // while kinds 2 and 3 expose linePay with tvPay (payOrder).
        switch (serviceKind) {
            case 1:
                tvCommit.setVisibility(View.VISIBLE);
                lineVip.setVisibility(View.VISIBLE);
                lineJiuyuan.setVisibility(View.GONE);
                relaType1.setVisibility(View.GONE);
                lineType.setVisibility(View.GONE);
                linePay.setVisibility(View.GONE);
                break;
            case 2:
                tvCommit.setVisibility(View.GONE);
                lineVip.setVisibility(View.VISIBLE);
                lineJiuyuan.setVisibility(View.GONE);
                relaType1.setVisibility(View.VISIBLE);
                lineType.setVisibility(View.VISIBLE);
                linePay.setVisibility(View.VISIBLE);
                break;
            case 3:
                tvCommit.setVisibility(View.GONE);
                lineVip.setVisibility(View.VISIBLE);
                lineJiuyuan.setVisibility(View.GONE);
                relaType1.setVisibility(View.VISIBLE);
                lineType.setVisibility(View.VISIBLE);
                linePay.setVisibility(View.VISIBLE);
                relaTime.setVisibility(View.GONE);
                relaMore.setVisibility(View.GONE);
                // The rescue flow defaults the service address to the current street, so
                // CommonUtil.location must be non-null when kind 3 builds its view.
                tvServiceAddr.setText(CommonUtil.location.street);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // While the fragment is hidden, onHiddenChanged does the refresh instead, so each time it
        // becomes visible the login state is refreshed.
        if (!isHidden()) {
            refresh();
        }
    }

    /**
     * Refresh only re-applies the login-dependent visibility. Prices and data are reloaded by
     * replies and activity results, not here.
     */
    private void refresh() {
        updateLoginState();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
        }
    }

    public void loadShops(String category, int serviceType) {
        // Member id is empty when logged out, and the theme flag is "1" for any non-zero theme.
        // The token is kept in requests so onDestroy can cancel it.
        CancelToken shopsRequest = HttpService.getInstance().getShopServices(category, serviceType + "",
                CommonUtil.isLogin ? CommonUtil.getUser().getMember_id() : "", theme != 0 ? "1" : "0", handler);
        requests.add(shopsRequest);
    }

    public void loadUserInfo() {
        // Needs a logged-in user, because getUser() is dereferenced directly.
        CancelToken userRequest = MemberHttp.getInstance().getUserInfo(CommonUtil.getUser().getMember_id(), handler);
        requests.add(userRequest);
    }

    /**
     * Stores the shop. For a CarVip it also builds a fresh serverType from the shop's fields.
     */
    public void applyCarShop(CarShop shop) {
        this.carShop = shop;
        if (carShop instanceof CarVip) {
            serverType = new ServerType();
            serverType.setService_name(shop.getName());
            serverType.setService_id(shop.getService_id());
            String typeStr = shop.getService_type();
            // Each field is parsed separately, so one malformed value (for example a price of
            // "abc") leaves only that field at its default while the others are still filled in.
            try {
                int type = Integer.parseInt(typeStr);
                serverType.setService_type(type);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                double price = Double.parseDouble(shop.getMember_price());
                serverType.setMember_price(price);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                double price = Double.parseDouble(shop.getOriginal_price());
                serverType.setOriginal_price(price);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void updatePrice(double price) {
        // Always starts from the member price, so calling it repeatedly never stacks discounts.
        // With a price of 30, a coupon worth 10 and a balance of 15, applyCoupon leaves 20 and
        // applyBalance then leaves payAmount 5 and balanceUsed 15, and "¥5" is shown.
        memberPrice = price;
        payAmount = memberPrice;
        applyCoupon();
        applyBalance();
        checkMemberPrice.setText("¥" + DoubleUtil.formatNumber(payAmount, "##0.##"));
    }

    /**
     * 服务的会员价
     */
    private double memberPrice;

    /**
     * 使用平台后需要实际支付的金额
     */
    private double payAmount;
    /**
     * 使用优惠券
     */
    private boolean useCoupon;
    /**
     * 使用余额
     */
    private boolean useBalance;

    /**
     * The chosen or default coupon. It may exist while useCoupon is false; only when both are set
     * is its price subtracted and its code id sent.
     */
    private Code coupon;

    /**
     * Every load token added here is cancelled in onDestroy. Entries can be null when a loader
     * found nothing to request, and the cancel loop skips those.
     */
    public List<CancelToken> requests = new ArrayList<CancelToken>();
    /**
     * 使用余额支付的金额
     */
    private double balanceUsed;
    /**
     * Set by setCoupon and by an empty car list. Once set, shop replies of kinds 11 and 12 no
     * longer install the shop's default coupon.
     */
    private boolean hasDefaultCoupon;
    /**
     * Set the first time shop info is shown with a car selected while logged in. After that,
     * coupon and balance are no longer auto-checked, and kind 10 replies no longer install a
     * default coupon.
     */
    private boolean priceLoaded;

    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that builds the fragment. This lets the reply handlers update views directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Translates each reply code into a result kind; the payload interpretation lives in
            // handleResult. Code 47 (kind 10) additionally dismisses the fragment's progress after
            // handling.
            switch (msg.what) {
                case 11:
                    handleResult(msg, 0);
                    break;
                case 12:
                    handleResult(msg, 5);
                    break;
                case 19:
                    handleResult(msg, 1);
                    break;
                case 27:
                    handleResult(msg, 2);
                    break;
                case 35:
                    handleResult(msg, 3);
                    break;
                case 36:
                    handleResult(msg, 4);
                    break;
                case 45:
                    handleResult(msg, 7);
                    break;
                case 47:
                    handleResult(msg, 10);
                    dismissProgress();
                    break;
                case 49:
                    handleResult(msg, 6);
                    break;
                case 87:
                    handleResult(msg, 8);
                    break;
                case 91:
                    handleResult(msg, 9);
                    break;
                case 96:
                    handleResult(msg, 11);
                    break;
                case 97:
                    handleResult(msg, 12);
                    break;
            }
        }

        // arg1 7 runs the success branch for the given kind. arg1 8 and 10 show the reply's
        // message, or a fixed fallback toast about a server error or a poor network. Any other
        // arg1 just hides the progress indicator. For kind 5, both failure styles re-run
        // checkOrder instead of showing a toast.
        private void handleResult(Message msg, int what) {
            switch (msg.arg1) {
                case 7:
                    switch (what) {
                        case 0: {
                            activity.dismissProgress();
                            // Car list reply. Shop info is redrawn before the rows so the price
                            // fields are set when showCars auto-clicks the first row.
                            cars = (List<Car>) msg.obj;
                            showShopInfo();
                            if (cars != null && cars.size() > 0) {
                                showCars(cars);
                            } else {
                                // With no cars there is nothing to select. Marking the default
                                // coupon as handled stops later shop replies from installing one.
                                hasDefaultCoupon = true;
                                tvAddCar.setText("添加车辆");
                            }
                            break;
                        }
                        case 1: {
                            activity.dismissProgress();
                            // User reply after payment. The new balance is copied into the stored
                            // user and saved, so other screens see it before the success dialog
                            // appears.
                            User storedUser = CommonUtil.getUser();
                            User user = (User) msg.obj;
                            tvYue.setText(user.getAccount_remainder());
                            shareOrderUrl = user.getShare_order_url();
                            storedUser.setAccount_remainder(user.getAccount_remainder());
                            CommonUtil.saveUser(storedUser);
                            showPaySuccess();
                            break;
                        }
                        case 2: {
                            // A shop reply is followed by a service list request for the same
                            // category and serviceType. That request's reply comes back through
                            // the handler in turn.
                            CarShop result = (CarShop) msg.obj;
                            if (result != null) {
                                carShop = result;
                                loadShops(category, serviceType);
                            }
                            break;
                        }
                        case 4: {
                            activity.dismissProgress();
                            // Reached through onCheckPayResponse, which re-sends the payer's check
                            // result as code 36. A non-null user means the payment went through,
                            // so the balance is saved and success is shown.
                            User u = (User) msg.obj;
                            if (u != null) {
                                String account_remainder = u.getAccount_remainder();
                                shareOrderUrl = u.getShare_order_url();
                                User user = CommonUtil.getUser();
                                user.setAccount_remainder(account_remainder);
                                CommonUtil.saveUser(user);
                                tvYue.setText(account_remainder);
                                showPaySuccess();
                            }
                            break;
                        }
                        case 5:
                            // Kind 5 re-issues the order check on every reply, success or failure.
                            // checkOrder cancels the previous token, so one check is in flight at
                            // a time.
                            checkOrder();
                            break;
                        case 6:
                            if (unionPayer == null) {
                            }
                            break;
                        case 7: {
                            // User-info reply that refreshes the price. The balance is saved first
                            // because applyBalance reads it from the stored user. The member price
                            // is then re-read, from serverType for rescue or parsed from the shop
                            // otherwise, before the car list is loaded.
                            User user = (User) msg.obj;
                            User storedUser = CommonUtil.getUser();
                            tvYue.setText(user.getAccount_remainder());
                            storedUser.setAccount_remainder(user.getAccount_remainder());
                            CommonUtil.saveUser(storedUser);
                            tvYueTitle.setVisibility(View.VISIBLE);
                            if (serviceKind == 3) {
                                memberPrice = serverType.getMember_price();
                            } else {
                                String memberPriceStr = carShop.getMember_price();
                                try {
                                    memberPrice = Double.parseDouble(memberPriceStr);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            updatePrice(memberPrice);
                            loadCars();
                            refreshPayInfo();
                            break;
                        }
                        case 8: {
                            // UnionPay replies are forwarded only while a UnionPay payer exists;
                            // otherwise they are dropped.
                            UnionResult result1 = (UnionResult) msg.obj;
                            if (unionPayer != null && result1 != null) {
                                unionPayer.onUnionResult(result1);
                            }
                            break;
                        }
                        case 9:
                            // On success the payment flow is re-entered through payOrder, with all
                            // of its validation, and the requesting flag is released.
                            activity.dismissProgress();
                            payOrder();
                            requesting = false;
                            break;
                        case 10: {
                            // Service-type list. arg2 carries the wanted type, and the first entry
                            // with that type wins. With arg2 3 and types [1, 3, 3], index 1 is
                            // taken and the inner break stops the loop. If nothing matches,
                            // serverType is left unchanged.
                            List<ServerType> list = (List<ServerType>) msg.obj;
                            int type = msg.arg2;
                            for (int i = 0; i < list.size(); i++) {
                                ServerType serviceType = list.get(i);
                                if (serviceType.getService_type() == type) {
                                    serverType = serviceType;
                                    if (CommonUtil.isLogin) {
                                        loadUserInfo();

                                    }
                                    // A type's default coupon is installed only for a logged-in
                                    // member, when the type reports coupons, no coupon has been
                                    // chosen and the price has not yet been auto-set.
                                    if (CommonUtil.isLogin && serviceType.getCode_count() != 0
                                            && coupon == null && !priceLoaded) {
                                        setCoupon(serviceType.getPrice(), serviceType.getCode_id(),
                                                serviceType.getPay_flag(), serviceType.getComp_name(),
                                                serviceType.getCode_name());
                                    }
                                    showShopInfo();
                                    break;
                                }
                            }
                            break;
                        }
                        case 11:
                            // Kinds 11 and 12 are handled identically. A logged-out member only
                            // gets the shop shown; a logged-in one also gets pay info and a
                            // user-info reload.
                            carShop = (CarShop) msg.obj;
                            applyCarShop(carShop);
                            // The shop's default coupon applies only while no coupon is set and
                            // none has been marked handled, and only when the shop supplies a code
                            // id.
                            if (coupon == null && !hasDefaultCoupon
                                    && !StringUtils.isEmpty(carShop.getCode_id())) {
                                setCoupon(carShop.getPrice(), carShop.getCode_id(),
                                        carShop.getPay_flag(), carShop.getComp_name(),
                                        carShop.getCode_name());
                            }
                            showShopInfo();
                            if (CommonUtil.isLogin) {
                                refreshPayInfo();
                                loadUserInfo();
                            } else {
                                dismissProgress();
                            }
                            break;
                        case 12:
                            carShop = (CarShop) msg.obj;
                            applyCarShop(carShop);
                            if (coupon == null && !hasDefaultCoupon
                                    && !StringUtils.isEmpty(carShop.getCode_id())) {
                                setCoupon(carShop.getPrice(), carShop.getCode_id(),
                                        carShop.getPay_flag(), carShop.getComp_name(),
                                        carShop.getCode_name());
                            }
                            showShopInfo();
                            if (CommonUtil.isLogin) {
                                refreshPayInfo();
                                loadUserInfo();
                            } else {
                                dismissProgress();
                            }
                            break;
                    }
                    break;
                case 8:
                    // Server-side failure. For kinds other than 5 the progress is hidden and the
                    // reply's text is shown, or the fixed fallback when it is empty. Kind 9 also
                    // releases the requesting flag.
                    if (what == 5) {
                        checkOrder();
                    } else {
                        activity.dismissProgress();
                        if (what == 9) {
                            requesting = false;
                        }
                        String message = (String) msg.obj;
                        if (!StringUtils.isEmpty(message)) {
                            ToastUtil.show(activity, message, Toast.LENGTH_SHORT);
                        } else {
                            ToastUtil.show(activity, "服务器出错", Toast.LENGTH_SHORT);
                        }
                    }
                    break;
                case 10:
                    // Network-style failure, handled the same way as arg1 8 apart from the
                    // fallback wording.
                    if (what == 5) {
                        checkOrder();
                    } else {
                        activity.dismissProgress();
                        if (what == 9) {
                            requesting = false;
                        }
                        String message1 = (String) msg.obj;
                        if (!StringUtils.isEmpty(message1)) {
                            ToastUtil.show(activity, message1, Toast.LENGTH_SHORT);
                        } else {
                            ToastUtil.show(activity, "网络不给力，请稍后再试", Toast.LENGTH_SHORT);
                        }
                    }
                    break;
                default:
                    activity.dismissProgress();
                    break;
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // A progress dialog left over from a pending request would otherwise stay up while the
        // fragment is paused.
        activity.dismissProgress();
    }

    @Override
    public void onDestroy() {

        // Cancels every token gathered in requests before the fragment is torn down, so late
        // replies do not reach the handler through those requests.
        for (int i = 0; i < requests.size(); i++) {
            CancelToken request = requests.get(i);
            if (request != null) {
                request.cancel();
            }
        }
        super.onDestroy();
        wechatPayer.unregister();
    }

    /**
     * Balance is applied after the coupon, to whatever remains. With payAmount 30 and a balance of
     * 20, the difference is 10 > 0, so payAmount becomes 10 and balanceUsed 20. With a balance of
     * 50 the difference is -20 ≤ 0, so balanceUsed becomes 30 and payAmount 0. An unparseable
     * balance leaves balanceUsed at 0 and payAmount unchanged.
     */
    private void applyBalance() {
        balanceUsed = 0;
        // Nothing is taken from the balance when it is unchecked, when no user is stored, or when
        // the coupon already brought the amount to zero.
        if (useBalance && CommonUtil.getUser() != null && payAmount > 0) {
            String balanceStr = CommonUtil.getUser().getAccount_remainder();
            try {
                double balance = Double.parseDouble(balanceStr);
                balanceUsed = DoubleUtil.sub(payAmount, balance);
                if (balanceUsed <= 0) {
                    balanceUsed = payAmount;
                    payAmount = 0;
                } else {
                    payAmount = balanceUsed;
                    balanceUsed = balance;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Subtracts the coupon value and clamps at zero. A 30 price with a 10 coupon leaves 20; with a
     * 40 coupon the -10 result becomes 0.
     */
    private void applyCoupon() {
        if (useCoupon && coupon != null) {
            payAmount = DoubleUtil.sub(payAmount, coupon.getPrice());
            if (payAmount <= 0) {
                payAmount = 0;
            }
        }
    }

    @Override
    @OnClick({
            R.id.tv_commit, R.id.tv_pay, R.id.rela_service_addr,
            R.id.rela_more, R.id.rela_coupons, R.id.line_coupons_check, R.id.line_coupons,
            R.id.rela_yue,
            R.id.rela_wechat, R.id.rela_alipay, R.id.tv_add_car, R.id.line_service_call,
            R.id.rela_time,
            R.id.rela_union, R.id.line_vip_service_info, R.id.line_vip_call
    })
    public void onClick(View v) {
        // Taps within 300 ms of the previous one are ignored for every button routed here.
        if (CommonUtil.isFastClick(300)) {
            return;
        }
        switch (v.getId()) {
            case R.id.rela_more:
                Bundle b0 = new Bundle();
                b0.putInt("source", 1);
                b0.putString("content", tvMore.getText().toString());
                launchActivity(FeedBackActivity.class, b0, 63);
                break;
            case R.id.rela_coupons:
                if (!CommonUtil.isLogin) {
                    Bundle b2 = new Bundle();
                    b2.putInt("source", 2);
                    launchActivity(LoginActivity.class, b2, 6);
                    return;
                }

                // && binds tighter than ||, so this reads as (kind 2 and the shop has no coupons)
                // or (kind 3, a service type exists and it has no coupons). Kind 1 never hits this
                // guard.
                if (serviceKind == 2 && carShop.getCode_count() <= 0 || serviceKind == 3 && serverType != null && serverType.getCode_count() <= 0) {
                    ToastUtil.show(activity, "当前没有可用的优惠券", Toast.LENGTH_SHORT);
                    return;
                }

                Bundle b1 = new Bundle();
                // The coupon list is filtered by the chosen coupon's own service type when one
                // exists, otherwise by this fragment's serviceType.
                b1.putInt("service_type", coupon != null ? coupon.getService_type() : serviceType);
                b1.putSerializable("carshop", carShop);
                launchActivity(CouponsActivity.class, b1, 60);
                break;
            case R.id.line_coupons_check:
                if (!CommonUtil.isLogin) {
                    Bundle b2 = new Bundle();
                    b2.putInt("source", 2);
                    launchActivity(LoginActivity.class, b2, 6);
                    return;
                }

                if (serviceKind == 2 && carShop.getCode_count() <= 0 || serviceKind == 3 && serverType != null && serverType.getCode_count() <= 0) {
                    ToastUtil.show(activity, "当前没有可用的优惠券", Toast.LENGTH_SHORT);
                    return;
                }
                //取消使用优惠券
                if (useCoupon) {
                    // Unchecking restores the "coupons available" label. Its count comes from the
                    // shop for kind 2 or the service type for kind 3, and stays 0 for kind 1.
                    setCouponChecked(false);
                    tvCouponsNum.setVisibility(View.VISIBLE);
                    tvCoupons.setText("使用优惠券");
                    tvCouponsName.setText("优惠券：");
                    int count = 0;
                    switch (serviceKind) {
                        case 2:
                            count = carShop.getCode_count();
                            break;
                        case 3:
                            count = serverType.getCode_count();
                            break;
                    }
                    tvCouponsNum.setText(count + "张可用");
                    tvCodeName.setText("");
                } else {
                    // Re-checking only works when a coupon is already known; with none, the tap
                    // changes nothing.
                    if (coupon != null) {
                        tvCouponsName.setText(coupon.getComp_name());
                        tvCodeName.setText(coupon.getCode_name());
                        tvCouponsNum.setText(DoubleUtil.formatNumber(coupon.getPrice(), "##0.##") + "元");
                        setCouponChecked(true);
                    }
                }
                break;
            case R.id.line_coupons:
                if (!CommonUtil.isLogin) {
                    Bundle b2 = new Bundle();
                    b2.putInt("source", 2);
                    launchActivity(LoginActivity.class, b2, 6);
                    return;
                }

                if (serviceKind == 2 && carShop.getCode_count() <= 0 || serviceKind == 3 && serverType != null && serverType.getCode_count() <= 0) {
                    ToastUtil.show(activity, "当前没有可用的优惠券", Toast.LENGTH_SHORT);
                    return;
                }
                // With a coupon in use, a tap opens the coupon list to change it. With a coupon
                // known but unused, the tap re-applies it. With no coupon, nothing happens.
                if (coupon != null) {
                    if (useCoupon) {
                        Bundle b1 = new Bundle();
                        b1.putInt("service_type", serverType != null ? serverType.getService_type() : serviceType);
                        b1.putSerializable("carshop", carShop);
                        launchActivity(CouponsActivity.class, b1, 60);
                    } else {
                        tvCouponsName.setText(coupon.getComp_name());
                        tvCodeName.setText(coupon.getCode_name());
                        tvCouponsNum.setText(DoubleUtil.formatNumber(coupon.getPrice(), "##0.##") + "元");
                        setCouponChecked(true);
                    }
                }
                break;
            //是否使用余额
            case R.id.rela_yue:
                if (!CommonUtil.isLogin) {
                    Bundle b2 = new Bundle();
                    b2.putInt("source", 2);
                    launchActivity(LoginActivity.class, b2, 6);
                    return;
                }
                // Toggling the balance recomputes the price at once through setBalanceChecked.
                setBalanceChecked(!useBalance);
                break;
            case R.id.rela_wechat:
                // Tapping the selected method again deselects it (payType -1). payOrder then asks
                // for a method whenever a non-zero amount remains.
                if (payType == 3) {
                    payType = -1;
                    setPayType(-1);
                } else {
                    payType = 3;
                    setPayType(R.id.rela_wechat);
                }
                break;
            case R.id.rela_alipay:
                if (payType == 2) {
                    payType = -1;
                    setPayType(-1);
                } else {
                    payType = 2;
                    setPayType(R.id.rela_alipay);
                }
                break;
            case R.id.tv_add_car:
                Bundle b = new Bundle();
                if (!CommonUtil.isLogin) {
                    b.putInt("source", 2);
                    launchActivity(LoginActivity.class, b, 6);
                    return;
                }
                // Request code 3 for adding a car. The result handler in onActivityResult switches
                // on resultCode, where 2 and 3 reload the cars.
                b.putInt("type", 0);
                b.putInt("source", serviceType == 0 ? 0 : 1);
                launchActivity(CarActivity.class, b, 3);
                break;
            case R.id.line_service_call:
                // Dials only through the system dialer after confirmation, and only when the shop
                // has a phone number.
                final String phone = carShop.getPhone();
                if (!StringUtils.isEmpty(phone)) {
                    final ConfirmDialog dialog = new ConfirmDialog(activity);
                    dialog.showConfirm("温馨提示", "立即拨打服务热线" + phone, true, "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(
                                    Intent.ACTION_DIAL,
                                    Uri.parse("tel:" + phone));
                            activity.startActivity(intent);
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
            case R.id.tv_commit:
                if (!CommonUtil.isLogin) {
                    Bundle b2 = new Bundle();
                    b2.putInt("source", 2);
                    launchActivity(LoginActivity.class, b2, 6);
                } else {
                    // tvCommit is visible only for kind 1, so this order path serves that kind.
                    commitOrder();
                }
                break;
            case R.id.tv_pay:
                if (!CommonUtil.isLogin) {
                    Bundle b2 = new Bundle();
                    b2.putInt("source", 2);
                    launchActivity(LoginActivity.class, b2, 6);
                } else {
                    // tvPay lives in the pay block shown for kinds 2 and 3.
                    payOrder();
                }
                break;
            case R.id.rela_service_addr:
                // The chosen address returns with resultCode 48 and the "addr" extra.
                launchActivity(AddressActivity.class, null, 48);
                break;
            case R.id.rela_time:
                // Booking slots are offered between 08:00 and 20:00. The pick is written into
                // tvTime by the dialog, and commitOrder and payOrder later read it back from
                // there.
                showTimePicker("08:00", "20:00");
                break;
            case R.id.rela_union:
                if (payType == 4) {
                    payType = -1;
                    setPayType(-1);
                } else {
                    payType = 4;
                    setPayType(R.id.rela_union);
                }
                break;
            case R.id.line_vip_service_info:
                if (carShop != null) {
                    String url = "";
                    // A CarVip shop gives a repair or review page depending on kind, and kind 3
                    // leaves the url empty. Other shops always give their service intro page.
                    if (carShop instanceof CarVip) {
                        CarVip carVip = (CarVip) carShop;
                        switch (serviceKind) {
                            case 1:
                                url = carVip.getRepair_url();
                                break;
                            case 2:
                                url = ((CarVip) carShop).getCar_review_url();
                                break;
                        }
                    } else {
                        url = carShop.getService_intro_url();
                    }
                    VipReViewActivity.start(activity, serviceKind, 7,
                            CommonUtil.isCityChange,
                            url);
                }
                break;
            case R.id.line_vip_call:
                if (carShop != null) {
                    // Prefers the shop's own number and falls back to the configured service
                    // phone. Without a config the tap is ignored.
                    String phone0 = "";
                    if (carShop instanceof CarVip) {
                        phone0 = ((CarVip) carShop).getContact_phone();
                    } else {
                        phone0 = carShop.getPhone();
                    }
                    if (StringUtils.isEmpty(phone0)) {
                        if (CommonUtil.config == null) {
                            return;
                        } else {
                            phone0 = CommonUtil.config.getService_phone();
                        }
                    }
                    if (!StringUtils.isEmpty(phone0)) {
                        final ConfirmDialog dialog = new ConfirmDialog(activity);
                        final String fphone = phone0;
                        dialog.showConfirm("咨询客服", "确认拨打客服电话" + phone0, true, "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(
                                        Intent.ACTION_DIAL,
                                        Uri.parse("tel:" + fphone));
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
        }
    }

    /**
     * Order path for kind 1. Checks run in sequence: cars exist, one is selected, its brand is
     * filled when serviceType is non-zero, a time is set, an address is set, and a location is
     * known. Each failure stops with a toast or dialog before anything is sent, and serverType
     * must be non-null once the time check passes.
     */
    private void commitOrder() {
        if (cars == null || cars.size() <= 0) {
            ToastUtil.show(activity, "请先添加车辆", Toast.LENGTH_SHORT);
            return;
        }
        if (selectedCar == null) {
            ToastUtil.show(activity, "请先选择需要服务的车辆", Toast.LENGTH_SHORT);
        } else {
            // A car without a brand is sent to CarActivity in edit mode (type 1) with request code
            // 12 to complete it.
            if (serviceType != 0 && StringUtils.isEmpty(selectedCar.getCar_brand())) {
                final ConfirmDialog dialog = new ConfirmDialog(activity);
                dialog.showConfirm("温馨提示", "请补全车辆信息", true, "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle b = new Bundle();
                        b.putSerializable("car", selectedCar);
                        b.putInt("type", 1);
                        b.putInt("source", 1);
                        launchActivity(CarActivity.class, b, 12);
                        dialog.dismiss();
                    }
                }, "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            } else {
                String serviceTime = tvTime.getText().toString();
                if (StringUtils.isEmpty(serviceTime)) {
                    ToastUtil.show(activity, "请预约服务的时间", Toast.LENGTH_SHORT);
                } else {
                    serverType.setService_time(serviceTime);
                    String detailsTip = "";
                    detailsTip += "预约时间：" + serviceTime + "\n";
                    String serviceAddr = tvServiceAddr.getText().toString();
                    if (StringUtils.isEmpty(serviceAddr)) {
                        ToastUtil.show(activity, "请预约服务的地址", Toast.LENGTH_SHORT);
                    } else {
                        serverType.setService_addr(serviceAddr);
                        detailsTip += "预约地点：" + serviceAddr + "\n";
                        String requiry = tvMore.getText().toString();
                        // The placeholder text in tvMore is not sent as a request; only real user
                        // input is stored.
                        if (!"填写更多个性需求".equals(requiry)) {
                            serverType.setRequiry(requiry);
                        }
                        if (CommonUtil.location == null) {
                            ToastUtil.show(activity, "地理信息有误", Toast.LENGTH_SHORT);
                        } else {
                            final ConfirmDialog dialog = new ConfirmDialog(activity);
                            dialog.showConfirm("温馨提示", "确定下单？", true, "确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    activity.showProgress();
                                    // Creates the order directly, with no payer involved. The
                                    // balance amount goes out only when the balance is checked,
                                    // and the coupon code id only when a coupon is both chosen and
                                    // checked. The reply arrives through the handler.
                                    OrderApi.getInstance().createOrder("0", "", carShop.getCar_wash_id(),
                                            CommonUtil.getUser().getMember_id(), selectedCar.getCar_id(),
                                            "4", useBalance ? balanceUsed + "" : "0",
                                            theme == 1 ? "1" : "0",
                                            StringUtils.getClientId(),
                                            serverType.getRequiry(), serverType.getService_addr(),
                                            serverType.getService_time(), "2",
                                            serverType.getService_id(),
                                            serverType.getService_type() + "", "",
                                            useCoupon && coupon != null ? coupon.getCode_id() : "",
                                            CommonUtil.location.longitude + "", CommonUtil.location.latitude + "",
                                            handler, -1);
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
                }
            }
        }
    }

    public void showTimePicker(String startTime, String
            endTime) {
        // The dialog gets the previous selection so it can preselect it. The listener stores the
        // new one for the next call.
        TimePickerDialog dateDialog = new TimePickerDialog(activity, tvTime, selectedStartTime,
                selectedEndTime, selectedTimeRange, startTime, endTime);
        dateDialog.setOnTimePickListener(new TimePickerDialog.TimePickListener() {
            @Override
            public void onTimePicked(String s, String e, String c) {
                selectedStartTime = s;
                selectedEndTime = e;
                selectedTimeRange = c;
            }
        });
        dateDialog.show();
    }

    /**
     * Payment path for kinds 2 and 3, also re-entered after a kind 9 success. It runs the same
     * checks as commitOrder but tolerates a null serverType. It then branches on payAmount: zero
     * creates the order directly, while a positive amount goes to the chosen payer.
     */
    private void payOrder() {
        if (CommonUtil.isLogin) {
            if (cars == null || cars.size() <= 0) {
                ToastUtil.show(activity, "请先添加车辆", Toast.LENGTH_SHORT);
                return;
            }
            if (selectedCar == null) {
                ToastUtil.show(activity, "请先选择需要服务的车辆", Toast.LENGTH_SHORT);
            } else {
                if (serviceType != 0 && StringUtils.isEmpty(selectedCar.getCar_brand())) {
                    final ConfirmDialog dialog = new ConfirmDialog(activity);
                    dialog.showConfirm("温馨提示", "请补全车辆信息", true, "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle b = new Bundle();
                            b.putSerializable("car", selectedCar);
                            b.putInt("type", 1);
                            b.putInt("source", 1);
                            launchActivity(CarActivity.class, b, 12);
                            dialog.dismiss();
                        }
                    }, "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                } else {
                    String serviceTime = tvTime.getText().toString();
                    // Rescue (kind 3) hides the time row, so an empty time is accepted only for
                    // that kind.
                    if (serviceKind != 3 && StringUtils.isEmpty(serviceTime)) {
                        ToastUtil.show(activity, "请预约服务的时间", Toast.LENGTH_SHORT);
                    } else {
                        if (serverType != null) {
                            serverType.setService_time(serviceTime);
                        }
                        String serviceAddr = tvServiceAddr.getText().toString();
                        if (StringUtils.isEmpty(serviceAddr)) {
                            ToastUtil.show(activity, "请预约服务的地址", Toast.LENGTH_SHORT);
                        } else {
                            if (serverType != null) {
                                serverType.setService_addr(serviceAddr);
                            }
                            String requiry = tvMore.getText().toString();
                            if (serverType != null && !"填写更多个性需求".equals(requiry)) {
                                serverType.setRequiry(requiry);
                            }
                            if (CommonUtil.location == null) {
                                ToastUtil.show(activity, "地理信息有误", Toast.LENGTH_SHORT);
                            } else if (CommonUtil.location == null) {
                                ToastUtil.show(activity, "地理信息有误", Toast.LENGTH_SHORT);
                            } else {
                                // A second tap while the confirm dialog is open does nothing. The
                                // flag is cleared by the dialog's dismiss listener, or by the
                                // "choose a method" dialog when no method is selected.
                                if (!submitting) {
                                    submitting = true;
                                    if (serverType != null) {
                                        serverType.setService_mode("2");
                                    }

                                    final ConfirmDialog dialog = new ConfirmDialog(activity);
                                    dialog.setTitleText("温馨提示");
                                    // Coupon and balance cover everything, so no payer is needed.
                                    // The summary lists the balance part and coupon part, then
                                    // asks to confirm a zero payment.
                                    if (payAmount <= 0) {
                                        LogUtil.log("不需要补差价");
                                        String tip = "";
                                        if (useBalance && balanceUsed > 0) {
                                            tip += "余额支付" +
                                                    DoubleUtil.formatNumber(balanceUsed, "##0.##") + "，\n";
                                        }
                                        if (useCoupon && coupon != null) {
                                            tip += "优惠券支付" +
                                                    DoubleUtil.formatNumber(coupon.getPrice(), "##0.##")
                                                    + "元，\n";
                                        }
                                        switch (payType) {
                                            case 2:
                                                tip += "\n支付宝支付0元，确认支付？";
                                                break;
                                            case 3:
                                                tip += "\n微信支付0元，确认支付？";
                                                break;
                                            case 4:
                                                tip += "\n银联支付0元，确认支付？";
                                                break;
                                            case -1:
                                                tip += "\n确认支付？";
                                                break;
                                        }
                                        dialog.setContentText(tip, true);
                                        dialog.setConfirmButton("确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                activity.showProgress();
                                                // The payment code sent is "5" when a checked coupon
                                                // is used and "1" otherwise. Missing service-type
                                                // fields go out as empty strings, with "0" for the
                                                // type.
                                                OrderApi.getInstance().createOrder("0", "", carShop.getCar_wash_id(),
                                                        CommonUtil.getUser().getMember_id(), selectedCar.getCar_id(),
                                                        useCoupon && coupon != null ? "5" : "1",
                                                        useBalance ? balanceUsed + "" : "0",
                                                        theme == 1 ? "1" : "0",
                                                        StringUtils.getClientId(),
                                                        serverType != null ? serverType.getRequiry() : "",
                                                        serverType != null ? serverType.getService_addr() : "",
                                                        serverType != null ? serverType.getService_time() : "",
                                                        serverType != null ? serverType.getService_mode() : "",
                                                        serverType != null ? serverType.getService_id() : "",
                                                        serverType != null ? serverType.getService_type() + "" : "0", "",
                                                        useCoupon && coupon != null ? coupon.getCode_id() : "",
                                                        CommonUtil.location.longitude + "", CommonUtil.location.latitude + "",
                                                        handler, -1);
                                                // Remembering the car lets showCars preselect it the
                                                // next time the list is drawn.
                                                SharedPreferences.Editor editor = BaseApplication.getInstance().getPreferences().edit();
                                                editor.putString("carid", selectedCar.getCar_id());
                                                editor.commit();
                                                dialog.dismiss();
                                            }
                                        }, false);
                                    } else {
                                        LogUtil.log("需要补差价");
                                        // A positive amount with no method chosen shows a prompt
                                        // and returns before the main dialog is shown, so the
                                        // dismiss listener on the prompt is what re-enables
                                        // submitting.
                                        if (payType == -1) {
                                            final ConfirmDialog dialog1 = new ConfirmDialog(activity);
                                            dialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                @Override
                                                public void onDismiss(DialogInterface dialog) {
                                                    submitting = false;
                                                }
                                            });
                                            dialog1.showConfirm("温馨提示", "请选择支付方式", true, "确定", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog1.dismiss();
                                                }
                                            }, null, null);
                                            return;
                                        }
                                        String tip = "";
                                        if (useBalance && balanceUsed > 0) {
                                            tip += "余额支付" +
                                                    DoubleUtil.formatNumber(balanceUsed, "##0.##") + "，\n";
                                        }
                                        if (useCoupon && coupon != null) {
                                            tip += "优惠券支付" +
                                                    DoubleUtil.formatNumber(coupon.getPrice(), "##0.##")
                                                    + "元，\n";
                                        }
                                        switch (payType) {
                                            case 2:
                                                tip += "\n支付宝支付";
                                                break;
                                            case 3:
                                                tip += "\n微信支付";
                                                break;
                                            case 4:
                                                tip += "\n银联支付";
                                                break;
                                            case -1:
                                                tip += "\n确认支付？";
                                                break;
                                        }
                                        // The outside payment amount closes the summary; with
                                        // payAmount 5 and WeChat chosen, the last line reads
                                        // WeChat payment of 5 yuan.
                                        tip = tip + DoubleUtil.formatNumber(payAmount, "##0.##") + "元，";
                                        dialog.setContentText(tip + "确认支付?", true);
                                        dialog.setConfirmButton("确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Without a service type only amount, car, coupon,
                                                // shop, balance and theme are sent. With one, the
                                                // service id, mode, time, address, remarks and type
                                                // are added.
                                                PayInfo info;
                                                if (serverType == null) {
                                                    info = new PayInfo(payAmount + "",
                                                            selectedCar.getCar_id(),
                                                            useCoupon && coupon != null ? coupon.getCode_id() : "",
                                                            carShop.getCar_wash_id(),
                                                            useBalance ? balanceUsed + "" : "",
                                                            theme);
                                                } else {
                                                    info = new PayInfo(payAmount + "",
                                                            selectedCar.getCar_id(),
                                                            serverType.getService_id(),
                                                            serverType.getService_mode(),
                                                            serverType.getService_time(),
                                                            serverType.getService_addr(),
                                                            serverType.getRequiry(),
                                                            useCoupon && coupon != null ? coupon.getCode_id() : "",
                                                            carShop.getCar_wash_id(),
                                                            useBalance ? balanceUsed + "" : "",
                                                            theme, serverType.getService_type() + "");
                                                }
                                                // Alipay and UnionPay get a new payer per payment,
                                                // while WeChat reuses the registered one. The
                                                // UnionPay instance is kept so onActivityResult and
                                                // kind 8 replies can reach it.
                                                switch (payType) {
                                                    case 2:
                                                        activity.showProgress();
                                                        alipayPayer = new AlipayPayer(activity, PayFragment.this);
                                                        alipayPayer.pay(info);
                                                        break;
                                                    case 3:
                                                        activity.showProgress();
                                                        wechatPayer.pay(info);
                                                        break;
                                                    case 4:
                                                        activity.showProgress();
                                                        unionPayer = new UnionPayer(activity, PayFragment.this);
                                                        unionPayer.pay(info);
                                                        break;
                                                }
                                                SharedPreferences.Editor editor = BaseApplication.getInstance().getPreferences().edit();
                                                editor.putString("carid", selectedCar.getCar_id());
                                                editor.commit();
                                                dialog.dismiss();
                                            }
                                        }, false);
                                    }
                                    dialog.setCancelButton("取消", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });
                                    // Covers confirm, cancel and outside taps alike, so submitting
                                    // is cleared however the dialog closes.
                                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            submitting = false;
                                        }
                                    });
                                    dialog.show();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private void checkOrder() {
        // Only one order check is kept open; an older pending check is cancelled before the new
        // one is sent.
        if (payRequest != null) {
            payRequest.cancel();
        }
        payRequest = OrderApi.getInstance().checkOrder(selectedCar.getCar_id(), carShop.getCar_wash_id(),
                CommonUtil.getUser().getMember_id(), "0", "",
                theme == 1 ? "1" : "0", handler);
    }

    private void loadRescueShops() {
        // Needs a known location; without one nothing is requested and the rescue screen waits for
        // the next trigger (for example a login result).
        if (CommonUtil.location != null) {
            if (nearbyRequest != null) {
                nearbyRequest.cancel();
            }
            nearbyRequest = HttpService.getInstance().getRescueShops(
                    CommonUtil.location.longitude + "",
                    CommonUtil.location.latitude + "", category, "1",
                    (CommonUtil.isLogin && CommonUtil.getUser() != null) ? CommonUtil.getUser().getMember_id() : "",
                    handler);
        }
    }

    private void updateLoginState() {
        // Balance and coupon blocks are shown only with a logged-in, stored user. Logging out also
        // clears the coupon labels and marks the car row as not logged in.
        if (CommonUtil.isLogin && CommonUtil.getUser() != null) {
            tvYueTitle.setVisibility(View.VISIBLE);
            lineCoupons.setVisibility(View.VISIBLE);
        } else {
            tvYueTitle.setVisibility(View.GONE);
            lineCoupons.setVisibility(View.GONE);
            tvCouponsNum.setText("");
            tvCodeName.setText("");
            tvCouponsName.setText("");
            tvAddCar.setText("未登录");
        }
    }

    private void loadCars() {
        // The token is kept in requests so onDestroy cancels a list still in flight.
        CancelToken request = CarApi.getInstance().getCarList(CommonUtil.getUser().getMember_id(), "1", "50", handler);
        requests.add(request);
    }

    public void setCoupon(double price, String code_id, int pay_flag, String comp_name, String
            code_name) {
        // Installs a coupon as the known one and marks the default as handled. It does not check
        // it; showShopInfo, the coupon rows or onActivityResult do that through setCouponChecked.
        hasDefaultCoupon = true;
        this.coupon = new Code();
        coupon.setPrice(price);
        coupon.setCode_id(code_id);
        coupon.setPay_flag(pay_flag);
        coupon.setComp_name(comp_name);
        coupon.setCode_name(code_name);
        /**
         * 优惠券
         */
        tvCouponsName.setText(comp_name);
        tvCodeName.setText(code_name);
        tvCouponsNum.setText(DoubleUtil.formatNumber(price, "##0.##") + "元");
    }

    private void showShopInfo() {
        // relaCoupons is null once ButterKnife has unbound the views, so replies arriving after
        // onDestroyView skip all drawing here.
        if (relaCoupons != null) {
            ImageLoader.getInstance().displayImage(carShop.getLogo(), ivJiuyuanTop,
                    ImageOptions.getDefaultOptions(), new ImageLoadCallback());
            relaCoupons.setVisibility(View.VISIBLE);
            /**
             * 优惠券
             */
            if (coupon == null) {
                tvCoupons.setText("使用优惠券");
                if (CommonUtil.isLogin) {
                    tvCouponsName.setText("优惠券：");
                    tvCouponsNum.setText(carShop.getCode_count() + "张");
                } else {
                    tvCouponsName.setText("");
                    tvCouponsNum.setText("");
                }
                tvCodeName.setText("");
            } else {
                tvCouponsName.setText(coupon.getComp_name());
                tvCodeName.setText(coupon.getCode_name());
                tvCouponsNum.setText(DoubleUtil.formatNumber(coupon.getPrice(), "##0.##") + "元");
            }

            // Rescue takes the price from the service type, so serverType must be set by then.
            // Other kinds parse the shop's price, and an unparseable one keeps the previous
            // memberPrice.
            if (serviceKind == 3) {
                memberPrice = serverType.getMember_price();
            } else {
                String price = carShop.getMember_price();
                try {
                    memberPrice = Double.parseDouble(price);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Until a car is selected, each call re-checks coupon and balance; the first call with
            // a car selected does it one last time and sets priceLoaded. setBalanceChecked
            // recomputes the price itself, and the updatePrice below does it again with the final
            // memberPrice.
            if (CommonUtil.isLogin && !priceLoaded) {
                if (selectedCar != null) {
                    priceLoaded = true;
                    if (coupon != null) {
                        setCouponChecked(true);
                    }
                    setBalanceChecked(true);
                } else {
                    if (coupon != null) {
                        setCouponChecked(true);
                    }
                    setBalanceChecked(true);
                }
            }
            updatePrice(memberPrice);
        }
    }

    private void showPaySuccess() {
        // Confirmation after a successful payment. Whatever closes it, back press or outside tap
        // included, leads to the follow-up navigation in the dismiss listener.
        final ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setTitleText("温馨提示");
        dialog.setContentText("订单支付成功", true);
        dialog.setHintText("为保证更好的服务体验，我们将会与您充分的沟通", false);
        dialog.setConfirmButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Navigation is posted 100 ms later through the handler rather than done inside
                // the dismiss callback.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Opens the share page only when the config enables it and a share url was
                        // received. Otherwise the order list opens, with type "1" for serviceType
                        // 0 and "2" for any other.
                        if (CommonUtil.config != null
                                && "1".equals(CommonUtil.config.getOpen_share_order_flag())
                                && !StringUtils.isEmpty(shareOrderUrl)) {
                            ShareUrlActivity.launch(activity, shareOrderUrl + StringUtils.getUrlParams(shareOrderUrl), 1, "", -1);
                        } else {
                            //跳转到我的订单界面
                            Bundle b = new Bundle();
                            b.putString("type", serviceType == 0 ? "1" : "2");
                            b.putInt("service_type", serviceType);
                            launchActivity(OrderActivity.class, b, null);
                        }
                        // Result code 1 with "order" = true tells the calling activity an order
                        // was paid, and then this activity finishes.
                        Intent data = new Intent();
                        data.putExtra("order", true);
                        activity.setResult(1, data);
                        activity.finish();
                    }
                }, 100);
            }
        });
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void showCars(List<Car> cars) {
        // Redraws the car rows from scratch: up to two cars, with the selected one first, followed
        // by an add/more row.
        lineCarContent.removeAllViews();
        lineCarContent.setOrientation(LinearLayout.VERTICAL);
        // A remembered car id preselects that car when it is in the list. If it is not found, the
        // current selection is kept.
        String carid = BaseApplication.getInstance().getPreferences().getString("carid", "");
        if (!StringUtils.isEmpty(carid)) {
            for (int i = 0; i < cars.size(); i++) {
                String str = cars.get(i).getCar_id();
                if (carid.equals(str)) {
                    selectedCar = cars.get(i);
                    break;
                }
            }
        }
        List<Car> temp = new ArrayList<Car>();
        // With a selection, the second row is the previous leader when that differs from the new
        // one, otherwise the first other car in the list. Cars [A, B, C] with C selected and
        // previousCar B give rows [C, B]; with previousCar null they give [C, A]; with no
        // selection, [A, B].
        if (selectedCar == null) {
            for (int i = 0; i < 2 && i < cars.size(); i++) {
                temp.add(cars.get(i));
            }
        } else {
            temp.add(selectedCar);
            if (previousCar == null) {
                for (Car car : cars) {
                    if (!car.equals(selectedCar)) {
                        temp.add(car);
                        break;
                    }
                }
            } else {
                if (previousCar.equals(selectedCar)) {
                    for (Car car : cars) {
                        if (!car.equals(selectedCar)) {
                            temp.add(car);
                            break;
                        }
                    }
                } else {
                    temp.add(previousCar);
                }
            }
        }
        // Remembered so the next redraw can keep the previously leading car visible as the second
        // row.
        previousCar = selectedCar;
        if (carAdapter != null) {
            /**
             * 每次重置adapter的数据
             */
            carAdapter.clear();
            // The adapter gets the full list for the picker and the shown subset separately.
            carAdapter.setCars(cars);
            carAdapter.setShownCars(temp);
            this.cars.size();
        }

        for (int i = 0; i < temp.size(); i++) {
            /**
             * 最多显示2个车辆，当前选择的车辆放在前面
             */
            final int position = i;
            final Car car = temp.get(i);
            RelativeLayout rela = (RelativeLayout) View.inflate(activity, R.layout.item_car_select, null);
            TextView tvCar = (TextView) rela.findViewById(R.id.tv_car_type);
            TextView tvMemberPrice = (TextView) rela.findViewById(R.id.member_price);
            TextView tvOriginalPrice = (TextView) rela.findViewById(R.id.original_price);
            TextView tvBrand = (TextView) rela.findViewById(R.id.tv_car_brand);
            RelativeLayout relaPrice = (RelativeLayout) rela.findViewById(R.id.rela_price);
            if (theme == 1) {
                tvCar.setTextColor(getResources().getColor(R.color.nineteen_black));
                tvMemberPrice.setTextColor(getResources().getColor(R.color.nineteen_gold));
                tvOriginalPrice.setTextColor(getResources().getColor(R.color.nineteen_hit));
            }
            // Car type "1" is labelled as a sedan and every other value as an SUV. The plate is
            // split after its first two characters with a middle dot.
            if ("1".equals(car.getCar_type())) {
                tvCar.setText("[轿车] " + car.getCar_no().substring(0, 2) + "·" + car.getCar_no().substring(2, car.getCar_no().length()));
            } else {
                tvCar.setText("[SUV] " + car.getCar_no().substring(0, 2) + "·" + car.getCar_no().substring(2, car.getCar_no().length()));

            }
            if (theme == 1) {
                tvCar.setTextColor(getResources().getColor(R.color.nineteen_black));
            }
            // Maintenance and rescue rows show the car's brand instead of a price. The brand and
            // series are joined unless they are equal, so the same name is never shown twice.
            if (serviceKind == 1 || serviceKind == 3) {//保养，救援
                relaPrice.setVisibility(View.GONE);
                if (StringUtils.isEmpty(car.getCar_brand())) {

                    tvBrand.setVisibility(View.GONE);

                } else {

                    tvBrand.setVisibility(View.VISIBLE);
                    if (car.getCar_brand().equals(car.getCar_xilie())) {

                        tvBrand.setText(car.getCar_brand());
                    } else {

                        tvBrand.setText(car.getCar_brand() + " " + car.getCar_xilie());
                    }
                }
            } else {
                relaPrice.setVisibility(View.VISIBLE);
            }
            tvMemberPrice.setText("¥" + carShop.getMember_price());
            tvOriginalPrice.setText("¥" + carShop.getOriginal_price());
            rela.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap selects the row's car, resets every car row's check icon and checks
                    // the tapped one. It then recomputes the price. The trailing add row is a
                    // LinearLayout and is skipped by the reset.
                    selectedCar = car;
                    for (int j = 0; j < lineCarContent.getChildCount(); j++) {
                        View childAt = lineCarContent.getChildAt(j);
                        if (!(childAt instanceof LinearLayout)) {
                            View view = childAt.findViewById(R.id.iv_alipay);
                            if (view != null) {
                                if (view instanceof ImageView) {
                                    ((ImageView) view).setImageResource(R.drawable.circle_orange);
                                }
                            }
                        }
                    }
                    // position indexes lineCarContent's children, which line up with temp because
                    // the rows are added in that order before the add row.
                    if (position >= 0 && position < lineCarContent.getChildCount()) {
                        View childAt = lineCarContent.getChildAt(position);
                        if (childAt instanceof RelativeLayout) {
                            View view = childAt.findViewById(R.id.iv_alipay);
                            if (view != null) {
                                if (view instanceof ImageView) {
                                    ((ImageView) view).setImageResource(R.drawable.circle_orange_checked);
                                    String memberPrice0 = "";
                                    if (serviceKind == 3) {
                                        memberPrice0 = serverType.getMember_price() + "";
                                    } else {
                                        memberPrice0 = carShop.getMember_price();
                                    }
                                    try {
                                        memberPrice = Double.parseDouble(memberPrice0);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    updatePrice(memberPrice);
                                }
                            }
                        }
                    }
                }
            });
            lineCarContent.addView(rela);
        }

        // Auto-tapping the first row selects the leading car and runs the price update, so the
        // price is current as soon as the list appears.
        if (lineCarContent.getChildCount() > 0 && lineCarContent.getChildAt(0) != null) {
            lineCarContent.getChildAt(0).performClick();
        }

        LinearLayout line = (LinearLayout) View.inflate(activity, R.layout.item_car_add, null);
        TextView tvCar = (TextView) line.findViewById(R.id.tv_car_manage);
        tvCar.setTextColor(theme == 1 ? getResources().getColor(
                R.color.nineteen_gold) : getResources().getColor(R.color.green));
        // With cars in the adapter, the trailing row opens the picker with all of them; otherwise
        // it opens CarActivity to add one.
        if (carAdapter != null && carAdapter.getCount() > 0) {
            tvCar.setText("更多车辆");
        } else {
            tvCar.setText("添加车辆");
        }
        line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (carAdapter != null && carAdapter.getCount() > 0) {
                    showCarPicker();
                } else {
                    /**
                     * 添加一辆新的车辆
                     */
                    Bundle b = new Bundle();
                    b.putInt("type", 0);
                    b.putInt("source", serviceType == 0 ? 0 : 1);
                    launchActivity(CarActivity.class, b, 3);
                }
            }
        });
        lineCarContent.addView(line);
    }

    /**
     * 车辆选择框
     */
    private void showCarPicker() {
        // The picker lists every car from the adapter. Picking one stores it as the remembered car
        // and redraws the rows with it in front.
        final CarPickerDialog picker = new CarPickerDialog(activity);
        picker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps within 500 ms of the previous one are ignored so one pick cannot trigger a
                // double redraw.
                if (!CommonUtil.isFastClick(500)) {
                    selectedCar = carAdapter.getCar(position);
                    BaseApplication.getInstance().getPreferences().edit().putString("carid", selectedCar.getCar_id()).commit();
                    showCars(cars);
                    picker.dismiss();
                }
            }
        });
        picker.setAdapter(carAdapter);
        picker.setOnAddClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtil.isFastClick(500)) {
                    Bundle b = new Bundle();
                    if (theme == 1) {
                        b.putInt("source", 1);
                    }
                    b.putInt("type", 0);
                    b.putInt("source", serviceType == 0 ? 0 : 1);
                    launchActivity(CarActivity.class, b, 3);
                    picker.dismiss();
                }
            }
        });
        picker.show();
    }

    public void setBalanceChecked(boolean checked) {
        // Updates the balance row's look for the current theme, then recomputes the amount, since
        // balanceUsed depends on the flag.
        useBalance = checked;
        if (theme == 1) {
            tvYue.setTextColor(useBalance ? getResources().getColor(R.color.nineteen_gold) :
                    getResources().getColor(R.color.nineteen_black));
        } else {
            tvYuePay.setTextColor(useBalance ? getResources().getColor(
                    R.color.orange) : getResources().getColor(R.color.black));
        }
        ivYue.setImageResource(
                useBalance ? R.drawable.circle_orange_checked : R.drawable.circle_orange);
        updatePrice(memberPrice);
    }

    public void setCouponChecked(Boolean checked) {
        // Updates the coupon row's look, then recomputes so the coupon is added or removed from
        // payAmount at once.
        useCoupon = checked;
        if (theme == 1) {
            tvCoupons.setTextColor(
                    useCoupon ? getResources().getColor(R.color.nineteen_gold) : getResources()
                            .getColor(R.color.nineteen_black));
        } else {
            tvCoupons.setTextColor(
                    useCoupon ? getResources().getColor(R.color.orange) : getResources().getColor(
                            R.color.black));
        }
        ivCoupons.setImageResource(
                useCoupon ? R.drawable.circle_orange_checked : R.drawable.circle_orange);
        updatePrice(memberPrice);
    }

    public void setPayType(int id) {
        // Highlights the row whose id matches and resets the other two. Passing -1 or any
        // unmatched id clears all three, which is how deselection is shown.
        if (theme == 1) {
            tvAlipay.setTextColor(id == R.id.rela_alipay ? getResources().getColor(
                    R.color.nineteen_gold) : getResources().getColor(R.color.nineteen_black));
            tvWechat.setTextColor(id == R.id.rela_wechat ? getResources().getColor(
                    R.color.nineteen_gold) : getResources().getColor(R.color.nineteen_black));
            tvUnion.setTextColor(id == R.id.rela_union ? getResources().getColor(
                    R.color.nineteen_gold) : getResources().getColor(R.color.nineteen_black));
        } else {
            tvAlipay.setTextColor(
                    id == R.id.rela_alipay ? getResources().getColor(R.color.orange) : getResources()
                            .getColor(R.color.black));
            tvWechat.setTextColor(
                    id == R.id.rela_wechat ? getResources().getColor(R.color.orange) : getResources()
                            .getColor(R.color.black));
            tvUnion.setTextColor(
                    id == R.id.rela_union ? getResources().getColor(R.color.orange) : getResources()
                            .getColor(R.color.black));
        }
        ivAlipay.setImageResource(
                id == R.id.rela_alipay ? R.drawable.circle_orange_checked : R.drawable.circle_orange);
        ivWechat.setImageResource(
                id == R.id.rela_wechat ? R.drawable.circle_orange_checked : R.drawable.circle_orange);
        ivUnion.setImageResource(
                id == R.id.rela_union ? R.drawable.circle_orange_checked : R.drawable.circle_orange);
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public void setServiceKind(int serviceKind) {
        this.serviceKind = serviceKind;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife.unbind sets the bound view fields back to null, which is what showShopInfo's
        // relaCoupons check relies on.
        ButterKnife.unbind(this);
    }

    @Override
    public void onActivityResult(int
                                         requestCode, int resultCode, Intent data) {
        // UnionPay's own result is forwarded first, only while UnionPay is the selected method and
        // a payer exists.
        if (payType == 4 && unionPayer != null) {
            unionPayer.onActivityResult(requestCode, resultCode, data);
        }
        // Dispatches on resultCode, not requestCode, so each returning screen identifies itself by
        // the code it sets.
        switch (resultCode) {
            case 48:
                if (data != null) {
                    String string = data.getStringExtra("addr");
                    // An empty address shows the current-location hint row again; a chosen one
                    // hides it.
                    tvServiceAddr.setText(string);
                    if (StringUtils.isEmpty(string)) {
                        tvCurrentAddr.setVisibility(View.VISIBLE);
                    } else {
                        tvCurrentAddr.setVisibility(View.GONE);
                    }
                }
                break;
            case 2:
            case 3:
                //返回时重新刷新车辆数据
                selectedCar = (Car) data.getSerializableExtra("car");
                BaseApplication.getInstance().getPreferences().edit().putString("carid", selectedCar.getCar_id()).commit();
                refreshPayInfo();
                loadCars();
                break;
            case 6:
                // After a login, the shop load for the configured kind is repeated so
                // member-specific data is fetched.
                if (CommonUtil.isLogin) {
                    switch (serviceKind) {
                        case 1:
                            loadRepairShops();
                            break;
                        case 2:
                            loadWashShops();
                            break;
                        case 3:
                            loadRescueShops();
                            break;
                    }
                }
                break;
            case 63:
                if (data != null) {
                    String string = data.getStringExtra("more");
                    tvMore.setText(string);
                }
                break;
            case 60:
                // Returning without a code unchecks the coupon and restores the available-count
                // label. A returned code replaces the coupon and checks it, which recomputes the
                // price.
                if (data == null) {
                    setCouponChecked(false);
                    relaCoupons.setVisibility(View.VISIBLE);
                    tvCouponsName.setVisibility(View.VISIBLE);
                    tvCoupons.setText("使用优惠券");
                    tvCouponsName.setText("优惠券：");
                    tvCouponsNum.setText(carShop.getCode_count() + "张可用");
                    tvCodeName.setText("");
                } else {
                    coupon = (Code) data.getSerializableExtra("code");
                    tvCouponsName.setText(coupon.getComp_name());
                    tvCodeName.setText(coupon.getCode_name());
                    tvCouponsNum.setText(
                            DoubleUtil.formatNumber(coupon.getPrice(), "##0.##") + "元");
                    setCouponChecked(true);
                }
                break;
        }
    }

    /**
     * A city picked by the user wins over the located city. Otherwise the located city name is
     * looked up in the local City table to get its id, and nothing is requested when it is not
     * found.
     */
    public void loadRepairShops() {
        if (repairRequest != null) {
            repairRequest.cancel();
        }
        if (CommonUtil.selectCity != null && CommonUtil.isCityChange) {
            LogUtil.log("getRepair .... isCityChange");
            repairRequest = HttpService.getInstance().getRepairShops(CommonUtil.selectCity.getCity_id(),
                    CommonUtil.isLogin && CommonUtil.getUser() != null ? CommonUtil.getUser().getMember_id() : "",
                    handler);
            refreshPayInfo();
        } else if (CommonUtil.location != null && !StringUtils.isEmpty(CommonUtil.location.city)) {
            DbUtils utils = BaseApplication.getInstance().getDbUtils();
            try {
                City city = utils.findFirst(
                        Selector.from(City.class).where("CITY_NAME", "=", CommonUtil.location.city));
                if (city != null) {
                    repairRequest = HttpService.getInstance().getRepairShops(city.getCity_id(),
                            CommonUtil.isLogin && CommonUtil.getUser() != null ? CommonUtil.getUser().getMember_id()
                                    : "", handler);
                    refreshPayInfo();
                    LogUtil.log("getRepair .... " + CommonUtil.location.city);
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        } else {
            LogUtil.log("getRepair location==null");
        }
        // The token is added even when no request was made; the null check in onDestroy skips such
        // entries.
        requests.add(repairRequest);

    }

    /**
     * Same city selection and lookup as loadRepairShops, using the wash-shop request.
     */
    public void loadWashShops() {
        if (washRequest != null) {
            washRequest.cancel();
        }
        if (CommonUtil.selectCity != null && CommonUtil.isCityChange) {
            LogUtil.log("getRepair .... isCityChange");
            washRequest = HttpService.getInstance().getWashShops(CommonUtil.selectCity.getCity_id(),
                    CommonUtil.isLogin && CommonUtil.getUser() != null ? CommonUtil.getUser().getMember_id() : "",
                    handler);
            refreshPayInfo();
        } else if (CommonUtil.location != null && !StringUtils.isEmpty(CommonUtil.location.city)) {
            DbUtils utils = BaseApplication.getInstance().getDbUtils();
            try {
                City city = utils.findFirst(
                        Selector.from(City.class).where("CITY_NAME", "=", CommonUtil.location.city));
                if (city != null) {
                    washRequest = HttpService.getInstance().getWashShops(city.getCity_id(),
                            CommonUtil.isLogin && CommonUtil.getUser() != null ? CommonUtil.getUser().getMember_id()
                                    : "", handler);
                    refreshPayInfo();
                    LogUtil.log("getRepair .... " + CommonUtil.location.city);
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        } else {
            LogUtil.log("getRepair location==null");
        }
        requests.add(washRequest);
    }

    @Override
    public void onCheckPayResponse(Message message) {
        dismissProgress();
        Message msg = new Message();
        msg.what = 36;
        msg.arg1 = message.arg1;
        msg.obj = message.obj;
        handler.sendMessage(msg);
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
