/*
 * Order detail screen. onCreate reads the Order, list position and original state from the intent,
 * binds the passed Order at once, then requests fresh detail whose reply goes to an
 * OrderDetailHandler. bindOrder turns the numeric service type, order state and pay type into
 * labels and formats the car line. Taps open the evaluate screens (request 25) or
 * OrderDeleteActivity (request 59); returning with 25 reloads, and 59 with isDelete rebinds. On
 * back, a changed state is reported with result 26.
 */
package com.galtelix.carwash.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtelix.carwash.R;
import com.galtelix.carwash.base.BaseActivity;
import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.Order;
import com.galtelix.carwash.evaluate.EvaluateActivity;
import com.galtelix.carwash.evaluate.EvaluateListActivity;
import com.galtelix.carwash.http.CancelToken;
import com.galtelix.carwash.http.CarWashApi;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.DisplayOptions;
import com.galtelix.carwash.util.StarRatingHelper;
import com.galtelix.carwash.util.StringUtils;
import com.galtelix.carwash.view.AutoSplitLineTextView;
import com.galtelix.carwash.view.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 订单详情
 *
 */
public class OrderDetailActivity extends BaseActivity {
    private TextView backButton;
    private TextView cancelOrderButton;
    private TextView titleView;

    private RoundedImageView logoView;

    private TextView carWashNameView;
    private AutoSplitLineTextView addressView;
    private TextView businessHoursView;
    private TextView headerLabel;
    private TextView serviceTypeView;

    private TextView orderStateView;
    private TextView priceView;
    private TextView carInfoView;
    private TextView createTimeView;

    private LinearLayout serviceTimeLayout;
    private TextView serviceTimeView;
    private TextView serviceModeView;
    private TextView payTypeView;
    private TextView scoreView;
    private TextView evaluationCountView;

    private LinearLayout scoreStarsLayout;
    private LinearLayout evaluateButton;

    private AutoSplitLineTextView serviceContentView;
    private AutoSplitLineTextView accessoriesView;
    private TextView moreRequirementView;

    private RelativeLayout evaluateListLayout;
    private LinearLayout logoContainer;
    /**
     * State the caller passed in, -1 if absent; onBackPressed compares it with the current order
     * state.
     */
    private int state;
    /**
     * Caller's list position, -1 if absent, returned unchanged alongside result 26.
     */
    private int position;
    Order order;
    /**
     * Receives the getOrderDetail reply started in loadOrderDetail.
     */
    private Handler handler = new OrderDetailHandler(this);
    boolean needRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);

        Intent intent = getIntent();
        order = (Order) intent.getSerializableExtra("order");
        position = intent.getIntExtra("position", -1);
        state = intent.getIntExtra("state", -1);
        stateList.add(order);
        stateList.add(position);
        stateList.add(state);
        if (savedInstanceState != null) {
            getInstanceState(savedInstanceState);
        }
        initViews();
        loadOrderDetail();
    }

    /**
     * Needs a non-null order for its id; the token is kept in asyncHandlers and loading is shown
     * after the request is queued.
     */
    private void loadOrderDetail() {
        CancelToken cancelToken = CarWashApi.getInstance().getOrderDetail(order.getOrder_id(),
                handler);
        asyncHandlers.add(cancelToken);
        showLoading();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void initViews() {
        backButton = (TextView) findViewById(R.id.back_textview);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.title_textview);
        titleView.setText("订单详情");
        cancelOrderButton = (TextView) findViewById(R.id.action_textview);
        cancelOrderButton.setText("取消订单");
        cancelOrderButton.setTextColor(getResources().getColor(R.color.red));
        cancelOrderButton.setOnClickListener(this);
        // Cancelling is offered only for order state 0 or above; bindOrder repeats this so a later
        // state change updates the button.
        cancelOrderButton
                .setVisibility(order.getOrder_state() >= 0 ? View.VISIBLE
                        : View.GONE);
        logoView = (RoundedImageView) findViewById(R.id.cover_imageview);
        carWashNameView = (TextView) findViewById(R.id.name_textview);
        addressView = (AutoSplitLineTextView) findViewById(R.id.address_textview);
        addressView.setLines(2);
        businessHoursView = (TextView) findViewById(R.id.business_hours_textview);
        // A screen width of 480 or less gets 12 dip text for name, hours and address.
        if (BaseApplication.getInstance().getScreenWidth() <= 480) {
            carWashNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            businessHoursView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            addressView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        }
        headerLabel = (TextView) findViewById(R.id.header_label);
        serviceTimeLayout = (LinearLayout) findViewById(R.id.service_time_layout);
        serviceTypeView = (TextView) findViewById(R.id.state_textview);
        orderStateView = (TextView) findViewById(R.id.income_textview);
        priceView = (TextView) findViewById(R.id.balance_textview);
        carInfoView = (TextView) findViewById(R.id.vouchers_textview);
        createTimeView = (TextView) findViewById(R.id.order_label);
        serviceTimeView = (TextView) findViewById(R.id.service_mode_value_textview);
        serviceModeView = (TextView) findViewById(R.id.service_time_value_textview);
        payTypeView = (TextView) findViewById(R.id.pay_type_value_textview);
        moreRequirementView = (TextView) findViewById(R.id.car_model_textview);
        serviceContentView = (AutoSplitLineTextView) findViewById(R.id.context_textview);
        accessoriesView = (AutoSplitLineTextView) findViewById(R.id.auto_accessories_textview);

        View incomeView;
        // Wide and narrow screens inflate different rating layouts; both must contain every id
        // looked up below.
        if (BaseApplication.getInstance().getScreenWidth() > 480) {
            incomeView = View.inflate(this, R.layout.merchancts_income, null);
        } else {
            incomeView = View.inflate(this, R.layout.merchants_income2, null);
        }
        logoContainer = (LinearLayout) findViewById(R.id.logo_container_layout);
        LinearLayout layout = (LinearLayout) findViewById(R.id.car_wash_info);
        layout.addView(incomeView);
        scoreStarsLayout = (LinearLayout) incomeView.findViewById(R.id.pass_today_layout);
        scoreView = (TextView) incomeView.findViewById(R.id.current_month_textview);
        evaluationCountView = (TextView) incomeView.findViewById(R.id.rules);
        evaluateButton = (LinearLayout) incomeView.findViewById(R.id.score_today_layout);

        evaluateListLayout = (RelativeLayout) incomeView.findViewById(R.id.evaluate_list_layout);
        evaluateListLayout.setOnClickListener(this);
        evaluateButton.setOnClickListener(this);
        bindOrder(order);
    }

    /**
     * Can run again with a new Order from onActivityResult; it only sets images, text and
     * visibility, so a repeat call overwrites earlier values.
     */
    final void bindOrder(Order order) {
        // Service type 5 shows an oval logo with banner image options; every other type gets
        // 7-unit rounded corners, no container background and avatar options.
        if (order.getService_type() == 5) {
            logoView.setOval(true);
            ImageLoader.getInstance().displayImage(order.getLogo(), logoView,
                    DisplayOptions.buildBannerOptions());
        } else {
            logoView.setCornerRadius(7, 7, 7, 7);
            logoContainer.setBackgroundDrawable(null);
            ImageLoader.getInstance().displayImage(order.getLogo(), logoView,
                    DisplayOptions.buildAvatarOptions());
        }
        carWashNameView.setText(order.getCar_wash_name());
        addressView.setText(order.getCar_wash_address());
        // Hours show only when both ends are non-empty, e.g. "营业时间: 08:00~20:00"; otherwise just
        // the label.
        if (StringUtils.isNotEmpty(order.getBusiness_hours_from())
                && StringUtils.isNotEmpty(order.getBusiness_hours_to())) {
            businessHoursView.setText("营业时间: " + order.getBusiness_hours_from() + "~"
                    + order.getBusiness_hours_to());
        } else {
            businessHoursView.setText("营业时间");
        }
        cancelOrderButton
                .setVisibility(order.getOrder_state() >= 0 ? View.VISIBLE
                        : View.GONE);
        // Any unlisted service type falls back to the generic "服务" label.
        switch (order.getService_type()) {
            case 0:
                serviceTypeView.setText("洗车服务");
                break;
            case 1:
                serviceTypeView.setText("保养服务");
                break;
            case 2:
                serviceTypeView.setText("划痕服务");
                break;
            case 3:
                serviceTypeView.setText("美容服务");
                break;
            case 4:
                serviceTypeView.setText("救援服务");
                break;
            case 5:
                serviceTypeView.setText("车保姆服务");
                break;
            case 6:
                serviceTypeView.setText("速援服务");
                break;
            default:
                serviceTypeView.setText("服务");
                break;
        }

        // An unlisted order state leaves the previous text in place.
        switch (order.getOrder_state()) {
            case -2:
                orderStateView.setText("已退单");
                break;
            case -1:
                orderStateView.setText("等待审核");
                break;
            case 0:
                orderStateView.setText("已支付");
                break;
            case 1:
                orderStateView.setText("交易完成");
                break;
            default:
                break;
        }
        // An unlisted pay type also keeps whatever text was there before.
        switch (order.getPay_type()) {
            case 1:
                payTypeView.setText("余额支付");
                break;
            case 2:
                payTypeView.setText("支付宝支付");
                break;
            case 3:
                payTypeView.setText("微信支付");
                break;
            case 4:
                payTypeView.setText("现场支付");
                break;
            case 5:
                payTypeView.setText("优惠券支付");
                break;
            case 6:
                payTypeView.setText("优惠券+余额+支付宝支付");
                break;
            case 7:
                payTypeView.setText("优惠券+余额+微信支付");
                break;
            case 8:
                payTypeView.setText("余额+支付宝支付");
                break;
            case 9:
                payTypeView.setText("余额+微信支付");
                break;
            case 10:
                payTypeView.setText("优惠券+余额支付");
                break;
            case 11:
                payTypeView.setText("优惠券+支付宝支付");
                break;
            case 12:
                payTypeView.setText("优惠券+微信支付");
                break;
            case 13:
                payTypeView.setText("银联支付");
                break;
            case 14:
                payTypeView.setText("优惠券+余额+银联支付");
                break;
            case 15:
                payTypeView.setText("余额+银联支付");
                break;
            case 16:
                payTypeView.setText("优惠券+银联支付");
                break;
            default:
                break;
        }
        priceView.setText("¥" + order.getMember_price());

        String cartype = order.getCar_type();
        StringBuilder builder = new StringBuilder();
        // Car type "1" is shown as "[轿车]"; any other value, null included, as "[SUV]".
        builder.append("1".equals(cartype) ? "[轿车]" : "[SUV]").append(" ");

        String carno = order.getCar_no();
        // The plate is split after its first two characters, e.g. "京A12345" becomes "京A·12345".
        builder.append(StringUtils.isEmpty(carno) ? "" : carno.substring(0, 2) + "·"
                + carno.substring(2, carno.length()));
        // Brand and series are appended only when both are set, and the brand alone when they are
        // equal, so "Audi"/"Audi" prints once.
        if (!StringUtils.isEmpty(order.getCar_brand())
                && !StringUtils.isEmpty(order.getCar_xilie())) {
            if (order.getCar_brand().equals(order.getCar_xilie())) {
                builder.append(" " + order.getCar_brand());
            } else {
                builder.append(" " + order.getCar_brand()).append(" ").append(order.getCar_xilie());
            }
        }

        carInfoView.setText(builder.toString());

        createTimeView.setText(order.getCreate_time());
        // Service-specific fields are filled for every service type except 0; for type 0 the
        // layout keeps its inflated visibility.
        if (order.getService_type() != 0) {
            serviceTimeLayout.setVisibility(View.VISIBLE);
            serviceTimeView.setText(order.getService_time());
            serviceModeView.setText("1".equals(order.getService_mode()) ? "到店服务"
                    : order.getService_addr());
            moreRequirementView.setText(order.getMore_requiry());
            serviceContentView.setText(order.getService_content());
            accessoriesView.setText(order.getAccessories());
        }
        // Stars, the numeric score with "分" and the review count are set for every type.
        StarRatingHelper.setStarRating(scoreStarsLayout, order.getAverage_score());
        scoreView.setText(order.getAverage_score() + "分");
        evaluationCountView.setText("评论(" + order.getEvaluation_counts() + ")");
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while AppHelper.isWithinDebounce(500L) returns true.
        if (AppHelper.isWithinDebounce(500L)) {
            return;
        }
        switch (v.getId()) {
            case R.id.back_textview:
                onBackPressed();
                break;
            case R.id.score_today_layout:
                if (order != null) {
                    Bundle evaluateCarWashBundle = new Bundle();
                    evaluateCarWashBundle.putSerializable("car_wash_id", order.getCar_wash_id());
                    evaluateCarWashBundle.putInt("service_type", order.getService_type());
                    // The evaluate screen gets "service" as "2" for service types above 0 and "1"
                    // for type 0; the list branch sends the same value under "type".
                    evaluateCarWashBundle.putString("service", order.getService_type() > 0 ? "2"
                            : "1");
                    this.turnToActivity(EvaluateActivity.class, false, evaluateCarWashBundle,
                            25);
                }
                break;
            case R.id.evaluate_list_layout:
                if (order != null) {
                    Bundle evaluateCarWashBundle = new Bundle();
                    evaluateCarWashBundle.putSerializable("car_wash_id", order.getCar_wash_id());
                    evaluateCarWashBundle.putInt("service_type", order.getService_type());
                    evaluateCarWashBundle.putString("type", order.getService_type() > 0 ? "2" : "1");
                    this.turnToActivity(EvaluateListActivity.class, false, evaluateCarWashBundle,
                            25);
                }
                break;
            // The cancel button hands the current order to OrderDeleteActivity with request code
            // 59.
            case R.id.action_textview:
                Bundle bundle = new Bundle();
                bundle.putSerializable("order", order);
                turnToActivity(OrderDeleteActivity.class, false, bundle,
                        59);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 25 from either evaluate screen triggers a fresh detail load.
        if (25 == resultCode) {
            loadOrderDetail();
        }

        // Result 59 counts only with isDelete true; the new state is copied into this.order so
        // onBackPressed sees the change, then the returned Order is bound.
        if (59 == resultCode) {
            if (data != null && data.getBooleanExtra("isDelete", false)) {
                Order order = (Order) data.getSerializableExtra("order");
                this.order.setOrder_state(order.getOrder_state());
                bindOrder(order);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Result 26 with order and position is set only when the state differs from the one passed
        // in; otherwise no result is set.
        if (order != null && state != order.getOrder_state()) {
            Intent intent = new Intent();
            intent.putExtra("order", order);
            intent.putExtra("position", position);
            setResult(26, intent);
        }
        super.onBackPressed();
    }
}
