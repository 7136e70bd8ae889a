/*
 * Runs the payment route chosen by the activity's payMode, then closes the dialog. Mode 1 pays
 * from the balance on the server. Mode 2 creates a fresh AlipayPayment and submits its order. Mode
 * 3 configures the activity's loader and submits through it. Any other mode only closes the
 * dialog.
 */
package com.galtelix.carwash.recharge;

import android.view.View;

import com.galtelix.carwash.http.InsuranceApi;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.view.MessageDialog;

class PayOptionListener implements View.OnClickListener {
	
	final InsuranceRechargeActivity activity;
	final String remark;
	final String payType;
	final MessageDialog dialog;
	
	PayOptionListener(InsuranceRechargeActivity activity, String payType, String remark, MessageDialog dialog) {
		this.activity = activity;
		this.payType = payType;
		this.remark = remark;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		switch (activity.payMode) {
		case 1:
			activity.spd();
			InsuranceApi.getInstance().payInsurance(
					AppHelper.loadUser().getMember_id(),
					activity.orderDetail.getSuggest_id(),
					activity.balanceAmount + "",
					activity.useCoupon && activity.selectedCode != null ?
							activity.selectedCode.getCode_id() : "",
					payType,
					"更多需求".equals(remark) ? "" : remark,
					"1",
					activity.handler);
			break;
		case 2:
			activity.spd();
			// A new AlipayPayment is made on each tap and kept on the activity, so
			// InsuranceRechargeHandler can later give it the PayConfig. The note carries
			// balanceAmount only when a coupon or the balance is in use.
			activity.callback = new AlipayPayment(
					activity, activity.orderDetail, activity.handler);
			activity.callback.setNote(
					activity.useCoupon || activity.useBalance ?
							activity.balanceAmount + "" : "");
			// payableAmount goes through text and back to a float, so 25.5 becomes "25.5" and then
			// 25.5f.
			activity.callback.setAmountFromString(activity.payableAmount + "");
			activity.callback.setCode(activity.useCoupon ? activity.selectedCode : null);
			activity.callback.setRemark(payType);
			activity.callback.setChannel("更多需求".equals(remark) ? "" : remark);
			activity.callback.submitInsuranceOrder();
			break;
		case 3:
			activity.spd();
			// The loader receives the same values as mode 2 under other setters: the balance note
			// goes to setRemark, payableAmount to setOrderNo, payType to setCouponId and the
			// remark to setPayNote.
			activity.loader.setRemark(activity.useCoupon || activity.useBalance ?
							activity.balanceAmount + "" : "");
			activity.loader.setCode(activity.useCoupon ? activity.selectedCode : null);
			activity.loader.setOrderNo(activity.payableAmount + "");
			activity.loader.setCouponId(payType);
			activity.loader.setPayNote("更多需求".equals(remark) ? "" : remark);
			activity.loader.submitOrder();
			break;
		}

		dialog.dismiss();
	}

}
