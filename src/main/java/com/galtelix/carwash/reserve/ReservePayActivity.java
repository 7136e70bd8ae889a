/*
 * Lets a user pay for a reservation passed in as a Reserve extra, applying a coupon, the account
 * balance and an optional no-charge amount before WeChat or Alipay covers the rest. onCreate
 * starts a request chain whose replies arrive in responseHandler: balance, then shop, then service
 * types for service types 1–3; each reply starts the next, and the last calls updateCodeView.
 * setCodeChecked derives codeDeduction, and refreshPriceTexts derives yuEDeduction and payAmount
 * from shared price fields and writes the price texts. confirmPay shows a dialog that either
 * submits directly when nothing is owed or hands a PayInfo to a payer.
 */
package com.galtelix.carwash.reserve;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtelix.carwash.R;
import com.galtelix.carwash.base.BaseActivity;
import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.base.BaseSwipeBackActivity;
import com.galtelix.carwash.bean.CarShop;
import com.galtelix.carwash.bean.Code;
import com.galtelix.carwash.bean.OwnShop;
import com.galtelix.carwash.bean.PayInfo;
import com.galtelix.carwash.bean.Reserve;
import com.galtelix.carwash.bean.ServerType;
import com.galtelix.carwash.bean.ShareBean;
import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.bean.WechatUrl;
import com.galtelix.carwash.http.HttpService;
import com.galtelix.carwash.http.OrderApi;
import com.galtelix.carwash.http.MemberHttp;
import com.galtelix.carwash.login.LoginActivity;
import com.galtelix.carwash.recharge.CouponsActivity;
import com.galtelix.carwash.recharge.PayResultListener;
import com.galtelix.carwash.recharge.AlipayPayer;
import com.galtelix.carwash.recharge.WechatPayer;
import com.galtelix.carwash.util.DoubleUtil;
import com.galtelix.carwash.util.CommonUtil;
import com.galtelix.carwash.util.LogUtil;
import com.galtelix.carwash.util.StringUtils;
import com.galtelix.carwash.util.MessageHandler;
import com.galtelix.carwash.view.ToastUtil;
import com.galtelix.carwash.view.ConfirmDialog;

import java.util.List;

/** 预约——支付页 */
public class ReservePayActivity extends BaseSwipeBackActivity implements PayResultListener {

    @Bind(R.id.tv_left)
    TextView tvLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.title_bg)
    RelativeLayout titleBg;
    @Bind(R.id.tvOrderName)
    TextView tvOrderName;
    @Bind(R.id.ivCode)
    ImageView ivCode;
    @Bind(R.id.tvCode)
    TextView tvCode;
    @Bind(R.id.lineCode)
    LinearLayout lineCode;
    @Bind(R.id.tvCodeName)
    TextView tvCodeName;
    @Bind(R.id.relaCode)
    RelativeLayout relaCode;
    @Bind(R.id.ivYuE)
    ImageView ivYuE;
    @Bind(R.id.tvYuE)
    TextView tvYuE;
    @Bind(R.id.tvYuEPrice)
    TextView tvYuEPrice;
    @Bind(R.id.relaYuE)
    RelativeLayout relaYuE;
    @Bind(R.id.tvOrderPrice1)
    TextView tvOrderPrice1;
    @Bind(R.id.tvCodePay)
    TextView tvCodePay;
    @Bind(R.id.tvYuEPay)
    TextView tvYuEPay;
    @Bind(R.id.tvNowPay)
    TextView tvNowPay;
    @Bind(R.id.iv_wechat)
    ImageView ivWechat;
    @Bind(R.id.iv_wpay)
    ImageView ivWpay;
    @Bind(R.id.tv_wechat)
    TextView tvWechat;
    @Bind(R.id.rela_wechat)
    RelativeLayout relaWechat;
    @Bind(R.id.iv_alipay)
    ImageView ivAlipay;
    @Bind(R.id.iv_alipay1)
    ImageView ivAlipay1;
    @Bind(R.id.tv_alipay)
    TextView tvAlipay;
    @Bind(R.id.rela_alipay)
    RelativeLayout relaAlipay;
    @Bind(R.id.sv1)
    ScrollView sv1;
    @Bind(R.id.tvPay)
    TextView tvPay;
    @Bind(R.id.layout)
    RelativeLayout layout;
    @Bind(R.id.ivNo)
    ImageView ivNo;
    @Bind(R.id.lineNo)
    LinearLayout lineNo;
    @Bind(R.id.relaNo)
    RelativeLayout relaNo;
    @Bind(R.id.lineNoSelect)
    LinearLayout lineNoSelect;
    @Bind(R.id.viewYuePaySelect)
    View viewYuePaySelect;
    @Bind(R.id.relaCodePay)
    RelativeLayout relaCodePay;
    @Bind(R.id.relaYuePay)
    RelativeLayout relaYuePay;
    @Bind(R.id.etOrderPrice)
    EditText etOrderPrice;   // 订单价格
    @Bind(R.id.etNoPrice)
    EditText etNoPrice;  // 无偿服务价格
    @Bind(R.id.view1)
    View view1;
    @Bind(R.id.view2)
    View view2;

    /**
     * Comes from the "reserve" intent extra. Its price, ids, times and out_trade_no feed the
     * displayed order name, the initial totalPrice and every order or payment request.
     */
    private Reserve reserve;
    /**
     * Filled by the service-type reply, and setCodeChecked reads it to cap full-value coupons. It
     * stays null when the shop step skips this request.
     */
    private List<ServerType> serviceTypes;  // 服务类型
    private OwnShop ownShop;  // 洗车店
    /**
     * Either built from the shop reply or returned by the coupon screen. When it is null, the
     * coupon row is disabled and the coupon calculation is skipped.
     */
    private Code code; // 优惠码

    private boolean codeChecked; // 是否使用优惠码
    private boolean yuEChecked;  // 是否使用余额

    private double totalPrice; // 总价格
    private double codeDeduction; // 抵扣的价格 元
    private double yuEDeduction; // 抵扣的价格 元
    private double yuEBalance; // 余额  元  进入页面刷新时记录
    private double noPrice; // 无偿服务价格
    /**
     * Recomputed only by refreshPriceTexts. confirmPay relies on it being current when choosing
     * between direct submission and a payer.
     */
    private double payAmount; // 补差价

    private int payType;// 支付类型：-1 未选择，2 支付宝，3 微信，4 银联

    private WechatPayer wechatPayer;
    private AlipayPayer alipayPayer;

    private boolean dialogShowing;// 是否正在提示

    /**
     * Set from the balance-update reply or from onCheckPayResponse. submitPayment passes it to
     * payOrder alongside the reservation's own out_trade_no.
     */
    private String outTradeNo;
    /**
     * When true, the shop reply does not create a default coupon.
     */
    private boolean codeDisabled;
    /**
     * When true, noPrice is taken off the coupon base in setCodeChecked and is sent as bcyyh_money
     * in PayInfo.
     */
    private boolean noPriceChecked;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserve_pay);
        ButterKnife.bind(this);
        reserve = (Reserve) getIntent().getSerializableExtra("reserve");
        stateList.add(reserve);
        if (savedInstanceState != null)
            getInstanceState(savedInstanceState);
        // Runs after binding and after reading reserve, because it uses both the views and the
        // reservation's price.
        initViews();


        // 微信支付注册到微信
        wechatPayer = new WechatPayer(activity, ReservePayActivity.this);
        // Registered here and unregistered in onDestroy, so the same payer serves every WeChat
        // payment made while this screen lives.
        wechatPayer.register();

        // Without a stored user the request chain never starts, which leaves ownShop, code and
        // serviceTypes null.
        if (CommonUtil.getUser() != null) {
            spd();
            // 查询余额
            MemberHttp.getInstance().getBalance(CommonUtil.getUser().getMember_id(), responseHandler);
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (wechatPayer != null)
            wechatPayer.unregister();
    }

    // 获取洗车店
    private void loadOwnShop() {
        // The member id is sent only when logged in, otherwise an empty string. The reply arrives
        // as message 100 and is handled as type 1.
        HttpService.getInstance().getOwnShop(CommonUtil.location.longitude + "", CommonUtil.location.latitude + "", reserve.getService_type() + "",
                CommonUtil.isLogin ? CommonUtil.getUser().getMember_id() : "", responseHandler);
    }

    // 获取洗车店的服务类型
    private void loadServiceTypes() {
        // Needs ownShop, so it is called only from the shop reply. That reply arrives as message
        // 47 and is handled as type 2.
        HttpService.getInstance().getServiceTypes(ownShop.getCar_wash_id(), reserve.getService_type() + "", responseHandler);
    }

    // 更新余额使用信息
    private void updateYuEVisibility() {
        // Both rows stay hidden unless the stored balance parses and is above zero. For example,
        // "12.5" shows them, while "0" hides them. An unparsable string also hides them and leaves
        // yuEBalance at its previous value.
        boolean hasBalance = false;
        String balance = CommonUtil.getUser().getAccount_remainder();
        if (!StringUtils.isEmpty(balance)) {
            try {
                yuEBalance = Double.parseDouble(balance);
                hasBalance = yuEBalance > 0;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        relaYuE.setVisibility(hasBalance ? View.VISIBLE : View.GONE); // 是否有余额
        relaYuePay.setVisibility(hasBalance ? View.VISIBLE : View.GONE); // 是否支持余额支付
    }

    // 支付结果查询
    public void queryPayResult() {
        // Reached from type 3 in responseHandler, and the answer is delivered to responseHandler
        // as well.
        spd();
        OrderApi.getInstance().checkPayResult(responseHandler);
    }

    // 更新优惠券显示
    private void updateCodeView() {
        // Reads relaYuE's visibility, so updateYuEVisibility must have run first. The
        // balance-then-shop request order ensures this. With a coupon, the row becomes clickable
        // and checked; without one, it is greyed out and the coupon-pay and no-charge rows are
        // hidden.
        if (code != null) {
            // 可用优惠券
            lineCode.setClickable(true);
            ivCode.setVisibility(View.VISIBLE);
            tvCode.setTextColor(getResources().getColor(R.color.black));
            tvCode.setText("使用优惠券");
            tvCodeName.setText(code.getCode_name());
            setCodeChecked(true);

            // 是否选择余额支付
            viewYuePaySelect.setVisibility(relaYuE.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
            // 优惠券支付
            relaCodePay.setVisibility(View.VISIBLE);
            lineNo.setVisibility(View.VISIBLE);
            view1.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
        } else {
            // 无可用优惠券
            lineCode.setClickable(false);
            ivCode.setVisibility(View.GONE);
            tvCode.setTextColor(getResources().getColor(R.color.gray_light));
            tvCodeName.setText("");

            // 是否选择余额支付
            viewYuePaySelect.setVisibility(relaYuE.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            // 优惠券支付
            relaCodePay.setVisibility(View.GONE);
            lineNo.setVisibility(View.GONE);
            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.VISIBLE);
        }
        // Runs in both branches, so the balance is pre-selected and refreshPriceTexts recomputes
        // after every change to the coupon state.
        setYuEChecked(true); // 默认余额支付选中
    }

    /** 切换优惠券 */
    public void setCodeChecked(Boolean checked) {
        codeChecked = checked;
        ivCode.setImageResource(codeChecked ? R.drawable.circle_orange_checked : R.drawable.circle_orange);
        // With no coupon, only the checkbox image changes. codeDeduction and the price texts stay
        // as they are until the next refreshPriceTexts, which zeroes codeDeduction only when
        // codeChecked is false.
        if (code != null){
            codeDeduction = code.getPrice();
            // This is the base the coupon applies to. For example, a total of 100 with a no-charge
            // amount of 30 gives p = 70; when the option is off, p is simply totalPrice.
            double p = noPriceChecked ? DoubleUtil.sub(totalPrice, noPrice) : totalPrice;
            // 计算优惠券最大抵扣
            if (codeDeduction > 1000) {
                // For service type 2, the deduction is the first service's member price, or 200 if
                // there is no list. For other types it is the member price of the first service
                // whose trimmed name appears in the coupon name, otherwise 120. When serviceTypes
                // is null or empty outside type 2, it stays 100000 and the next cap reduces it to
                // p.
                if (codeDeduction == 100000) {
                    if (reserve.getService_type() == 2) {
                        if (serviceTypes != null && serviceTypes.size() != 0) {
                            codeDeduction = serviceTypes.get(0).getMember_price();
                        } else {
                            codeDeduction = 200;
                        }
                    } else {
                        if (serviceTypes != null && serviceTypes.size() > 0) {
                            boolean isSpecialCode = false;
                            String codeName = code.getCode_name();
                            for (int i = 0; i < serviceTypes.size(); i++) {
                                if (codeName.indexOf(serviceTypes.get(i).getService_name().trim()) != -1) {
                                    codeDeduction = serviceTypes.get(i).getMember_price();
                                    isSpecialCode = true;
                                    break;
                                }
                            }
                            if (!isSpecialCode) { //使用普通洗车优惠券,最高使用120
                                codeDeduction = 120;
                            }
                        }
                    }
                    // Whatever was chosen above is capped at p, so the deduction never exceeds
                    // what remains after the no-charge part.
                    codeDeduction = p > codeDeduction ? codeDeduction : p;
                } else { // 折扣券打折
                    // c is the stored price divided by 10000, and s is p × (1 − c/10), rounded up.
                    // For example, a stored 85000 gives c = 8.5, so p = 100 yields s = 15 and
                    // codeDeduction = 15.
                    double c = DoubleUtil.div( codeDeduction, 10000.00);
                    double s = DoubleUtil.mul(p, (1 - c / 10));
                    codeDeduction = Math.ceil(s);
                }
            } else {
                // For example, a coupon of 30 deducts 20 when p = 20, and deducts 30 when p = 50.
                codeDeduction = p > codeDeduction ? codeDeduction : p;
            }
            // 更新显示
            refreshPriceTexts();
        }
    }

    /** 使用余额 */
    private void setYuEChecked(boolean checked) {
        yuEChecked = checked;
        ivYuE.setImageResource(yuEChecked ? R.drawable.circle_orange_checked : R.drawable.circle_orange);
        // 更新显示
        refreshPriceTexts();

    }

    /**
     * Starts from totalPrice, not p, so the no-charge amount affects the price only through
     * codeDeduction.
     */
    private void refreshPriceTexts() {
        payAmount = totalPrice;
        if (codeChecked) { // 使用优惠券
            payAmount = DoubleUtil.sub(payAmount, codeDeduction);
        } else {
            codeDeduction = 0;
        }

        if (payAmount > 0) {
            // The balance covers what it can. With payAmount 50 and a balance of 30, the result is
            // yuEDeduction 30 and payAmount 20. With a balance of 80 the difference is −30, giving
            // yuEDeduction 50 and payAmount 0.
            if (yuEChecked) { // 使用余额
                String balance = CommonUtil.getUser().getAccount_remainder();
                // The balance is re-read from the stored user each time. A failed parse, including
                // a null balance, leaves yuEDeduction at its last value and payAmount unchanged.
                try {
                    double b = Double.parseDouble(balance);
                    yuEDeduction = DoubleUtil.sub(payAmount, b); // 计算相差金额
                    if (yuEDeduction <= 0) {
                        yuEDeduction = payAmount;
                        payAmount = 0;
                    } else {
                        payAmount = yuEDeduction;
                        yuEDeduction = b;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                yuEDeduction = 0;
            }
        } else {
            // A coupon that already covers the total leaves payAmount at or below zero, so no
            // balance is used.
            yuEDeduction = 0;
        }

        // 优惠券优惠
        String deductionString = codeDeduction == 0 ? "0元" : ("-" + DoubleUtil.formatNumber(codeDeduction,"##0.##") + "元");
        tvCodePay.setText(deductionString);
        // 余额抵扣
        deductionString = yuEDeduction == 0 ? "0元" : ("-" + DoubleUtil.formatNumber(yuEDeduction,"##0.##") + "元");
        tvYuEPay.setText(deductionString);
        // 需要支付
        tvNowPay.setText(DoubleUtil.formatNumber(payAmount,"##0.##") + "元");
    }

    /**
     * Passing -1 matches neither row id, so both rows are shown unchecked.
     */
    public void setPayTypeSelected(int resourceId) {
        tvAlipay.setTextColor(resourceId == R.id.rela_alipay ? getResources().getColor(R.color.orange) : getResources()
                .getColor(R.color.black));
        tvWechat.setTextColor(resourceId == R.id.rela_wechat ? getResources().getColor(R.color.orange) : getResources()
                .getColor(R.color.black));
        ivAlipay.setImageResource(resourceId == R.id.rela_alipay ? R.drawable.circle_orange_checked : R.drawable.circle_orange);
        ivWechat.setImageResource(resourceId == R.id.rela_wechat ? R.drawable.circle_orange_checked : R.drawable.circle_orange);
    }

    // 初始化页面
    private void initViews() {
        tvRight.setVisibility(View.GONE);
        tvTitle.setText("支付");
        tvOrderName.setText(reserve.getService_name() + "/" + reserve.getCar_no());
        //  初始化订单价格
        totalPrice = reserve.getPay_price();

        // 初始化无偿服务价格
        ivNo.setSelected(false);
        relaNo.setVisibility(View.GONE);

        // 初始化订单价格
        etOrderPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Corrections are made with setText inside onTextChanged, which re-enters this
                // watcher with the new text. Each correction fixes or shortens the string, so the
                // recursion ends.
                String temp = s.toString();

                // 禁止单点开头的小数点
                if (temp.indexOf(".") == 0) {
                    // replace changes every dot, so ".5" becomes "0.5". The cursor is then moved
                    // to the end.
                    String s1 = temp.replace(".", "0.");
                    etOrderPrice.setText(s1);
                    etOrderPrice.setSelection(etOrderPrice.length());

                } else if (temp.indexOf(".") >= 0) {
                    // 禁止输入两个及两个以上的小数点
                    if (temp.indexOf(".", temp.indexOf(".") + 1) > 0) {
                        // A second dot after the first drops the last character, for example
                        // "1.2." becomes "1.2". This assumes the new character was typed at the
                        // end.
                        String s2 = temp.substring(0, temp.length() - 1);
                        etOrderPrice.setText(s2);
                        etOrderPrice.setSelection(etOrderPrice.length());
                        // 仅保留2位小数
                    } else if ((temp.length() - 1 - temp.indexOf(".")) > 2) {
                        // More than two digits after the dot drops the last character, for example
                        // "1.234" becomes "1.23".
                        String s3 = temp.substring(0, temp.length() - 1);
                        etOrderPrice.setText(s3);
                        etOrderPrice.setSelection(etOrderPrice.length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    try {
                        // An unparsable value keeps the previous totalPrice.
                        totalPrice = Double.parseDouble(s.toString());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // 订单价格不能小于无偿服务价格
                    if(noPrice > totalPrice) {
                        // Clearing etNoPrice also runs etNoPrice's own watcher, which sets noPrice
                        // to 0 as well.
                        etNoPrice.setText("");
                        noPrice = 0;
                    }
                } else {
                    totalPrice= 0;
                    noPrice = 0;
                }
                // setCodeChecked recomputes the coupon against the new base but refreshes the
                // texts only when a coupon exists. That is why refreshPriceTexts is then called
                // unconditionally.
                setCodeChecked(codeChecked);
                refreshPriceTexts();
            }
        });

        // 无偿服务价格
        etNoPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Applies the same dot and two-decimal corrections as the order price field,
                // re-entering through setText in the same way.
                String temp = s.toString();
                // 禁止单点开头的小数点
                if (temp.indexOf(".") == 0) {
                    String s1 = temp.replace(".", "0.");
                    etNoPrice.setText(s1);
                    etNoPrice.setSelection(etNoPrice.length());
                } else if (temp.indexOf(".") >= 0) {
                    // 禁止输入两个及两个以上的小数点
                    if (temp.indexOf(".", temp.indexOf(".") + 1) > 0) {
                        String s2 = temp.substring(0, temp.length() - 1);
                        etNoPrice.setText(s2);
                        etNoPrice.setSelection(etNoPrice.length());
                        // 仅保留2位小数
                    } else if ((temp.length() - 1 - temp.indexOf(".")) > 2) {
                        String s3 = temp.substring(0, temp.length() - 1);
                        etNoPrice.setText(s3);
                        etNoPrice.setSelection(etNoPrice.length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    try {
                        noPrice = Double.parseDouble(s.toString());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // 无偿服务价格不能超过订单价格
                    if (noPrice > totalPrice) {
                        // The clamp writes totalPrice back as text, for example a total of 50
                        // gives "50.0". The re-entered watcher parses 50.0, which no longer
                        // exceeds totalPrice, so the clamp runs only once.
                        etNoPrice.setText("" + totalPrice);
                        etNoPrice.setSelection(etNoPrice.length());
                    }
                } else {
                    noPrice = 0;
                }
                setCodeChecked(codeChecked);
                refreshPriceTexts();
            }
        });
        // Set after both watchers are attached, so the initial price passes through
        // afterTextChanged. An empty text there zeroes totalPrice and noPrice. tvOrderPrice1 is
        // written only here, not by the watchers.
        if(totalPrice != 0.0){
            etOrderPrice.setText(DoubleUtil.formatNumber(totalPrice, "##0.##"));
            tvOrderPrice1.setText(DoubleUtil.formatNumber(totalPrice, "##0.##")+"元");
        }else{
            etOrderPrice.setText("");
            tvOrderPrice1.setText("元");
        }

        // 初始化支付信息，默认微信支付
        payType = 3;
        // Matches the default payType of 3. OnClick keeps the highlight and payType in step
        // afterwards.
        setPayTypeSelected(R.id.rela_wechat);


    }

    // 处理支付
    private void confirmPay() {
        // Returns silently when not logged in. OnClick's tvPay case has already rejected a zero
        // totalPrice before this point.
        if (!CommonUtil.isLogin)
            return;
        // 无效的地理位置信息
        if (CommonUtil.location == null) {
            ToastUtil.show(activity, "地理信息有误", Toast.LENGTH_SHORT);
            return;
        }
        if (dialogShowing) // 仍然在显示对话框，则取消本次操作
            return;
        // Blocks a second dialog until a dismiss listener resets the flag. In the pay-type prompt
        // branch, dialog2's listener does the reset, because dialog is never shown there.
        dialogShowing = true;
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitleText("温馨提示");

        // payAmount comes from the last refreshPriceTexts, so it reflects the current coupon,
        // balance and price inputs.
        if (payAmount <= 0) { // 不需补差价
            // 设置提示操作
            LogUtil.log("不需要补差价");
            String msg = "";
            if (yuEChecked && yuEDeduction > 0)
                msg += ("余额支付" + DoubleUtil.formatNumber(yuEDeduction,"##0.##") + "，\n");
            if (codeChecked && code != null)
                msg += ("优惠券支付" + DoubleUtil.formatNumber(code.getPrice(),"##0.##") + "元，\n");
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
            dialog.setContent(msg, true);
            dialog.setPositiveButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The shop comes from the request chain started in onCreate. Without it, the
                    // reservation is not submitted.
                    if (ownShop == null) {
                        ToastUtil.show(activity, "洗车店信息获取失败", Toast.LENGTH_SHORT);
                        dialog.dismiss();
                        return;
                    }
                    spd();
                    // Sends "5" when a coupon is used and "1" otherwise, with yuEDeduction as text
                    // for the balance part. The reply arrives as message 103 and is handled as
                    // type 5.
                    OrderApi.getInstance().submitReserve("0", "", ownShop.getCar_wash_id(),
                            CommonUtil.getUser().getMember_id(), reserve.getCar_id(), codeChecked && code != null ? "5" : "1",
                            yuEChecked ? yuEDeduction + "" : "0",
                            "0",
                            reserve.getOut_trade_no(), "", reserve.getAddr(), reserve.getReserve_day() + " " + reserve.getB_time(),
                            reserve.getReserve_type() + "", reserve.getService_id(), reserve.getService_type() + "", "", codeChecked && code != null ? code.getCode_id() : "",
                            CommonUtil.location.longitude + "", CommonUtil.location.latitude + "",reserve.getPay_price()+"",
                            responseHandler, -1);

                    // 将支付完成的车ID记录
                    SharedPreferences.Editor editor = BaseApplication.getInstance().getPreferences().edit();
                    // The car id is stored under "carid" in the app preferences as soon as the
                    // request is sent, before any reply arrives.
                    editor.putString("carid", reserve.getCar_id());
                    editor.commit();
                    dialog.dismiss();
                }
            }, false);

        } else { // 需补差价
            LogUtil.log("需要补差价");
            // When no payment method is chosen, a separate prompt is shown instead and dialog is
            // left unshown.
            if (payType == -1) {
                // 请选择支付方式 提示框
                final ConfirmDialog dialog2 = new ConfirmDialog(activity);
                dialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        dialogShowing = false;
                    }
                });
                dialog2.showDialog("温馨提示", "请选择支付方式", true, "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog2.dismiss();
                    }
                }, null, null);
                return;
            }

            String msg = "";
            if (yuEChecked && yuEDeduction > 0)
                msg += ("余额支付" + DoubleUtil.formatNumber(yuEDeduction,"##0.##") + "，\n");
            if (codeChecked && code != null)
                msg += ("优惠券支付" + DoubleUtil.formatNumber(code.getPrice(),"##0.##") + "元，\n");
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
            msg += DoubleUtil.formatNumber(payAmount,"##0.##") + "元，";
            msg += "确认支付?";
            dialog.setContent(msg, true);
            dialog.setPositiveButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // PayInfo carries payAmount as the amount to pay. totalPrice and the no-charge
                    // amount (0 when unchecked) are added to it afterwards.
                    PayInfo info = new PayInfo(payAmount+"", reserve.getCar_id(),
                            reserve.getService_id(), reserve.getReserve_type()+"",
                            reserve.getReserve_day() + " " + reserve.getB_time(),
                            reserve.getAddr(), "", codeChecked && code != null ? code.getCode_id() : "",
                            reserve.getCar_wash_id(), yuEChecked ? (yuEDeduction + "") : "",
                            0, reserve.getService_type() + "");
                    info.setTotal_money(totalPrice+"");
                    info.setBcyyh_money((noPriceChecked ? noPrice : 0.0) + "");
                    info.setOut_trade_no(reserve.getOut_trade_no());
                    // Only payType 2 and 3 start a payer. With any other value, the button only
                    // saves carid and dismisses. A new AlipayPayer is created for each payment,
                    // while the WeChat payer registered in onCreate is reused.
                    switch (payType) {
                        case 2:
                            spd();
                            alipayPayer = new AlipayPayer(activity, ReservePayActivity.this);
                            alipayPayer.pay(info);

                            break;
                        case 3:
                            spd();
                            wechatPayer.pay(info);
                            break;
                    }

                    // 将支付完成的车ID记录
                    SharedPreferences.Editor editor = BaseApplication.getInstance().getPreferences().edit();
                    editor.putString("carid", reserve.getCar_id());
                    editor.commit();
                    dialog.dismiss();
                }
            }, false);
        }
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // Every way the dialog closes, whether confirm, cancel or back, resets the flag so
                // tvPay works again.
                dialogShowing = false;

            }
        });

        dialog.show();
    }

    @OnClick({R.id.rela_wechat, R.id.rela_alipay, R.id.tvPay, R.id.lineNoSelect, R.id.lineCode, R.id.tvCodeName, R.id.tv_left, R.id.relaYuE})
    public void OnClick(View view) {
        // Adds a 300 ms fast-click check on top of the binder's debouncing listener.
        if (CommonUtil.isFastClick(300L))
            return;
        switch (view.getId()) {
            case R.id.tv_left:
                onBackPressed();
                break;
            case R.id.relaYuE:
                setYuEChecked(!yuEChecked);
                break;
            case R.id.lineCode:
                setCodeChecked(!codeChecked);
                break;
            case R.id.tvCodeName:
                // When not logged in, this opens LoginActivity with source 2 instead of the coupon
                // list.
                if (!CommonUtil.isLogin) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("source", 2);
                    turnToActivity(LoginActivity.class, false, bundle, 6);
                } else {
                    // Without a shop loaded by the onCreate request chain no coupon is offered.
                    if (ownShop == null || ownShop.getCode_count() <= 0) {
                        ToastUtil.show(activity, "当前没有可用的优惠券", Toast.LENGTH_SHORT);
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("service_type", reserve.getService_type());
                    // Only the shop id is passed to the coupon screen, wrapped in a fresh CarShop.
                    CarShop shop = new CarShop();
                    shop.setCar_wash_id(ownShop.getCar_wash_id());
                    bundle.putSerializable("carshop", shop);
                    turnToActivity(CouponsActivity.class, false, bundle, 60);
                }
                break;
            case R.id.lineNoSelect:
                setNoPriceChecked(!noPriceChecked);
                break;
            case R.id.tvPay:
                // A zero total is not paid; instead the user is asked to confirm the total cost
                // with staff.
                if(totalPrice==0) {
                   ToastUtil.show(activity,"请向工作人员确定总费用",Toast.LENGTH_SHORT);
                }else {
                    confirmPay();
                }
                break;
            case R.id.rela_alipay:
                // Clicking the already selected method deselects it, setting payType to -1. If
                // anything is then owed, confirmPay answers with the choose-a-method prompt.
                if (payType == 2)
                    payType = -1;
                else
                    payType = 2;
                setPayTypeSelected(payType == 2 ? R.id.rela_alipay : -1);
                break;
            case R.id.rela_wechat:
                if (payType == 3)
                    payType = -1;
                else
                    payType = 3;
                setPayTypeSelected(payType == 3 ? R.id.rela_wechat : -1);
                break;
        }
    }

    // 切换是否有无偿服务
    private void setNoPriceChecked(boolean noPriceChecked) {
        this.noPriceChecked = noPriceChecked;
        // Unchecking only hides the row. noPrice keeps its value, but setCodeChecked then leaves
        // it out of the base.
        relaNo.setVisibility(this.noPriceChecked == true ? View.VISIBLE : View.GONE);
        ivNo.setSelected(this.noPriceChecked);
        // Writing a non-zero noPrice back into etNoPrice runs its watcher, which re-clamps the
        // value against totalPrice.
        if(noPrice!=0.0)
            etNoPrice.setText(noPrice+"");
        setCodeChecked(codeChecked);
        refreshPriceTexts();
    }


    @Override
    public void onBackPressed() {
        // Result 101 is set before super so the caller receives it on back navigation.
        setResult(101);
        super.onBackPressed();
    }

    // 回调处理
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on resultCode. A result of 60 carries the selected coupon in the "code" extra
        // and marks it checked. A result of 102 passes 102 back to the caller and closes this
        // screen.
        switch (resultCode) {
            case 60: // 优惠券回调
                if (data != null) {
                    code = (Code) data.getSerializableExtra("code");
                    tvCodeName.setText(code.getCode_name());
                    setCodeChecked(true);
                }
                break;
        }
        if (102 == resultCode) {// 支付结束
            setResult(102);
            finish();
        }
    }

    public static void launch(BaseActivity activity, Reserve reserve, int requestCode) {
        Intent intent = new Intent(activity, ReservePayActivity.class);
        intent.putExtra("reserve", reserve);
        // A requestCode of -1 starts the screen without expecting a result. Any other value goes
        // to startActivityForResult.
        if (requestCode == -1)
            activity.startActivity(intent);
        else
            activity.startActivityForResult(intent, requestCode);
    }

    // 回调处理
    private Handler responseHandler = new MessageHandler() {
        @Override
        public void handleMessage(Message msg) {
            // dpd() runs for every reply before dispatch. The second argument to handleResult is
            // the type that onSuccess and onError switch on.
            dpd();
            switch (msg.what) { // 处理请求结果
                case 19:
                    handleResult(msg, 4);
                    break;
                case 45: // 查询余额
                    handleResult(msg, 0);
                    break;
                case 47: // 服务类型
                    handleResult(msg, 2);
                    break;
                case 100: // 洗车店
                    handleResult(msg, 1);
                    break;
                case 101:
                    handleResult(msg, 3);
                    break;
                case 103: // 提交订单
                    dpd();
                    handleResult(msg, 5);
                    break;
            }
        }

        @Override
        public void onSuccess(Message msg, int type) { // 请求结果分发处理
            switch (type) {
                case 0:
                    // 查询账户余额
                    User user0 = (User) msg.obj;
                    User user = CommonUtil.getUser(); // 登录用户信息

                    tvYuEPrice.setText(user0.getAccount_remainder());

                    // 更新保存当前用户信息
                    user.setAccount_remainder(user0.getAccount_remainder());
                    CommonUtil.saveUser(user);
                    updateYuEVisibility(); // 判断余额是否使用

                    spd();
                    // 获取洗车店
                    loadOwnShop();
                    break;
                case 1:
                    // 洗车店
                    ownShop = (OwnShop) msg.obj;

                    // A default coupon is built from the shop's own coupon fields only when the
                    // shop reports coupons, none has been picked yet and codeDisabled is false.
                    // This way a coupon returned by the coupon screen is kept.
                    if (ownShop.getCode_count() != 0 && code == null) {
                        if (!codeDisabled) { // 优惠券可用
                            code = new Code();
                            code.setPrice(ownShop.getPrice());
                            code.setCode_id(ownShop.getCode_id());
                            code.setCode_name(ownShop.getCode_name());

                        }
                    }

                    // Service types 1, 2 and 3 fetch the service list first, because
                    // setCodeChecked uses it to cap coupons. Other types go straight to
                    // updateCodeView.
                    if (reserve.getService_type() == 1 ||
                            reserve.getService_type() == 2 ||
                            reserve.getService_type() == 3) {
                        spd();
                        loadServiceTypes();
                    } else {
                        updateCodeView();
                    }
                    break;
                case 2:
                    // 服务类型
                    serviceTypes = (List<ServerType>) msg.obj;
                    updateCodeView();
                    break;
                case 3:
                    queryPayResult();// 查询支付结果
                    break;
                case 4:
                    // 更新余额并提交支付
                    dpd();
                    // Stores the balance from the reply in the saved user and keeps its
                    // out_trade_no in outTradeNo before submitting the payment.
                    User user1 = (User) msg.obj;
                    User user2 = CommonUtil.getUser();
                    tvYuEPrice.setText(user1.getAccount_remainder());
                    user2.setAccount_remainder(user1.getAccount_remainder());
                    CommonUtil.saveUser(user2);
                    outTradeNo = user1.getOut_trade_no();
                    submitPayment();
                    break;
                case 5:
                    // 提交服务预约
                    setResult(102);

                    finish();
                    WechatUrl wechatUrl = (WechatUrl) msg.obj;
                    ShareBean shareBean = new ShareBean();
                    shareBean.setTitle(wechatUrl.getName());
                    shareBean.setContent(wechatUrl.getRemark());
                    shareBean.setLogo(wechatUrl.getLogo());
                    shareBean.setUrl(StringUtils.appendParams(wechatUrl.getShorturl(), "&outTradeNo=" + reserve.getOut_trade_no() + "&giftType=yuyue&phone=" + CommonUtil.getUser().getMember_phone()) + "&memberId=" + CommonUtil.getUser().getMember_id());
                    ReserveSuccessActivity.startReserveSuccess(activity, null, shareBean, 102);
                    break;
            }
        }

        @Override
        public void onError(Message msg, int type) {
            switch (type) {
                case 5:
                    // A failed submission still passes 102 back and opens the success screen, with
                    // an empty share URL and no other share fields set.
                    setResult(102);
                    finish();
                    ShareBean shareBean = new ShareBean();
                    shareBean.setUrl(
                            ""

                    );
                    ReserveSuccessActivity.startReserveSuccess(activity, null, shareBean, 102);
                    break;
                default:
                    // Other error types fall back to MessageHandler's default handling.
                    super.onError(msg, type);
            }
        }
    };

    @Override
    public void onCheckPayResponse(Message msg) {
        // PayResultListener callback. msg.obj is taken as the trade number and handed to
        // submitPayment through outTradeNo.
        dpd();
        outTradeNo = (String) msg.obj;
        submitPayment();
    }


    public void submitPayment(){
        spd();
        // Sends the reservation's out_trade_no, the constant 3 and the last stored outTradeNo.
        // outTradeNo must already be set by type 4 or by onCheckPayResponse before this runs.
        OrderApi.getInstance().payOrder(CommonUtil.getUser().getMember_id(), reserve.getOut_trade_no(),3,outTradeNo,responseHandler);

    }


}
