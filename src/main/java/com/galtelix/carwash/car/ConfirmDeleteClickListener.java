/*
 * Confirm button of the delete dialog. It sends a manageCars request with operation code "2" and
 * every field of the chosen car, passing the activity's handler for the reply. It then dismisses
 * the dialog.
 */
package com.galtelix.carwash.car;

import android.view.View;

import com.galtelix.carwash.bean.Car;
import com.galtelix.carwash.http.CarRequester;
import com.galtelix.carwash.view.MessageDialog;

class ConfirmDeleteClickListener implements View.OnClickListener{
	final MyCarActivity activity;
	final Car car;
	final MessageDialog dialog;
	
	ConfirmDeleteClickListener(MyCarActivity activity,Car car,MessageDialog dialog){
		this.activity = activity;
		this.car = car;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		CarRequester.getInstance()
		.manageCars("2",car.getCar_id(),car.getMember_id(),
				car.getCar_no(), car.getCar_type(),
				car.getCar_brand(), car.getCar_xilie(), car.getCar_kuanshi(),
				activity.handler);
				dialog.dismiss();
	}
	
}
