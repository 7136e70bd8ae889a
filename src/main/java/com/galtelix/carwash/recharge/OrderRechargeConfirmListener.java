/*
 * Places an order from OrderRechargeActivity's confirm dialog through CarWashApi.manageOrder. It
 * sends the selected shop and car and the coupon and balance choices, leaves the service fields
 * empty, and sets service type "0". Replies go to the activity's handler. It then saves the car id
 * under "carid" and dismisses the dialog.
 */
package com.galtelix.carwash.recharge;

import android.content.SharedPreferences;
import android.view.View;

import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.http.CarWashApi;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.StringUtils;
import com.galtelix.carwash.view.MessageDialog;

class OrderRechargeConfirmListener implements
		View.OnClickListener {
	final OrderRechargeActivity activity;
	final MessageDialog dialog;

	OrderRechargeConfirmListener(OrderRechargeActivity activity,
			MessageDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		activity.spd();
		// The sixth argument is "5" only when couponUsed is on and selectedCode exists, else "1",
		// and the same test gates the code id. The balance argument is surplusAmount as text, or
		// "0".
		CarWashApi.getInstance().manageOrder(
				"0",
				"",
				activity.carShop.getCar_wash_id(),
				AppHelper.loadUser().getMember_id(),
				activity.selectedCar.getCar_id(),
				(activity.couponUsed && activity.selectedCode != null) ? "5"
						: "1",
				activity.balanceUsed ? activity.surplusAmount + "" : "0",
				StringUtils.generateOrderNumber(),
				"",
				"",
				"",
				"",
				"",
				"0",
				"",
				(activity.couponUsed && activity.selectedCode != null) ? activity.selectedCode
						.getCode_id() : "",
				AppHelper.location.longitude + "",
				AppHelper.location.latitude + "", activity.handler, -1);
		SharedPreferences preferences = BaseApplication.getInstance()
				.getSettings();
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("carid", activity.selectedCar.getCar_id());
		editor.commit();
		dialog.dismiss();
	}
}
