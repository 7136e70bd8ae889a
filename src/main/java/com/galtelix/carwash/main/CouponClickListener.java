/*
 * Click handler bound to one Code: it opens CouponsActivity through the panel's activity under
 * request code 60, passing the code's service type and a "code" flag set to true.
 */
package com.galtelix.carwash.main;

import android.os.Bundle;
import android.view.View;

import com.galtelix.carwash.bean.Code;
import com.galtelix.carwash.recharge.CouponsActivity;

class CouponClickListener implements View.OnClickListener {

	final MinePanel panel;
	final Code code;
	
	CouponClickListener(MinePanel panel, Code code) {
		this.panel = panel;
		this.code = code;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putInt("service_type", code.getService_type());
		bundle.putBoolean("code", true);
		panel.activity.openActivityWithExtras(CouponsActivity.class, false, bundle, 60);
	}

}
