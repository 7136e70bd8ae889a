/*
 * Cancel button of the delete-confirmation dialog built in MyCarActivity.onItemClick. It only
 * dismisses the dialog, so delete mode and the list stay as they are.
 */
package com.galtelix.carwash.car;

import android.view.View;

import com.galtelix.carwash.view.MessageDialog;

class CancelDeleteClickListener implements View.OnClickListener{
	final MyCarActivity activity;
	final MessageDialog dialog;
	
	CancelDeleteClickListener(MyCarActivity activity,MessageDialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
