/*
 * Routes replies whose what is 4 to CarShopSearchHelper.handleResult as type 0; every other
 * message is ignored.
 */
package com.galtelix.carwash.main;

import android.os.Handler;
import android.os.Message;

class SearchHandler extends Handler {

	final CarShopSearchHelper helper;
	
	SearchHandler(CarShopSearchHelper helper) {
		this.helper = helper;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 4:
			helper.handleResult(msg, 0);
			break;
		default:
			break;
		}
	}
}
