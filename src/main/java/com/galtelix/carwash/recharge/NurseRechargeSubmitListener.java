/*
 * Starts payment for NurseRechargeActivity according to payType. 2 builds a new PaymentManager and
 * checks the account, 3 refills the reused presenter and submits the order, and 4 builds a new
 * RechargePayment and submits it. Each path gets the activity's handler to receive replies. Any
 * other payType sends nothing.
 */
package com.galtelix.carwash.recharge;

import android.content.SharedPreferences;
import android.view.View;

import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.StringUtils;
import com.galtelix.carwash.view.MessageDialog;

class NurseRechargeSubmitListener implements View.OnClickListener {
	final NurseRechargeActivity activity;
	final MessageDialog dialog;

	NurseRechargeSubmitListener(NurseRechargeActivity activity,
			MessageDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		switch (activity.payType) {
		case 2:
			activity.spd();
			// A new order number is generated on every click and kept in orderNumber for
			// PaymentManager.
			activity.orderNumber = StringUtils.generateOrderNumber();
			activity.purchaseHelper = new PaymentManager(activity, activity.payConfig,
					activity.car, activity.carShop, 1, activity.orderNumber,
					activity.handler);
			// The remark is balanceUsed as text when either coupon or balance is in use, else
			// empty. For example, useCoupon true, useBalance false and balanceUsed 0 gives "0".
			activity.purchaseHelper
					.setRemark(activity.useCoupon || activity.useBalance ? activity.balanceUsed
							+ ""
							: "");
			activity.purchaseHelper.setAmountText(activity.payAmount + "");
			// If useCoupon is on but coupon is null, null is passed, which is the same as using no
			// coupon.
			activity.purchaseHelper.setCode(activity.useCoupon ? activity.coupon : null);
			activity.purchaseHelper.setServiceType(activity.serviceType);
			activity.purchaseHelper.setLocation(AppHelper.location.latitude,
					AppHelper.location.longitude);
			activity.purchaseHelper.checkAccount();
			break;
		case 3:
			activity.spd();
			// presenter is reused between clicks, so every field is set again before submitOrder().
			activity.presenter.setPayType(1);
			activity.presenter.setCar(activity.car);
			activity.presenter.setRemark(activity.useCoupon || activity.useBalance ? activity.balanceUsed
					+ ""
					: "");
			activity.presenter.setCarShop(activity.carShop);
			activity.presenter.setCode(activity.useCoupon ? activity.coupon : null);
			activity.presenter.setTradeType(activity.payAmount + "");
			activity.presenter.setServerType(activity.serviceType);
			activity.presenter.setLocation(AppHelper.location.latitude,
					AppHelper.location.longitude);
			activity.presenter.submitOrder();
			break;
		case 4:
			activity.spd();
			// A new RechargePayment replaces any earlier one in resultHandler;
			// NurseRechargeHandler reads that field to start UnionPay.
			activity.resultHandler = new RechargePayment(activity.baseActivity, activity.handler);
			activity.resultHandler.setCar(activity.car);
			activity.resultHandler.setCarShop(activity.carShop);
			// setAccuracy takes balanceUsed as a number, not text, under the same
			// coupon-or-balance test, else 0.
			activity.resultHandler.setAccuracy(activity.useCoupon || activity.useBalance ? activity.balanceUsed
					: 0);
			activity.resultHandler.setCode(activity.useCoupon ? activity.coupon : null);
			activity.resultHandler.setAmount(activity.payAmount);
			activity.resultHandler.setServerType(activity.serviceType);
			activity.resultHandler.setLongitude(AppHelper.location.longitude);
			activity.resultHandler.setLatitude(AppHelper.location.latitude);
			activity.resultHandler.submitPayment();
			break;
		}
		// Runs for every payType, including unmatched ones, so the car id is saved whether or not
		// a request went out.
		SharedPreferences preferences = BaseApplication.getInstance()
				.getSettings();
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("carid", activity.car.getCar_id());
		editor.commit();
		dialog.dismiss();

	}

}
