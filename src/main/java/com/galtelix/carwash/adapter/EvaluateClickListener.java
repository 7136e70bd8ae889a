/*
 * Opens a shop's evaluation list when its rating area is tapped, and sends a logged-out user to
 * the login screen instead.
 */
package com.galtelix.carwash.adapter;

import android.os.Bundle;
import android.view.View;

import com.galtelix.carwash.bean.CarShop;
import com.galtelix.carwash.evaluate.EvaluateListActivity;
import com.galtelix.carwash.login.LoginActivity;
import com.galtelix.carwash.util.AppHelper;

class EvaluateClickListener implements View.OnClickListener {
	final ShopPagerAdapter adapter;
	final CarShop shop;

	EvaluateClickListener(ShopPagerAdapter adapter, CarShop shop) {
		this.adapter = adapter;
		this.shop = shop;

	}

	@Override
	public void onClick(View v) {

		if (!AppHelper.loggedIn) {
			adapter.activity.openActivity(LoginActivity.class, false);
		} else {
			// The list screen gets the shop, service_type 0 and type "1", and is opened without a
			// request code.
			Bundle extras = new Bundle();
			extras.putSerializable("carshop", shop);
			extras.putInt("service_type", 0);
			extras.putString("type", "1");
			adapter.activity.openActivityWithExtras(EvaluateListActivity.class,
					false, extras, null);
		}
	}

}
