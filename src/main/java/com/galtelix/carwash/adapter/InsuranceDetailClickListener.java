/*
 * On tap, puts its quote detail into a Bundle under the key insuranceOderDetail. It then calls
 * turnToActivity on the adapter's activity with InsuranceDetailActivity, false, the bundle and 83.
 */
package com.galtelix.carwash.adapter;

import android.os.Bundle;
import android.view.View;

import com.galtelix.carwash.bean.InsuranceOderDetail;
import com.galtelix.carwash.insurance.InsuranceDetailActivity;

class InsuranceDetailClickListener implements View.OnClickListener {

	final InsuranceAdapter adapter;
	final InsuranceOderDetail detail;

	InsuranceDetailClickListener(InsuranceAdapter adapter, InsuranceOderDetail detail) {
		this.adapter = adapter;
		this.detail = detail;
	}
	
	@Override
	public void onClick(View v) {
		Bundle b = new Bundle();
		b.putSerializable("insuranceOderDetail", detail);
		adapter.activity.turnToActivity(InsuranceDetailActivity.class, false, b,
				83);
	}
}
