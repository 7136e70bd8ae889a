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
		// payType 2 creates a new PaymentManager with a new pendingOrderId, 3 reuses shopLoader,
		// and 4 creates a new RechargePayment. Other values pay nothing but still save the car and
		// close the dialog.
		switch (activity.payType) {
		case 2:
			activity.spd();
			activity.pendingOrderId = StringUtils.generateOrderNumber();
			activity.orderHelper = new PaymentManager(activity, activity.payConfig,
					activity.selectedCar, activity.carShop, 1, activity.pendingOrderId,
					activity.handler);
			// Balance is sent when either a coupon or the balance is in use, otherwise as empty
			// text. Unlike the nurse flow, no service is set.
			activity.orderHelper
					.setBalance(activity.couponUsed || activity.balanceUsed ? activity.balanceAmount
							+ ""
							: "");
			activity.orderHelper.setPayAmount(activity.payAmount + "");
			activity.orderHelper.setCode(activity.couponUsed ? activity.selectedCode : null);
			activity.orderHelper.setLocation(AppHelper.location.latitude,
					AppHelper.location.longitude);
			activity.orderHelper.pay();
			break;
		case 3:
			activity.spd();
			// shopLoader is reused between clicks, so every field is set again before pay().
			activity.shopLoader.setType(1);
			activity.shopLoader.setCar(activity.selectedCar);
			activity.shopLoader.setBalance(activity.couponUsed
					|| activity.balanceUsed ? activity.balanceAmount + "" : "");
			activity.shopLoader.setCarShop(activity.carShop);
			activity.shopLoader.setCode(activity.couponUsed ? activity.selectedCode : null);
			activity.shopLoader.setPayAmount(activity.payAmount + "");
			activity.shopLoader.setLocation(AppHelper.location.latitude,
					AppHelper.location.longitude);
			activity.shopLoader.pay();
			break;
		case 4:
			activity.spd();
			activity.navigationHelper = new RechargePayment(activity.baseActivity,
					activity.handler);
			activity.navigationHelper.setCar(activity.selectedCar);
			activity.navigationHelper.setCarShop(activity.carShop);
			// Same rule in numeric form: 0 when neither a coupon nor the balance is used.
			activity.navigationHelper.setBalance(activity.couponUsed
					|| activity.balanceUsed ? activity.balanceAmount : 0);
			activity.navigationHelper.setCode(activity.couponUsed ? activity.selectedCode : null);
			activity.navigationHelper.setPayAmount(activity.payAmount);
			activity.navigationHelper.setLongitude(AppHelper.location.longitude);
			activity.navigationHelper.setLatitude(AppHelper.location.latitude);
			activity.navigationHelper.pay();
			break;
		}
		SharedPreferences preferences = BaseApplication.getInstance()
				.getSettings();
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("carid", activity.selectedCar.getCar_id());
		editor.commit();
		dialog.dismiss();
	}
}
