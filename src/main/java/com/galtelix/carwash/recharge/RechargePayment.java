/*
 * Drives a UnionPay recharge. submitPayment sends the collected car, shop, service, code and
 * location fields to requestUnionPay, and the replies go to resultHandler. startUnionPay keeps the
 * out-trade number and launches the payment screen. onPayResult reads the screen's pay_result, and
 * on success it polls checkPay through RetryQueryTask and PaymentQueryHandler, which share
 * tradeNo, retryCount and retryHandler. The setters must run before submitPayment, because car and
 * carShop are dereferenced there.
 */
package com.galtelix.carwash.recharge;

import android.content.Intent;
import android.os.Handler;

import com.galtelix.carwash.base.BaseActivity;
import com.galtelix.carwash.bean.Car;
import com.galtelix.carwash.bean.CarShop;
import com.galtelix.carwash.bean.Code;
import com.galtelix.carwash.bean.ServerType;
import com.galtelix.carwash.bean.UnionResult;
import com.galtelix.carwash.http.CarWashApi;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Logger;
import com.galtelix.carwash.util.StringUtils;
import com.galtelix.carwash.view.MessageDialog;
import com.unionpay.uppay.PayActivity;

public class RechargePayment {

	/**
	 * Set by startUnionPay and read by every checkPay poll as the order number to query.
	 */
	String tradeNo;
	BaseActivity activity;
	// 支付结果回调
	Handler resultHandler;

	// 充值金额
	private double amount;
	// 车辆
	private Car car;
	// 洗车店
	private CarShop carShop;
	// 服务类型
	private ServerType serviceType;
	// Code码
	private Code code;

	private double longitude;
	private double latitude;
	private double accuracy;

	/**
	 * This poll counter is shared with PaymentQueryHandler, and no method here resets it, so the
	 * three-retry limit applies over the object's whole lifetime.
	 */
	int retryCount;
	/**
	 * The field initialiser builds the handler with no Looper argument, so it binds to the thread
	 * that constructs RechargePayment, and that thread needs a Looper.
	 */
	Handler retryHandler = new PaymentQueryHandler(this);

	public RechargePayment(BaseActivity activity, Handler resultHandler) {
		this.activity = activity;
		this.resultHandler = resultHandler;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public void setCar(Car car) {
		this.car = car;
	}

	public void setCarShop(CarShop carShop) {
		this.carShop = carShop;
	}

	public void setServerType(ServerType serviceType) {
		this.serviceType = serviceType;
	}

	public void setCode(Code code) {
		this.code = code;
	}

	public void setLongitude(double longitde) {
		this.longitude = longitde;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setAccuracy(double accuracy) {
		this.accuracy = accuracy;
	}

	/**
	 * 付款
	 */
	public void submitPayment() {
		// A null serviceType sends "0" as the type and empty strings for its other fields, and a
		// null code sends an empty code id. Amount and coordinates go as decimal text, so 50.0
		// becomes "50.0".
		CarWashApi.getInstance().requestUnionPay(
				AppHelper.loadUser().getMember_id(), "" + amount,
				serviceType == null ? "0" : "" + serviceType.getService_type(),
				car.getCar_id(), carShop.getCar_wash_id(),
				serviceType == null ? "" : serviceType.getService_id(),
				serviceType == null ? "" : serviceType.getService_mode(),
				serviceType == null ? "" : serviceType.getService_time(),
				serviceType == null ? "" : serviceType.getService_addr(),
				serviceType == null ? "" : serviceType.getRequiry(),
				code == null ? "" : code.getCode_id(), longitude + "",
				latitude + "", accuracy + "", resultHandler);
	}

	/**
	 * 处理支付结果
	 */
	public void onPayResult(int requestCode, int resultCode, Intent data) {
		// Null data means no result came back and nothing happens; an empty pay_result also
		// returns without showing a dialog.
		if (data != null) {

			String msg = "";
			String str = data.getExtras().getString("pay_result");
			if (StringUtils.isEmpty(str))
				return;
			// The comparison ignores case, so "SUCCESS" also counts. The first checkPay is delayed
			// 3 seconds, and its reply goes to retryHandler.
			if (str.equalsIgnoreCase("success")) {
				Logger.logError("支付成功！");
				activity.spd();
				retryHandler.postDelayed(new RetryQueryTask(this), 3000L);
			} else {
				// Any value other than fail or cancel still shows the dialog, but with an empty
				// message.
				if (str.equalsIgnoreCase("fail"))
					msg = "支付失败！";
				else if (str.equalsIgnoreCase("cancel"))
					msg = "用户取消了支付";
				MessageDialog messageDialog = new MessageDialog(activity);
				messageDialog.setTitle("温馨提示");
				messageDialog.setMessage(msg, true);
				messageDialog.setRightButton("确定", new DialogCloseListener(this,
						messageDialog), true);
				messageDialog.show();
			}
		}
	}

	public void startUnionPay(UnionResult result) {
		Logger.logError("---------- " + tradeNo);
		// tradeNo is replaced before the payment screen opens, so later polls query this new
		// order.
		tradeNo = result.getOut_trade_no();
		com.unionpay.a.a(activity, PayActivity.class, null, null, result.getTrade_no(), result.getMode());
	}
}
