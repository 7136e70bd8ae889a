/*
 * Fills the insurance detail screen from a 0x53 reply, after dpd has run for every message. It
 * stores the detail, loads its suggest URL in the web view, shows the pay price and sets up the
 * pay button by status.
 */
package com.galtelix.carwash.insurance;

import android.os.Message;
import android.view.View;

import com.galtelix.carwash.bean.InsuranceDetail;
import com.galtelix.carwash.util.MessageDispatchHandler;
import com.galtelix.carwash.util.StringUtils;

class InsuranceDetailHandler extends MessageDispatchHandler {
	
	final InsuranceDetailActivity activity;
	

	InsuranceDetailHandler(InsuranceDetailActivity insuranceDetailActivity) {
		this.activity = insuranceDetailActivity;
	}



	@Override
	public void handleMessage(Message msg) {
		activity.dpd();
		switch (msg.what) {
		case 0x53:
			dispatch(msg, 0);
			break;
		}

	}

	@Override
	public void handleResult(Message msg, int type) {
		switch (type) {
		case 0:
			InsuranceDetail insuranceDetail = (InsuranceDetail) msg.obj;
			if (insuranceDetail != null) {
				activity.detail = insuranceDetail;
				String url = insuranceDetail.getSuggest_url();
				// append the token parameters unless the url already carries them
				if (!StringUtils.isEmpty(url) && (!url.contains("mark") || !url.contains("token"))) {
					url += StringUtils.buildUrlSuffix(url);
				}
				
				activity.webView.loadUrl(url);
				activity.infoView.setText("\u00a5"
						+ insuranceDetail.getPay_price());
				// Status 0 or 1 keeps the pay button and routes its clicks to the activity; any
				// other status hides it and drops the weight sum to 1.
				if ("0".equals(insuranceDetail.getInsur_status()) || "1".equals(insuranceDetail.getInsur_status())) {
					activity.container.setWeightSum(2.0f);
					activity.payButton.setText("\u786e\u8ba4\u8d2d\u4e70");
					activity.payButton.setOnClickListener(activity);
				} else {
					activity.container.setWeightSum(1.0f);
					activity.payButton.setVisibility(View.GONE);
				}
			}
			break;
		}

	}

}
