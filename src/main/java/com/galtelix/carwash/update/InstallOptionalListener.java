/*
 * Install button of the optional install dialog: launches the system package installer on the
 * manager's apkFile.
 */
package com.galtelix.carwash.update;

import android.view.View;

class InstallOptionalListener implements View.OnClickListener {
	final UpdateManager manager;
	
	InstallOptionalListener (UpdateManager managerPara) {
		manager = managerPara;
	}

	@Override
	public void onClick(View v) {
		manager.installApk();
	}

}
