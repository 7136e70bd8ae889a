/*
 * Decides where NurseRechargeActivity goes after its order dialog closes. For service types other
 * than 5, it opens ShareUrlActivity when sharing is on and remark is non-empty, and OrderActivity
 * otherwise. Then, when source is 1 and the service type is 5, it requests the nanny order and the
 * reply goes to the activity's handler. In every other case it sets result 1 with "order" true and
 * finishes.
 */
package com.galtelix.carwash.recharge;

import android.content.Intent;
import android.os.Bundle;

import com.galtelix.carwash.http.CarWashApi;
import com.galtelix.carwash.order.OrderActivity;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.StringUtils;

/**
 * 代叫洗车弹框消失后的跳转任务
 * */
class NurseRechargeFinishRunnable implements Runnable {
	
	final NurseRechargeDialogDismissListener listener;
	
	NurseRechargeFinishRunnable(NurseRechargeDialogDismissListener listener){
		this.listener = listener;
	}
	
	@Override
	public void run() {
		if (listener.activity.serviceType.getService_type() != 5) {
			// All three checks must pass to show the share screen: appConfig is loaded, the share
			// flag equals "1", and remark is non-empty. If any one fails, OrderActivity opens
			// instead.
			if (AppHelper.appConfig != null
					&& "1".equals(AppHelper.appConfig
							.getOpen_share_order_flag())
					&& !StringUtils
							.isEmpty(listener.activity.remark)) {
				Bundle extras = new Bundle();
				extras.putString("share_order_url",
						listener.activity.remark
								+ StringUtils.buildUrlSuffix(listener.activity.remark));
				extras.putString("type", "2");
				extras.putInt("resource", 1);
				extras.putInt("service_type",
						listener.activity.serviceType.getService_type());
				listener.activity
						.turnToActivity(ShareUrlActivity.class,
								false, extras, null);
			} else {
				Bundle extras = new Bundle();
				extras.putString("type", "2");
				extras.putInt("service_type",
						listener.activity.serviceType.getService_type());
				listener.activity.turnToActivity(OrderActivity.class,
						false, extras, null);
			}
		}

		// For service type 5 with source 1, the activity stays open until the handler gets the
		// nanny order reply. Every other combination finishes right away, even after opening a
		// screen above.
		if (listener.activity.source == 1&& 
				listener.activity.serviceType.getService_type() == 5) {
			listener.activity.spd();
			CarWashApi.getInstance().getNannyOrder(
					AppHelper.loadUser()
							.getMember_id(),
							AppHelper.location.longitude + "",
							AppHelper.location.latitude + "",
							listener.activity.handler);
		} else {
			Intent result = new Intent();
			result.putExtra("order", true);
			listener.activity.setResult(1, result);
			listener.activity.finish();
		}

	}
}
