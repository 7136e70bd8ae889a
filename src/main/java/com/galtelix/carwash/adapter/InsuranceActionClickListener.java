package com.galtelix.carwash.adapter;

import android.os.Bundle;
import android.view.View;

import com.galtelix.carwash.bean.InsuranceInfo;
import com.galtelix.carwash.insurance.InformationSubmitActivity;

/**
 * Opens the submitted information of a request that has no bought quote yet for editing: type 2
 * with the request under "insuranceInfo". The list reloads on the result 82 that an edit returns.
 */
class InsuranceActionClickListener implements View.OnClickListener {

	final InsuranceAdapter adapter;
	final InsuranceInfo insurance;

	InsuranceActionClickListener(InsuranceAdapter adapter, InsuranceInfo insurance) {
		this.adapter = adapter;
		this.insurance = insurance;
	}

	@Override
	public void onClick(View v) {
		Bundle b = new Bundle();
		b.putInt("type", 2);
		b.putSerializable("insuranceInfo", insurance);
		adapter.activity.turnToActivity(InformationSubmitActivity.class, false, b, 82);
	}
}
