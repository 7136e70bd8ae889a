/*
 * Loads the insurance intro from a 0x50 reply: tag 0 stores a non-null InsuranceIntro and calls
 * loadIntro. dpd runs only for 0x50, while needRefresh is cleared after every message whatever its
 * what code.
 */
package com.galtelix.carwash.insurance;

import android.os.Message;

import com.galtelix.carwash.bean.InsuranceIntro;
import com.galtelix.carwash.util.MessageDispatchHandler;

class InsuranceHandler extends MessageDispatchHandler {

	final InsuranceActivity activity;
	
	
	
	InsuranceHandler(InsuranceActivity x) {
		activity = x;
	}



	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0x50:
			dispatch(msg, 0);
			activity.dpd();
			break;
		}
		activity.needRefresh = false;

	}

	@Override
	public void handleResult(Message msg, int type) {
		switch (type) {
		case 0:
			InsuranceIntro insurance = (InsuranceIntro) msg.obj;
			if (insurance != null) {
				activity.insuranceIntro = insurance;
				activity.loadIntro();
			}
			break;
		}

	}

}
