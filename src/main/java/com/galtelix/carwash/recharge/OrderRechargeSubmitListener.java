/*
 * Starts payment for OrderRechargeActivity according to payType. 2 creates a PaymentManager with a
 * new order number and checks the account, 3 refills the reused shopLoader and submits, and 4
 * creates a RechargePayment and submits it. Each helper gets the activity's handler, where the
 * replies arrive. After the switch, the selected car id is saved and the dialog dismissed.
 */
package com.galtelix.carwash.recharge;

import android.content.SharedPreferences;
import android.view.View;

import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.StringUtils;
import com.galtelix.carwash.view.MessageDialog;

class OrderRechargeSubmitListener implements View.OnClickListener {
	final OrderRechargeActivity activity;
	final MessageDialog dialog;

	OrderRechargeSubmitListener(OrderRechargeActivity activity,
			MessageDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		switch (activity.payType) {
		case 2:
			activity.spd();
			// A new number is generated on every click and kept in pendingOrderId for
			// PaymentManager.
			activity.pendingOrderId = StringUtils.generateOrderNumber();
			activity.orderHelper = new PaymentManager(activity, activity.payConfig,
					activity.selectedCar, activity.carShop, 1, activity.pendingOrderId,
					activity.handler);
			// The remark is surplusAmount as text when the coupon or balance is used, else "". For
			// example, couponUsed true and surplusAmount 12 gives "12".
			activity.orderHelper
					.setRemark(activity.couponUsed || activity.balanceUsed ? activity.surplusAmount
							+ ""
							: "");
			activity.orderHelper.setAmountText(activity.payAmount + "");
			// If couponUsed is on but selectedCode is null, null is passed, which is the same as
			// using no coupon.
			activity.orderHelper.setCode(activity.couponUsed ? activity.selectedCode : null);
			activity.orderHelper.setLocation(AppHelper.location.latitude,
					AppHelper.location.longitude);
			activity.orderHelper.checkAccount();
			break;
		case 3:
			activity.spd();
			// shopLoader is reused between clicks, so every field is set again before submitOrder().
			activity.shopLoader.setPayType(1);
			activity.shopLoader.setCar(activity.selectedCar);
			activity.shopLoader.setRemark(activity.couponUsed
					|| activity.balanceUsed ? activity.surplusAmount + "" : "");
			activity.shopLoader.setCarShop(activity.carShop);
			activity.shopLoader.setCode(activity.couponUsed ? activity.selectedCode : null);
			activity.shopLoader.setTradeType(activity.payAmount + "");
			activity.shopLoader.setLocation(AppHelper.location.latitude,
					AppHelper.location.longitude);
			activity.shopLoader.submitOrder();
			break;
		case 4:
			activity.spd();
			// A new RechargePayment replaces navigationHelper; OrderRechargeHandler reads that
			// field to start UnionPay.
			activity.navigationHelper = new RechargePayment(activity.baseActivity,
					activity.handler);
			activity.navigationHelper.setCar(activity.selectedCar);
			activity.navigationHelper.setCarShop(activity.carShop);
			// setAccuracy gets surplusAmount as a number under the same coupon-or-balance test,
			// else 0.
			activity.navigationHelper.setAccuracy(activity.couponUsed
					|| activity.balanceUsed ? activity.surplusAmount : 0);
			activity.navigationHelper.setCode(activity.couponUsed ? activity.selectedCode : null);
			activity.navigationHelper.setAmount(activity.payAmount);
			activity.navigationHelper.setLongitude(AppHelper.location.longitude);
			activity.navigationHelper.setLatitude(AppHelper.location.latitude);
			activity.navigationHelper.submitPayment();
			break;
		}
		// Runs for every payType, including unmatched ones, so the car id is saved whether or not
		// a request went out.
		SharedPreferences preferences = BaseApplication.getInstance()
				.getSettings();
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("carid", activity.selectedCar.getCar_id());
		editor.commit();
		dialog.dismiss();
	}
}
