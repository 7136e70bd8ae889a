/*
 * Install button of the forced install dialog: launches the system package installer on the
 * manager's apkFile.
 */
package com.galtelix.carwash.update;

import android.view.View;

class InstallForcedListener implements View.OnClickListener {
	final UpdateManager manager;
	
	InstallForcedListener (UpdateManager managerPara) {
		manager = managerPara;
	}

	@Override
	public void onClick(View v) {
		manager.installApk();
	}

}
