/*
 * Places an order from NurseRechargeActivity's confirm dialog. It calls CarWashApi.manageOrder
 * with the selected shop, car, service details, coupon and balance choices, and passes the
 * activity's handler to receive the reply. It then saves the car id to settings and dismisses the
 * dialog.
 */
package com.galtelix.carwash.recharge;

import android.content.SharedPreferences;
import android.view.View;

import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.http.CarWashApi;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.StringUtils;
import com.galtelix.carwash.view.MessageDialog;

/** 代叫洗车确认下单 */
class NurseRechargeConfirmListener implements View.OnClickListener {
	final NurseRechargeActivity activity;
	final MessageDialog dialog;

	NurseRechargeConfirmListener(NurseRechargeActivity activity,
			MessageDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		activity.spd();
		// The sixth argument is "5" only when useCoupon is on and a coupon exists, else "1". The
		// coupon id argument uses the same test, so the two always agree. The balance argument is
		// balanceUsed as text, or "0" when useBalance is off.
		CarWashApi.getInstance().manageOrder(
				"0",
				"",
				activity.carShop.getCar_wash_id(),
				AppHelper.loadUser().getMember_id(),
				activity.car.getCar_id(),
				(activity.useCoupon && activity.coupon != null) ? "5" : "1",
				activity.useBalance ? activity.balanceUsed + "" : "0",
				StringUtils.generateOrderNumber(),
				activity.serviceType.getRequiry(),
				activity.serviceType.getService_addr(),
				activity.serviceType.getService_time(),
				activity.serviceType.getService_mode(),
				activity.serviceType.getService_id(),
				activity.serviceType.getService_type() + "",
				"", 
				(activity.useCoupon && activity.coupon != null) ? activity.coupon
						.getCode_id() : "",
				AppHelper.location.longitude + "",
				AppHelper.location.latitude + "", activity.handler, -1);
		// The car id is stored under "carid" right after the request is sent, before any reply
		// arrives. commit writes synchronously.
		SharedPreferences preferences = BaseApplication.getInstance()
				.getSettings();
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("carid", activity.car.getCar_id());
		editor.commit();
		dialog.dismiss();
	}
}
