/*
 * Routes server replies for InsuranceRechargeActivity. handleMessage maps what codes 84, 45, 49,
 * 36 and 85 to result codes 0 to 4 through dispatch, and handleResult updates the activity. Code 0
 * stores the pay detail, fills the page and requests user info to this same handler; code 1 then
 * shows the balance and hides the progress dialog. Code 2 passes a PayConfig to the activity's
 * AlipayPayment. Codes 3 and 4 store the new balance and show the success dialog.
 */
package com.galtelix.carwash.recharge;

import android.os.Message;
import android.view.View;

import com.galtelix.carwash.bean.InsurancePayDetail;
import com.galtelix.carwash.bean.PayConfig;
import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.http.ApiClient;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.MessageDispatchHandler;

class InsuranceRechargeHandler extends MessageDispatchHandler {
	
	
	final InsuranceRechargeActivity activity;
	
	InsuranceRechargeHandler(InsuranceRechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 84:
			dispatch(msg, 0);
			break;
		case 45:
			dispatch(msg, 1);
			break;
		case 49:
			dispatch(msg, 2);
			break;
		case 36:
			dispatch(msg, 3);
			break;
		case 85:
			dispatch(msg, 4);
			break;
		}
	}

	@Override
	public void handleResult(Message msg, int code) {
		switch (code) {
		case 0:
			InsurancePayDetail payDetail = (InsurancePayDetail) msg.obj;
			if (payDetail != null) {
				activity.payDetail = payDetail;
				activity.fillOrderDetail();
				ApiClient.getInstance().getUserInfo(AppHelper.loadUser().getMember_id(), activity.handler);
			}
			break;
		case 1:
			// This case assumes a non-null User. The fresh balance is copied into the saved user
			// so that later loadUser calls see it.
			User userInfo = (User) msg.obj;
			User currentUser = AppHelper.loadUser();
			activity.balanceValueView.setText(userInfo.getAccount_remainder());
			activity.balanceInfoView.setVisibility(View.VISIBLE);
			currentUser.setAccount_remainder(userInfo.getAccount_remainder());
			AppHelper.saveUser(currentUser);
			activity.dpd();
			break;
		case 2:
			PayConfig config = (PayConfig) msg.obj;
			// Skipped when no AlipayPayment has been created yet (payment mode 2 creates one) or
			// when the config is null.
			if (activity.callback != null && config != null) {
				activity.callback.startPay(config);
			}
			break;
		case 3: {
			// PayRetryHandler also sends what 36 when it reports the final trade status, so the
			// Alipay route ends here too.
			activity.dpd();
			User user = (User) msg.obj;
			if (user != null) {
				String balance = user.getAccount_remainder();
				User info = AppHelper.loadUser();
				info.setAccount_remainder(balance);
				AppHelper.saveUser(info);
				activity.balanceValueView.setText(balance);
				activity.showPaySuccessDialog();
			}
			break;
			}
		case 4: {
			activity.dpd();
			User user = (User) msg.obj;
			if (user != null) {
				String balance = user.getAccount_remainder();
				User info = AppHelper.loadUser();
				info.setAccount_remainder(balance);
				AppHelper.saveUser(info);
				activity.balanceValueView.setText(balance);
				activity.showPaySuccessDialog();
			}
			break;
			}
		}
	}

	@Override
	public void showServerError(Message msg, int i) {
		activity.dpd();
		super.showServerError(msg, i);
	}

	@Override
	public void showNetworkError(Message msg, int i) {
		activity.dpd();
		super.showNetworkError(msg, i);
	}
	
}
