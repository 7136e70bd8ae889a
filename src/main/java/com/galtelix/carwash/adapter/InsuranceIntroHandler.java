/*
 * Receives the insurance intro reply for AdvertPagerAdapter. Messages with what 80 go to the base
 * class's dispatch with status 0. Whatever message arrives, the loading dialog is hidden and the
 * adapter's loading flag is cleared, so adverts can be tapped again.
 */
package com.galtelix.carwash.adapter;

import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.galtelix.carwash.bean.InsuranceIntro;
import com.galtelix.carwash.insurance.InsuranceActivity;
import com.galtelix.carwash.util.MessageDispatchHandler;
import com.galtelix.carwash.util.StringUtils;
import com.galtelix.carwash.view.Toaster;

class InsuranceIntroHandler extends MessageDispatchHandler{
	final AdvertPagerAdapter adapter;
	
	InsuranceIntroHandler(AdvertPagerAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 80:
			dispatch(msg, 0);
			break;

		}

		adapter.activity.hideLoading();
		adapter.loading = false;
	}

	@Override
	public void handleResult(Message msg, int status) {
		switch (status) {
		case 0:
			InsuranceIntro item = (InsuranceIntro) msg.obj;
			// An intro without button text counts as an error and only shows a toast. Otherwise
			// InsuranceActivity opens with request code 80.
			if (StringUtils.isEmpty(item.getBtn_text())) {
				Toaster.show(adapter.activity, "系统错误，请联系客服", Toast.LENGTH_SHORT);
				break;
			}

			Bundle extras = new Bundle();
			extras.putSerializable("insuranceIntro", item);
			adapter.activity.openActivityWithExtras(
					InsuranceActivity.class, false, extras,
					80);
			break;
		}
	}

}
