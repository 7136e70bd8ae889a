/*
 * Shows the confirmation and payment screen for an insurance order passed in the launching Intent,
 * and lets the user combine a coupon, the stored account balance and one of three pay methods.
 * onCreate requests the pay detail through InsuranceApi with a shared Handler, and fillOrderDetail
 * renders payDetail into the views and may bind the coupon the server suggests. Every coupon or
 * balance toggle ends in updatePayable, which keeps balanceAmount and payableAmount in step with
 * totalPrice. submitPayment checks the address and location, builds a summary from those amounts
 * and payMode, and passes the confirmed choice to listener classes that receive this activity.
 */
package com.galtelix.carwash.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galtelix.carwash.R;
import com.galtelix.carwash.base.BaseActivity;
import com.galtelix.carwash.bean.Code;
import com.galtelix.carwash.bean.InsuranceOderDetail;
import com.galtelix.carwash.bean.InsurancePayDetail;
import com.galtelix.carwash.http.InsuranceApi;
import com.galtelix.carwash.login.LoginActivity;
import com.galtelix.carwash.setting.FeedBackActivity;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.DoubleUtil;
import com.galtelix.carwash.util.Logger;
import com.galtelix.carwash.util.StringUtils;
import com.galtelix.carwash.view.MessageDialog;
import com.galtelix.carwash.view.Toaster;

/**
 * 确认支付保险
 *
 */
public class InsuranceRechargeActivity extends BaseActivity {

    /**
     * Package-visible, like balanceValueView, payDetail, selectedCode and the amount fields;
     * hidden in the layout until fillOrderDetail has a pay detail to show.
     */
    TextView balanceInfoView;
    /**
     * Never assigned in this class; fillOrderDetail and two of the coupon click branches skip
     * their work while it is null.
     */
    InsurancePayDetail payDetail;
    AlipayPayment callback;
    /**
     * One handler instance goes to both the pay-detail request and WxPayManager, so replies from
     * both arrive on it.
     */
    Handler handler = new InsuranceRechargeHandler(this);
    private TextView titleView;
    private TextView insuranceCompanyView;
    private TextView insuredNameView;
    private TextView policyPriceView;
    private TextView savingLabelView;
    private TextView savingValueView;
    private TextView payPriceView;
    private TextView compulsoryPriceView;
    private TextView commercialPriceView;
    private TextView totalView;
    private TextView addressView;
    private TextView remarkView;
    private TextView balanceLabelView;
    private TextView alipayLabelView;
    private TextView wechatLabelView;
    private TextView cashLabelView;
    TextView balanceValueView;
    private TextView couponLabelView;
    private TextView couponValueView;
    private TextView couponNameView;
    private TextView couponCodeView;
    private TextView amountView;
    private TextView insuranceNoView;
    private RelativeLayout couponRow;
    private ImageView balanceIcon;
    private ImageView alipayIcon;
    private ImageView wechatIcon;
    private ImageView cashIcon;
    private ImageView couponIcon;
    private LinearLayout giftSection;
    private LinearLayout giftContainer;
    private LinearLayout priceList;
    /**
     * Set once the server-suggested coupon has been turned into selectedCode, so later calls of
     * fillOrderDetail do not build it again.
     */
    private boolean codeBound;
    /**
     * The coupon currently held: built from payDetail or returned by the coupon list. Its price is
     * what updatePayable deducts while useCoupon is true.
     */
    Code selectedCode;
    /**
     * Pay method code used by onClick and submitPayment: 1 pay on delivery, 2 Alipay, 3 WeChat, -1
     * none chosen. It differs from the layout ID that selectPayMode takes.
     */
    int payMode;
    boolean useBalance;
    boolean useCoupon;
    /**
     * Amount still owed after coupon and balance; never below zero as long as the stored remainder
     * parses to a non-negative number.
     */
    double payableAmount;
    private double totalPrice;
    /**
     * Part of the price covered by the stored balance; zero when balance use is off, when nothing
     * is left after the coupon, or when the remainder text does not parse.
     */
    double balanceAmount;
    InsuranceOderDetail orderDetail;
    /**
     * Registers its pay receiver in onCreate and is unregistered in onDestroy.
     */
    WxPayManager loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_recharge);
        // The caller must supply an InsuranceOderDetail under this key, since its suggest and
        // insurance IDs are read below.
        orderDetail = (InsuranceOderDetail) getIntent().getSerializableExtra("insuranceOderDetail");
        initViews();
        // setUseCoupon runs only when a coupon is already held; otherwise useCoupon keeps its
        // default of off.
        if (null != selectedCode) {
            setUseCoupon(true);
        }
        // Balance use starts on; totalPrice is still 0 here, so the payable amount shows ¥0 until
        // the pay detail is filled in.
        setUseBalance(true);
        // WeChat is the initial mode, but fillOrderDetail later switches the selection to pay on
        // delivery.
        payMode = 3;
        selectPayMode(R.id.recharge_pay_mode_wechat_layout);
        loader = new WxPayManager(this, orderDetail, handler);
        loader.registerPayReceiver();
        spd();
        // Sends the logged-in member ID plus the order's suggest and insurance IDs; the reply goes
        // to the shared handler.
        InsuranceApi.getInstance().getInsurancePayDetail(AppHelper.loadUser().getMember_id(), orderDetail.getSuggest_id(), orderDetail.getInsurance_id(), handler);
    }

    @Override
    protected void onPause() {
        super.onPause();
        dpd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loader != null) {
            // Pairs with registerPayReceiver in onCreate; the null check covers an activity
            // destroyed before loader was created.
            loader.unregisterPayReceiver();
        }
    }

    /**
     * Builds a one-button success notice; the button listener and the dismiss listener are both
     * given this activity.
     */
    final void showPaySuccessDialog() {
        /*
		 * 支付成功
		 * */
        MessageDialog dialog = new MessageDialog(this);
        dialog.setTitle("温馨提示");
        dialog.setMessage("订单支付成功", true);
        dialog.setRightButton("确定", new InsuranceDialogDismissListener(this, dialog), true);
        // The dialog is cancelable and closes on an outside touch, so this listener also runs when
        // the user never presses the button.
        dialog.setOnDismissListener(new DialogDismissListener2(this));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 填充订单详情
     */
    final void fillOrderDetail() {
        // With no pay detail nothing is drawn, and the pay mode chosen in onCreate stays selected.
        if (payDetail != null) {
            balanceValueView.setText(AppHelper.loadUser().getAccount_remainder());
            balanceInfoView.setVisibility(View.VISIBLE);
            insuranceCompanyView.setText(payDetail.getBx_name());
            insuredNameView.setText(payDetail.getBx_user_name());
            policyPriceView.setText("¥" + payDetail.getSy_price());
            insuranceNoView.setText(payDetail.getInsurance_no());
            // The saving text is read as "label#value"; for "X#12" the row reads 立省X： and ¥12.
            // Without a '#' the label is still set, the missing second part throws inside the try,
            // and the value view keeps its old text.
            String sr = payDetail.getSy_ratios();
            if (!StringUtils.isEmpty(sr)) {
                try {
                    String[] ss = sr.split("#");
                    savingLabelView.setText("立省" + ss[0] + "：");
                    savingValueView.setText("¥" + ss[1]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            payPriceView.setText("¥" + payDetail.getSy_pay_price());
            compulsoryPriceView.setText("¥" + payDetail.getJq_price());
            commercialPriceView.setText("¥" + payDetail.getCc_price());
            // This server total is the base for every later updatePayable call made by the
            // toggles.
            totalPrice = payDetail.getTotal_price();
            // The pattern drops trailing zeros, so 1200.50 shows as 1200.5 and 1200.00 as 1200.
            totalView.setText("实付合计：¥" + DoubleUtil.formatNumber(totalPrice, "##0.##"));
            // Extra price rows come as "name#value" entries joined by '|'; "A#10|B#20" adds two
            // rows. The containers are not cleared first, so each call of this method appends its
            // rows again.
            String op = payDetail.getOther_prices();
            if (!StringUtils.isEmpty(op)) {
                if (op.contains("|")) {
                    try {
                        String[] ss = op.split("\\|");
                        for (int i = 0; i < ss.length; i++) {
                            addOtherPriceItem(ss[i]);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    addOtherPriceItem(op);
                }
            }
            // Gifts use the same "name#value|name#value" form, and the section is made visible
            // only when the text is non-empty.
            String gifts = payDetail.getGifts();
            if (!StringUtils.isEmpty(gifts)) {
                giftSection.setVisibility(View.VISIBLE);
                if (gifts.contains("|")) {
                    try {
                        String[] ss = gifts.split("\\|");
                        for (int i = 0; i < ss.length; i++) {
                            addGiftItem(ss[i]);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    addGiftItem(gifts);
                }
            }
            /*优惠券*/
            if (null == selectedCode && !codeBound && !StringUtils.isEmpty(payDetail.getCode_id())) {
                codeBound = true;
                selectedCode = new Code();
                selectedCode.setPrice(payDetail.getPrice());
                selectedCode.setCode_id(payDetail.getCode_id());
                selectedCode.setPay_flag(payDetail.getPay_flag());
                selectedCode.setComp_name(payDetail.getComp_name());
                selectedCode.setCode_name(payDetail.getCode_name());
                couponNameView.setText(selectedCode.getComp_name());
                couponCodeView.setText(selectedCode.getCode_name());
                couponValueView.setText(DoubleUtil.formatNumber(selectedCode.getPrice().doubleValue(), "##0.##") + "元");
            }
            // Recomputes from the server total now that a coupon and the balance may apply.
            updatePayable(totalPrice);
            // Pay on delivery becomes the selected mode, replacing the WeChat default set in
            // onCreate.
            payMode = 1;
            selectPayMode(R.id.recharge_pay_mode_cash_layout);
        }
    }

    /**
     * Parses one "name#value" gift entry into a row with no currency sign. An entry without '#'
     * throws before addView, so no row is added for it.
     */
    private void addGiftItem(String opt) {
        try {
            String[] ss = opt.split("#");
            View item = View.inflate(baseActivity, R.layout.list_item_recharge_gift_layout, null);
            TextView nameView = (TextView) item.findViewById(R.id.recharge_gift_name_view);
            TextView valueView = (TextView) item.findViewById(R.id.recharge_gift_value_view);
            nameView.setText(ss[0] + "：");
            valueView.setText(ss[1]);
            giftContainer.addView(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses entries the same way as addGiftItem but adds the rows to priceList with a ¥ prefix; a
     * malformed entry is dropped through the catch.
     */
    private void addOtherPriceItem(String opt) {
        try {
            String[] ss = opt.split("#");
            View item = View.inflate(baseActivity, R.layout.list_item_insurance_order_layout, null);
            TextView nameView = (TextView) item.findViewById(R.id.insurance_order_code_product_name);
            TextView valueView = (TextView) item.findViewById(R.id.insurance_order_code_product_value);
            nameView.setText(ss[0] + "：");
            valueView.setText("¥" + ss[1]);
            priceList.addView(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds every view field and registers this activity as click listener for the back, address,
     * remark, balance, pay-mode, coupon, recharge and pay controls. It must run before any setter
     * that styles these views, as onCreate does.
     */
    private void initViews() {
        findViewById(R.id.title_back_bv).setOnClickListener(this);
        findViewById(R.id.title_right_bv).setVisibility(View.GONE);
        titleView = (TextView) findViewById(R.id.title_tv);
        titleView.setText("确认支付");
        insuranceCompanyView = (TextView) findViewById(R.id.insurance_payment_company_name_view);
        insuredNameView = (TextView) findViewById(R.id.insurance_payment_company_user_name_view);
        policyPriceView = (TextView) findViewById(R.id.insurance_payment_policy_price_view);
        savingLabelView = (TextView) findViewById(R.id.insurance_payment_saving_label_view);
        savingValueView = (TextView) findViewById(R.id.insurance_payment_saving_value_view);
        payPriceView = (TextView) findViewById(R.id.insurance_payment_pay_price_view);
        compulsoryPriceView = (TextView) findViewById(R.id.insurance_payment_compulsory_price_view);
        commercialPriceView = (TextView) findViewById(R.id.insurance_payment_commercial_price_view);
        totalView = (TextView) findViewById(R.id.total_price_view);
        balanceInfoView = (TextView) findViewById(R.id.insurance_payment_balance_info_view);
        insuranceNoView = (TextView) findViewById(R.id.insurance_payment_company_no_view);
        addressView = (TextView) findViewById(R.id.recharge_order_address_view);
        findViewById(R.id.recharge_order_address_frame).setOnClickListener(this);
        findViewById(R.id.recharge_order_remark_label_view).setOnClickListener(this);
        remarkView = (TextView) findViewById(R.id.recharge_order_remark_view);
        findViewById(R.id.recharge_order_balance_frame).setOnClickListener(this);
        findViewById(R.id.recharge_pay_mode_alipay_layout).setOnClickListener(this);
        findViewById(R.id.recharge_pay_mode_cash_layout).setOnClickListener(this);
        findViewById(R.id.recharge_pay_mode_wechat_layout).setOnClickListener(this);
        findViewById(R.id.insurance_payment_coupon_select_frame).setOnClickListener(this);
        findViewById(R.id.recharge_order_coupon_frame).setOnClickListener(this);
        couponRow = (RelativeLayout) findViewById(R.id.insurance_payment_coupon_frame);
        balanceIcon = (ImageView) findViewById(R.id.insurance_payment_balance_icon_view);
        alipayIcon = (ImageView) findViewById(R.id.insurance_payment_alipay_icon_view);
        wechatIcon = (ImageView) findViewById(R.id.insurance_payment_wechat_icon_view);
        cashIcon = (ImageView) findViewById(R.id.insurance_payment_cash_icon_view);
        couponIcon = (ImageView) findViewById(R.id.insurance_payment_coupon_icon_view);
        balanceLabelView = (TextView) findViewById(R.id.insurance_payment_actual_pay_balance_label_view);
        alipayLabelView = (TextView) findViewById(R.id.insurance_payment_pay_mode_alipay_label_view);
        wechatLabelView = (TextView) findViewById(R.id.insurance_payment_pay_mode_wechat_label_view);
        cashLabelView = (TextView) findViewById(R.id.insurance_payment_pay_mode_cash_label_view);
        balanceValueView = (TextView) findViewById(R.id.insurance_payment_balance_value_view);
        couponLabelView = (TextView) findViewById(R.id.insurance_payment_coupon_label_view);
        couponValueView = (TextView) findViewById(R.id.insurance_payment_coupon_value_view);
        couponNameView = (TextView) findViewById(R.id.insurance_coupon_name_view);
        couponCodeView = (TextView) findViewById(R.id.insurance_coupon_code_view);
        amountView = (TextView) findViewById(R.id.insurance_payment_amount_view);
        findViewById(R.id.insurance_payment_actual_pay_balance_frame).setOnClickListener(this);
        findViewById(R.id.recharge_order_pay_btn).setOnClickListener(this);
        giftSection = (LinearLayout) findViewById(R.id.insurance_payment_gift_section_layout);
        giftContainer = (LinearLayout) findViewById(R.id.insurance_payment_gift_container);
        priceList = (LinearLayout) findViewById(R.id.insurance_code_price_list);
    }

    @Override
    public void onClick(View v) {
        // A tap is dropped when AppHelper reports it inside the 500 debounce window; this guard
        // covers every control below.
        if (AppHelper.isWithinDebounce(500)) {
            return;
        }
        switch (v.getId()) {
            case R.id.title_back_bv:
                onBackPressed();
                break;
            case R.id.recharge_order_pay_btn:
                submitPayment();
                break;
            case R.id.recharge_order_address_frame:
                /*地址*/
                turnToActivity(AddressActivity.class, false, null, 0x30);
                break;
            case R.id.recharge_order_remark_label_view:
                /*备注*/
                Bundle bundle2 = new Bundle();
                bundle2.putInt("source", 1);
                bundle2.putString("content", remarkView.getText().toString());
                turnToActivity(FeedBackActivity.class, false, bundle2, 0x3F);
                break;
            case R.id.recharge_order_balance_frame:
                /*余额*/
                setUseBalance(!useBalance);
                break;
            case R.id.insurance_payment_actual_pay_balance_frame:
                /*充值*/
                turnToActivity(RechargeActivity.class, false, null, 0x17);
                break;
            case R.id.insurance_payment_coupon_frame:
                // Opens the coupon list with service type 100 when the pay detail reports coupons,
                // otherwise shows a toast.
                if (payDetail.getCode_count() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("service_type", 100);
                    turnToActivity(CouponsActivity.class, false, bundle, 0x3C);
                } else {
                    Toaster.show(baseActivity, "当前没有可用的优惠券", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.recharge_order_coupon_frame:
                /*优惠券*/
                if (AppHelper.loggedIn) {
                    if (payDetail == null) {
                        break;
                    }
                    if (payDetail.getCode_count() > 0) {
                        // Turning the coupon off restores the placeholder with the number of
                        // coupons available. selectedCode is kept, so a second tap can apply it
                        // again.
                        if (useCoupon) {
                            setUseCoupon(false);
                            couponValueView.setVisibility(View.VISIBLE);
                            couponLabelView.setText("使用优惠券");
                            couponNameView.setText("优惠券：");
                            couponValueView.setText(payDetail.getCode_count() + "张可用");
                            couponCodeView.setText("");
                        } else {
                            // With no coupon held, the tap changes nothing.
                            if (null != selectedCode) {
                                couponNameView.setText(selectedCode.getComp_name());
                                couponCodeView.setText(selectedCode.getCode_name());
                                couponValueView.setText(DoubleUtil.formatNumber(selectedCode.getPrice().doubleValue(), "##0.##") + "元");
                                setUseCoupon(true);
                            }
                        }
                    } else {
                        Toaster.show(baseActivity, "当前没有可用的优惠券", Toast.LENGTH_SHORT);
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("source", 2);
                    turnToActivity(LoginActivity.class, false, bundle, 0x06);
                }
                break;
            case R.id.insurance_payment_coupon_select_frame:
                if (payDetail != null) {
                    if (payDetail.getCode_count() > 0) {
                        // While a coupon is applied, a tap opens the list to choose another; while
                        // it is off, the tap applies the held one again. With no coupon held
                        // nothing happens.
                        if (selectedCode != null) {
                            if (useCoupon) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("service_type", 100);
                                turnToActivity(CouponsActivity.class, false, bundle, 0x3C);
                            } else {
                                couponNameView.setText(selectedCode.getComp_name());
                                couponCodeView.setText(selectedCode.getCode_name());
                                couponValueView.setText(DoubleUtil.formatNumber(selectedCode.getPrice().doubleValue(), "##0.##") + "元");
                                setUseCoupon(true);
                            }
                        }
                    } else {
                        Toaster.show(baseActivity, "当前没有可用的优惠券", Toast.LENGTH_SHORT);
                    }
                }
                break;
            case R.id.recharge_pay_mode_wechat_layout:
                // Tapping the mode already selected clears it: payMode becomes -1, and
                // selectPayMode(-1) matches no layout, so all three options show as unselected.
                if (payMode == 3) {
                    payMode = -1;
                    selectPayMode(payMode);
                } else {
                    payMode = 3;
                    selectPayMode(R.id.recharge_pay_mode_wechat_layout);
                }
                break;
            case R.id.recharge_pay_mode_alipay_layout:
                // Same toggle as WeChat, for Alipay with code 2.
                if (payMode == 2) {
                    payMode = -1;
                    selectPayMode(payMode);
                } else {
                    payMode = 2;
                    selectPayMode(R.id.recharge_pay_mode_alipay_layout);
                }
                break;
            case R.id.recharge_pay_mode_cash_layout:
                // Same toggle for pay on delivery with code 1.
                if (payMode == 1) {
                    payMode = -1;
                    selectPayMode(payMode);
                } else {
                    payMode = 1;
                    selectPayMode(R.id.recharge_pay_mode_cash_layout);
                }
                break;
        }
    }

    /**
     * 提交支付
     */
    private void submitPayment() {
        // Address and location are checked first; on failure a toast is shown and no dialog is
        // built.
        final String addr = addressView.getText().toString();
        if (StringUtils.isEmpty(addr)) {
            Toaster.show(this, "请选择保单配送地址", Toast.LENGTH_SHORT);
            return;
        }
        String remarks = remarkView.getText().toString();
        if (AppHelper.location == null) {
            Toaster.show(baseActivity, "地理信息有误", Toast.LENGTH_SHORT);
            return;
        }
        MessageDialog dialog = new MessageDialog(this);
        dialog.setTitle("温馨提示");
        // Nothing left to collect: the message lists what balance and coupon cover and states a
        // zero amount for the chosen mode, and the confirm button goes to ConfirmPayListener.
        if (payableAmount <= 0) {//支付金额不大于0
            Logger.logError("不需要补差价");
            String hit = "";
            if (useBalance && balanceAmount > 0) {
                hit += "余额支付" + DoubleUtil.formatNumber(balanceAmount, "##0.##") + "，\n";
            }
            if (useCoupon && selectedCode != null) {
                hit += "优惠券支付" + DoubleUtil.formatNumber(selectedCode.getPrice(), "##0.##") + "元，\n";
            }
            switch (payMode) {
                case 2:
                    hit += "\n支付宝支付0元，确认支付？";
                    break;
                case 1:
                    hit += "\n单到付款0元，确认支付？";
                    break;
                case 3:
                    hit += "\n微信支付0元，确认支付？";
                    break;
                case -1:
                    hit += "\n确认支付？";
                    break;
                default:
                    break;
            }
            dialog.setMessage(hit, true);
            final MessageDialog finalDialog = dialog;
            dialog.setRightButton("确定", new ConfirmPayListener(this, addr, remarks, finalDialog), false);
        } else {//还需支付
            Logger.logError("需要补差价");
            String hit = "";
            if (useBalance && balanceAmount > 0) {
                hit += "余额支付" + DoubleUtil.formatNumber(balanceAmount, "##0.##") + "，\n";
            }
            if (useCoupon && selectedCode != null) {
                hit += "优惠券支付" + DoubleUtil.formatNumber(selectedCode.getPrice(), "##0.##") + "元，\n";
            }
            switch (payMode) {
                case 2:
                    hit += "\n支付宝支付";
                    break;
                case 1:
                    hit += "\n单到付款支付";
                    break;
                case 3:
                    hit += "\n微信支付";
                    break;
                // Here a pay method is required, so a prompt is shown and the method returns
                // before the confirmation dialog appears.
                case -1://未选择付款方式
                    MessageDialog payDialog = new MessageDialog(baseActivity);
                    payDialog.showDialog("温馨提示", "请选择支付方式", true, "确定",
                            new RechargeDialogDismissListener(this, payDialog), null, null);
                    return;
                default:
                    break;
            }
            dialog.setMessage(hit + DoubleUtil.formatNumber(payableAmount, "##0.##") + "元，确认支付？", true);
            // The right button is registered with false as its last argument, like the zero-amount
            // branch, unlike the success dialog.
            dialog.setRightButton("确定", new PayOptionListener(this, addr, remarks, dialog), false);
        }
        // Both branches share the cancel button, which hands the dialog to
        // PayDialogDismissListener.
        dialog.setLeftButton("取消", new PayDialogDismissListener(this, dialog));
        dialog.show();
    }

    /**
     * 选择支付方式
     *
     * @param selectID
     */
    public void selectPayMode(int selectID) {
        // Takes a layout ID, not a payMode code; only the matching option turns blue with a
        // selected icon, and any other value, such as -1, greys out all three. Balance and coupon
        // styling are left untouched.
        alipayLabelView.setTextColor((selectID == R.id.recharge_pay_mode_alipay_layout) ? getResources().getColor(R.color.text_color_blue_1) : getResources().getColor(R.color.text_color_gray_6));
        alipayIcon.setImageResource((selectID == R.id.recharge_pay_mode_alipay_layout) ? R.drawable.icon_selected : R.drawable.icon_not_select);
        wechatLabelView.setTextColor((selectID == R.id.recharge_pay_mode_wechat_layout) ? getResources().getColor(R.color.text_color_blue_1) : getResources().getColor(R.color.text_color_gray_6));
        wechatIcon.setImageResource((selectID == R.id.recharge_pay_mode_wechat_layout) ? R.drawable.icon_selected : R.drawable.icon_not_select);
        cashLabelView.setTextColor((selectID == R.id.recharge_pay_mode_cash_layout) ? getResources().getColor(R.color.text_color_blue_1) : getResources().getColor(R.color.text_color_gray_6));
        cashIcon.setImageResource((selectID == R.id.recharge_pay_mode_cash_layout) ? R.drawable.icon_selected : R.drawable.icon_not_select);
    }

    /**
     * 设置是否使用余额支付
     *
     * @param isUseBalance
     */
    public void setUseBalance(boolean isUseBalance) {
        // Styles the balance toggle, then recomputes with the current totalPrice, so a call before
        // the pay detail arrives works against a total of 0.
        useBalance = isUseBalance;
        balanceLabelView.setTextColor((useBalance) ? getResources().getColor(R.color.text_color_blue_1) : getResources().getColor(R.color.text_color_gray_6));
        balanceIcon.setImageResource((useBalance) ? R.drawable.icon_selected : R.drawable.icon_not_select);
        updatePayable(totalPrice);
    }

    /**
     * 设置是否使用优惠券支付
     *
     * @param isUseCoupon
     */
    public void setUseCoupon(Boolean isUseCoupon) {
        // The boxed Boolean is unboxed here, so it must not be null; like setUseBalance it
        // restyles the toggle and recomputes the payable amount.
        useCoupon = isUseCoupon;
        couponLabelView.setTextColor((useCoupon) ? getResources().getColor(R.color.text_color_blue_1) : getResources().getColor(R.color.text_color_gray_6));
        couponIcon.setImageResource((useCoupon) ? R.drawable.icon_selected : R.drawable.icon_not_select);
        updatePayable(totalPrice);
    }

    /**
     * 更新需支付的金额
     *
     * @param amount
     */
    private void updatePayable(double amount) {
        // The coupon is taken off first, then the stored balance pays what it can (balanceAmount);
        // payableAmount is what the chosen pay method must still collect.
        totalPrice = amount;
        payableAmount = totalPrice;
        // For a total of 100 and a coupon of 150 this step gives max(0, -50) = 0; the balance step
        // below is then skipped, balanceAmount stays 0 and ¥0 is shown.
        if (useCoupon && selectedCode != null) {
            payableAmount = Math.max(0, DoubleUtil.sub(payableAmount, selectedCode.getPrice()));
        }
        balanceAmount = 0;
        if (useBalance && payableAmount > 0) {
            try {
                // The remainder is reread from the stored user on each call and capped at what is
                // still owed; if it does not parse, balanceAmount stays 0 and the subtraction
                // changes nothing. Owing 450 with a remainder of 100 gives 100 from the balance
                // and 350 payable.
                balanceAmount = Math.min(payableAmount, Double.parseDouble(AppHelper.loadUser().getAccount_remainder()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            payableAmount = DoubleUtil.sub(payableAmount, balanceAmount);
        }
        amountView.setText("¥" + DoubleUtil.formatNumber(payableAmount, "##0.##"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Switches on resultCode rather than requestCode, so each child screen must finish with
        // the matching code: 0x30 address, 0x3C coupon, 0x3F remark.
        switch (resultCode) {
            case 0x30:
                /*选择地址*/
                if (null != data) {
                    String address = data.getStringExtra("addr");
                    addressView.setText(address);
                }
                break;
            case 0x3C:
                /*选择优惠券*/
                if (data != null) {
                    // The returned coupon replaces any held one and is applied at once, which
                    // recomputes the payable amount.
                    selectedCode = (Code) data.getSerializableExtra("code");
                    couponNameView.setText(selectedCode.getComp_name());
                    couponCodeView.setText(selectedCode.getCode_name());
                    couponValueView.setText(DoubleUtil.formatNumber(selectedCode.getPrice().doubleValue(), "##0.##") + "元");
                    setUseCoupon(true);
                } else {
                    // Returning 0x3C without data turns the coupon off and shows the available
                    // count; this branch reads payDetail, so the pay detail must already be
                    // loaded.
                    setUseCoupon(false);
                    couponRow.setVisibility(View.VISIBLE);
                    couponValueView.setVisibility(View.VISIBLE);
                    couponLabelView.setText("使用优惠券");
                    couponNameView.setText("优惠券：");
                    couponValueView.setText(payDetail.getCode_count() + "张可用");
                    couponCodeView.setText("");
                }
                break;
            case 0x3F:
                /*备注*/
                if (data != null) {
                    // The edited remark comes back under "more" and replaces the text that
                    // submitPayment will send.
                    String remarks = data.getStringExtra("more");
                    remarkView.setText(remarks);
                }
                break;
        }
    }
}
