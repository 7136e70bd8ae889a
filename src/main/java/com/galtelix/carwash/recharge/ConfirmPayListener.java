/*
 * On confirmation, shows a progress dialog, asks the server to pay the insurance order from
 * balanceAmount, and closes the dialog; the reply goes to the activity's handler.
 */
package com.galtelix.carwash.recharge;

import android.view.View;

import com.galtelix.carwash.http.InsuranceApi;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.view.MessageDialog;

class ConfirmPayListener implements View.OnClickListener {

	final InsuranceRechargeActivity activity;
	final String payType;
	final String remark;
	final MessageDialog dialog;
	
	ConfirmPayListener(InsuranceRechargeActivity activity, String payType, String remark, MessageDialog dialog) {
		this.activity = activity;
		this.payType = payType;
		this.remark = remark;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		activity.spd();
		// The coupon id is sent only when useCoupon is on and a code is selected, and is empty
		// otherwise. A remark equal to the literal "更多需求" is sent as empty, and the argument after
		// it is empty here, where PayOptionListener's mode 1 sends "1".
		InsuranceApi.getInstance().payInsurance(
				AppHelper.loadUser().getMember_id(),
				activity.orderDetail.getSuggest_id(),
				activity.balanceAmount + "",
				activity.useCoupon && activity.selectedCode != null ?
						activity.selectedCode.getCode_id() : "",
				payType,
				"更多需求".equals(remark) ? "" : remark, "",
				activity.handler);
		dialog.dismiss();
	}
	
}
