package com.galtelix.carwash.adapter;

import android.os.Bundle;
import android.view.View;

import com.galtelix.carwash.login.LoginActivity;
import com.galtelix.carwash.main.ExpectationActivity;
import com.galtelix.carwash.util.AppHelper;

/**
 * Shows the login screen while AppHelper.loggedIn is false. Otherwise it opens
 * ExpectationActivity with type 0 and no request code.
 */
class ExpectationClickListener implements View.OnClickListener{
	final ShopPagerAdapter adapter;
	
	ExpectationClickListener(ShopPagerAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if (!AppHelper.loggedIn) {
			adapter.activity.openActivity(LoginActivity.class, false);
		} else {
			Bundle extras = new Bundle();
			extras.putInt("type", 0);
			adapter.activity.openActivityWithExtras(
					ExpectationActivity.class, false, extras, null);
		}
	}

}
