/*
 * Drives one Alipay payment, either a wash order (payMode 1) or a balance recharge (payMode 0).
 * The caller sets amount, config and options, then calls checkAccount. AccountCheckTask's reply
 * makes PayResultHandler call submitOrder, which sends the order to the server with
 * callbackHandler for the reply. startAlipayPay builds, signs and launches the SDK payment; after
 * an SDK success, RetryHandler polls the status and passes the outcome to callbackHandler as what
 * 36.
 */
package com.galtelix.carwash.recharge;

import android.os.Handler;

import com.galtelix.carwash.crypto.RsaSigner;
import com.galtelix.carwash.base.BaseActivity;
import com.galtelix.carwash.bean.Car;
import com.galtelix.carwash.bean.CarShop;
import com.galtelix.carwash.bean.Code;
import com.galtelix.carwash.bean.PayConfig;
import com.galtelix.carwash.bean.RechargeConfig;
import com.galtelix.carwash.bean.ServerType;
import com.galtelix.carwash.http.CarWashApi;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class PaymentManager {
    /**
     * Serves both as out_trade_no in the Alipay order string and as the key of every checkPay
     * status query.
     */
    String orderNo;
    BaseActivity activity;
    /**
     * Receives submitOrder's server reply and the final payment status that RetryHandler sends as
     * what 36.
     */
    Handler callbackHandler;
    private String remark;
    private RechargeConfig rechargeConfig;
    private PayConfig payConfig;
    private float amount;
    private double latitude;
    private double longitude;
    private ServerType serviceType;
    private Car car;
    private CarShop carShop;
    private Code code;
    private int payMode;
    private float balance;
    private final int orderTypeCode = 1;
    private final int rechargeTypeCode = 2;
    /**
     * Counts status replies handled by RetryHandler; polling stops once it reaches 3.
     */
    int retryCount;
    /**
     * Both handlers bind to the looper of the thread that constructs this object, so it must be
     * built on a looper thread, such as the main thread, for their callbacks to update views.
     */
    Handler handler = new RetryHandler(this);
    Handler payHandler = new PayResultHandler(this);

    public PaymentManager(BaseActivity activity, PayConfig payConfig, Car car, CarShop carShop, int payMode, String orderNo, Handler callbackHandler) {
        this.activity = activity;
        this.payConfig = payConfig;
        this.car = car;
        this.carShop = carShop;
        this.callbackHandler = callbackHandler;
        this.orderNo = orderNo;
        this.payMode = payMode;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRechargeConfig(RechargeConfig rechargeConfig) {
        this.rechargeConfig = rechargeConfig;
    }

    public void checkAccount() {
        // Without a payConfig nothing is started, so no order is submitted and no reply arrives.
        if (this.payConfig != null) {
            AccountCheckTask accountCheckTask = new AccountCheckTask(this);
            new Thread(accountCheckTask).start();
        }
    }

    public void setCode(Code code) {
        this.code = code;
    }

    public void submitOrder() {
        String subject = "";
        // For example, payMode 1 with shop "A" and amount 20f gives "A 20.0元洗车订单". For any other
        // payMode, rechargeConfig must already be set; its present value is appended, with an
        // extra word before it only for config type 0.
        if (this.payMode == 1) {
            subject = this.carShop.getName() + " " + this.amount + "元洗车订单";
        } else if (this.rechargeConfig.getConfig_type() == 0) {
            subject = "示例平台充值" + this.amount + "元 赠送" + this.rechargeConfig.getPresent();
        } else {
            subject = "示例平台充值" + this.amount + "元" + this.rechargeConfig.getPresent();
        }
        Logger.logError(subject + "...................");
        // Optional parts fall back to empty strings, and the service type to "0". Car and wash ids
        // are sent only for payMode 1, and an unset location goes out as "0.0".
        CarWashApi.getInstance().requestAlipay(this.orderNo, "" + this.amount, subject, AppHelper.loadUser().getMember_id(), "" + this.payMode, this.rechargeConfig != null ? this.rechargeConfig.getPresent() : "", this.payMode == 1 ? this.car.getCar_id() : "", this.serviceType != null ? this.serviceType.getService_id() : "", this.serviceType != null ? this.serviceType.getService_mode() : "", this.serviceType != null ? this.serviceType.getService_time() : "", this.serviceType != null ? this.serviceType.getService_addr() : "", this.serviceType != null ? this.serviceType.getRequiry() : "", this.code != null ? this.code.getCode_id() : "", this.longitude + "", this.latitude + "", this.payMode == 1 ? this.carShop.getCar_wash_id() : "", this.rechargeConfig != null ? this.rechargeConfig.getConfig_type() + "" : "", this.remark, this.serviceType != null ? this.serviceType.getService_type() + "" : "0", this.callbackHandler);
    }

    public void startAlipayPay() {
        String content = "";
        // The body joins fields with "v". For example, a recharge for member 7 with amount 50f and
        // balance 0 gives "rechargev7v50.0v0.0". Any payMode other than 0 or 1 leaves it empty.
        if (this.payMode == 1) {
            content = "orderv" + AppHelper.loadUser().getMember_id() + "v" + this.car.getCar_id() + "v" + this.amount + "v" + this.carShop.getCar_wash_id();
        } else if (this.payMode == 0) {
            content = "rechargev" + AppHelper.loadUser().getMember_id() + "v" + this.amount + "v" + this.balance;
        }
        String orderInfo = buildOrderInfo(URLEncoder.encode("示例平台支付"), content, this.amount + "");
        Logger.logError("orderInfo = " + orderInfo);
        // The signature covers orderInfo exactly as built, so that string must not change between
        // signing and sending. Only the signature itself is URL-encoded; if UTF-8 encoding threw,
        // the raw signature would be kept.
        String sign = signOrderInfo(orderInfo);
        try {
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The final form is orderInfo&sign="…"&sign_type="RSA", which goes to AlipayPayTask on a
        // new thread.
        String PayInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();
        Logger.logError("payInfo = " + PayInfo);
        AlipayPayTask payTask = new AlipayPayTask(this, PayInfo);
        new Thread(payTask).start();
    }

    /**
     * Builds the order string as key="value" pairs joined by &, in a fixed order: partner, seller,
     * trade number, subject, body, fee, notify URL, then fixed service, payment type, charset and
     * a 30m timeout. Values are inserted without escaping, which is why startAlipayPay URL-encodes
     * the subject first.
     */
    public String buildOrderInfo(String subject, String body, String totalFee) {
        String orderInfo = "partner=\"" + this.payConfig.getPartner() + "\"";
        String orderInfo2 = orderInfo + "&seller_id=\"" + this.payConfig.getSeller() + "\"";
        return ((((((((orderInfo2 + "&out_trade_no=\"" + this.orderNo + "\"") + "&subject=\"" + subject + "\"") + "&body=\"" + body + "\"") + "&total_fee=\"" + totalFee + "\"") + "&notify_url=\"" + this.payConfig.getAlipay_url() + "\"") + "&service=\"mobile.securitypay.pay\"") + "&payment_type=\"1\"") + "&_input_charset=\"utf-8\"") + "&it_b_pay=\"30m\"";
    }

    public String signOrderInfo(String orderInfo) {
        // Reads the private key from payConfig, so payConfig must be set before signing.
        return RsaSigner.sign(orderInfo, this.payConfig.getRsa_private());
    }

    public String getSignType() {
        return "sign_type=\"RSA\"";
    }

    public void setServiceType(ServerType serviceType) {
        this.serviceType = serviceType;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    /**
     * Text that fails to parse, or null, is logged and leaves the previous amount in place;
     * "12.5", for example, sets 12.5f.
     */
    public void setAmountText(String text) {
        try {
            setAmount(Float.parseFloat(text));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
