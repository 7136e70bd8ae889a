/*
 * Runs a WeChat payment in stages. submitOrder sends the order fields to requestWechatPay, and the
 * reply reaches WeChatQueryHandler. That handler stores payInfo and posts sendWeChatPay, which
 * builds a PayReq for the WeChat client. The client's outcome arrives through
 * WeChatPayResultReceiver, so registerPayReceiver must run before paying. On success, checkPay is
 * polled with outTradeNo, and WeChatRetryHandler counts attempts in retryCount and reports to
 * callbackHandler.
 */
package com.galtelix.carwash.recharge;

import android.content.IntentFilter;
import android.os.Handler;
import android.widget.Toast;

import com.galtelix.carwash.base.BaseActivity;
import com.galtelix.carwash.bean.Car;
import com.galtelix.carwash.bean.CarShop;
import com.galtelix.carwash.bean.Code;
import com.galtelix.carwash.bean.RechargeConfig;
import com.galtelix.carwash.bean.ServerType;
import com.galtelix.carwash.bean.WePay;
import com.galtelix.carwash.http.CarWashApi;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.view.Toaster;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeChatPayment {
	// 支付信息
	WePay payInfo;
	// 交易编号
	String outTradeNo;

	BaseActivity activity;
	// 支付结果回调
	Handler callbackHandler;

	/**
	 * Receives the requestWechatPay reply; the constructor creates it as a WeChatQueryHandler.
	 */
	private Handler queryHandler;

	/**
	 * Although the constructor's parameter has this name, this field holds a WeChatRetryHandler
	 * that takes checkPay replies; the caller's handler is kept in callbackHandler.
	 */
	Handler resultHandler;

	private IWXAPI wxApi;

	// 车辆
	private Car car;
	// 洗车店
	private CarShop carShop;
	// 服务类型
	private ServerType serviceType;
	// 充值类型
	private int payType;
	private String tradeType;
	// Code码
	private Code code;
	// 备注
	private String remark;
	// 套餐类型
	private RechargeConfig rechargeConfig;

	/**
	 * Shared with WeChatRetryHandler and never reset in this class, so the three-retry limit spans
	 * every payment made with one instance.
	 */
	long retryCount;
	// 微信支付结果回调
	private WeChatPayResultReceiver payReceiver;

	private double longitude;// 经度
	private double latitude;// 纬度

	public WeChatPayment(BaseActivity activity, Handler resultHandler) {
		// Both handlers are created with no Looper argument, so they bind to the constructing
		// thread, which must have a Looper.
		queryHandler = new WeChatQueryHandler(this);
		this.resultHandler = new WeChatRetryHandler(this);
		this.activity = activity;
		this.callbackHandler = resultHandler;
		wxApi = WXAPIFactory.createWXAPI(activity, AppHelper.wxAppId);
	}

	public void setCode(Code code) {
		this.code = code;
	}

	public void setServerType(ServerType serviceType) {
		this.serviceType = serviceType;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public void setTradeType(String tradeType) {
		this.tradeType = tradeType;
	}

	public void setCar(Car car) {
		this.car = car;
	}

	public void setCarShop(CarShop carShop) {
		this.carShop = carShop;
	}

	/**
	 * 
	 * 提交订单信息
	 */
	public void submitOrder() {
		// A request is made only when the installed client reports an API level at or above this
		// constant; otherwise a toast is shown and no request goes out.
		boolean flag = wxApi.getWXAppSupportAPI() >= 0x22000001;
		if (flag) {
			// Car and shop ids are sent only for payType 1, so car and carShop must be set for
			// that type. A null serviceType sends "0" as the type and empty strings elsewhere, and
			// a null rechargeConfig or code sends empty strings. In this call latitude comes
			// before longitude.
			CarWashApi.getInstance().requestWechatPay(
					payType + "",
					AppHelper.loadUser().getMember_id(),
					tradeType + "",
					rechargeConfig == null ? "" : rechargeConfig.getPresent(),
					payType == 1 ? car.getCar_id() : "",
					payType == 1 ? carShop.getCar_wash_id() : "",
					serviceType == null ? "" : serviceType.getService_id(),
					serviceType == null ? "" : serviceType.getService_mode(),
					serviceType == null ? "" : serviceType.getService_time(),
					serviceType == null ? "" : serviceType.getService_addr(),
					serviceType == null ? "" : serviceType.getRequiry(),
					code == null ? "" : code.getCode_id(), latitude + "",
					longitude + "",
					rechargeConfig == null ? "" : rechargeConfig
							.getConfig_type() + "", remark, serviceType == null ? "0" : serviceType.getService_type() + "",queryHandler);
		} else {
			Toaster.show(activity, "微信版本问题，暂不支持支付", Toast.LENGTH_SHORT);
			activity.dpd();
		}
	}

	/**
	 * 
	 * 启动微信客户端
	 */
	public void sendWeChatPay(WePay weChatPay) {
		// The app id is registered again before every request.
		wxApi.registerApp(AppHelper.wxAppId);
		PayReq payReq = new PayReq();
		// Each PayReq field is copied from the server's WePay reply, so weChatPay must be
		// non-null.
		payReq.appId = weChatPay.getAppid();
		payReq.partnerId = weChatPay.getPartnerid();
		payReq.prepayId = weChatPay.getPrepayid();
		payReq.packageValue = weChatPay.getWxpackage();
		payReq.nonceStr = weChatPay.getNoncestr();
		payReq.timeStamp = weChatPay.getTimestamp();
		payReq.sign = weChatPay.getSign();
		wxApi.sendReq(payReq);
	}

	/**
	 * 
	 * 注册微信支付广播接受者
	 */
	public void registerPayReceiver() {
		payReceiver = new WeChatPayResultReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("ConstantsAPI.COMMAND_PAY_BY_WX");
		activity.registerReceiver(payReceiver, intentFilter);
	}

	/**
	 * 
	 *反注册微信支付广播接受者
	 */
	public void unregisterPayReceiver() {
		// Does nothing if registerPayReceiver never ran.
		if (payReceiver != null)
			activity.unregisterReceiver(payReceiver);
	}

	public void setRechargeConfig(RechargeConfig rechargeConfig) {
		this.rechargeConfig = rechargeConfig;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * The arguments are taken in the order longitude, then latitude.
	 */
	public void setLocation(double longitde, double latitude) {
		this.longitude = longitde;
		this.latitude = latitude;
	}

}
