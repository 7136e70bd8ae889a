/*
 * Cancel button of the forced install dialog: declining a forced update finishes every activity
 * through the application object, then dismisses the install dialog.
 */
package com.galtelix.carwash.update;

import android.view.View;

import com.galtelix.carwash.base.BaseApplication;

class ExitAfterCancelListener implements View.OnClickListener {
	final UpdateManager manager;
	
	ExitAfterCancelListener (UpdateManager managerPara) {
		manager = managerPara;
	}

	@Override
	public void onClick(View v) {
        BaseApplication.getInstance().finishAll();
		manager.installDialog.dismiss();

	}

}
