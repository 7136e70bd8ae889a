/*
 * Opens the ordering screen for a shop when its order button is tapped. Type 0 goes to
 * OrderRechargeActivity with request code 1. Any other type goes to NurseActivityNew with request
 * code 68 and passes the type on as service_type.
 */
package com.galtelix.carwash.adapter;

import android.os.Bundle;
import android.view.View;

import com.galtelix.carwash.bean.CarShop;
import com.galtelix.carwash.main.NurseActivityNew;
import com.galtelix.carwash.recharge.OrderRechargeActivity;

class ShopOrderClickListener implements View.OnClickListener{
	final ShopPagerAdapter adapter;
	final CarShop shop;
	
	ShopOrderClickListener(ShopPagerAdapter adapter,CarShop shop){
		this.adapter = adapter;
		this.shop = shop;
	}
	
	@Override
	public void onClick(View v) {
		
		Bundle extras = new Bundle();
		extras.putSerializable("carshop", shop);

		if (adapter.type == 0) {
			adapter.activity
					.openActivityWithExtras(
							OrderRechargeActivity.class,
							false, extras, 1);
		} else {
			extras.putInt("service_type", adapter.type);
			adapter.activity
					.openActivityWithExtras(
							NurseActivityNew.class,
							false, extras, 68);
		}
	}

}
