/*
 * Drives a WeChat payment for an insurance order. Callers set the order number, remark, code,
 * coupon and note through the setters, then call submitOrder. submitOrder checks WeChat app
 * support and sends the order to InsuranceApi with PayCallbackHandler as the callback, which
 * stores the server's WePay in the package-private wePay field. sendPayRequest turns a WePay into
 * a PayReq for the WeChat app. registerPayReceiver and unregisterPayReceiver bracket listening for
 * the pay-result broadcast through WxPayResultReceiver.
 */
package com.galtelix.carwash.recharge;

import android.content.IntentFilter;
import android.os.Handler;
import android.widget.Toast;

import com.galtelix.carwash.base.BaseActivity;
import com.galtelix.carwash.bean.Code;
import com.galtelix.carwash.bean.InsuranceOderDetail;
import com.galtelix.carwash.bean.WePay;
import com.galtelix.carwash.http.InsuranceApi;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.view.Toaster;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WxPayManager {

    BaseActivity activity;
    private InsuranceOderDetail orderDetail;
    private String orderNo;
    private String remark;
    private Code selectedCode;
    private String couponId;
    private String payNote;
    private IWXAPI wxApi;
    private WxPayResultReceiver receiver;

    /**
     * Both handlers receive this manager so that they can read and write its package-private
     * fields.
     */
    private Handler httpCallback = new PayCallbackHandler(this);
    Handler resultHandler = new PayPollHandler(this);
    String appVersion;
    long timestamp;
    WePay wePay;
    Handler uiHandler;

    public WxPayManager(BaseActivity activity, InsuranceOderDetail orderDetail,
                        Handler uiHandler) {
        this.activity = activity;
        this.uiHandler = uiHandler;
        this.orderDetail = orderDetail;
        // The API object is created once per manager and reused by both submitOrder and
        // sendPayRequest.
        wxApi = WXAPIFactory.createWXAPI(activity, AppHelper.wxAppId);
    }

    public void setCode(Code code) {
        selectedCode = code;
    }

    public void setOrderNo(String orderId) {
        this.orderNo = orderId;
    }

    public void submitOrder() {
        // minimum WeChat API level that supports payment
        boolean isPaySupported = wxApi.getWXAppSupportAPI() >= 570425345;
        if (isPaySupported) {
            // A null selected code is sent as an empty string, while remark, couponId and payNote
            // are sent as they are, which is null if their setters were never called.
            InsuranceApi.getInstance().payInsuranceWeChat(AppHelper.loadUser().getMember_id(),
                    orderDetail.getSuggest_id(), orderNo, remark, selectedCode != null ?
                            selectedCode.getCode_id() : "", couponId, payNote, httpCallback);
        } else {
            // No request is sent in this branch, so the toast and dpd here take the place of the
            // callback's handling.
            Toaster.show(activity, "微信版本问题，暂不支持支付", Toast.LENGTH_SHORT);
            activity.dpd();
        }
    }

    public void sendPayRequest(WePay wePay) {
        // The app id is registered before every send, and each PayReq field is copied unchanged
        // from the server's WePay.
        wxApi.registerApp(AppHelper.wxAppId);
        PayReq req = new PayReq();
        req.appId = wePay.getAppid();
        req.partnerId = wePay.getPartnerid();
        req.prepayId = wePay.getPrepayid();
        req.packageValue = wePay.getWxpackage();
        req.nonceStr = wePay.getNoncestr();
        req.timeStamp = wePay.getTimestamp();
        req.sign = wePay.getSign();
        wxApi.sendReq(req);
    }

    public void registerPayReceiver() {
        receiver = new WxPayResultReceiver(this);
        IntentFilter filter = new IntentFilter();
        // The action is this literal text, so a broadcast reaches the receiver only if it uses
        // exactly the same string.
        filter.addAction("ConstantsAPI.COMMAND_PAY_BY_WX");
        activity.registerReceiver(receiver, filter);
    }

    public void unregisterPayReceiver() {
        // This guard makes the call harmless if registerPayReceiver never ran.
        if (receiver != null) {
            activity.unregisterReceiver(receiver);
        }
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setPayNote(String payNote) {
        this.payNote = payNote;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
