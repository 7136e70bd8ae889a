/*
 * Cancel button of the optional install dialog: dismisses the shared install dialog and leaves the
 * downloaded file in place.
 */
package com.galtelix.carwash.update;

import android.view.View;

class CancelInstallListener implements View.OnClickListener {
	final UpdateManager manager;
	
	CancelInstallListener (UpdateManager managerPara) {
		manager = managerPara;
	}

	@Override
	public void onClick(View v) {
		manager.installDialog.dismiss();
	}

}
