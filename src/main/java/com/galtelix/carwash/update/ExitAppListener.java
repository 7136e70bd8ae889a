/*
 * Left button of the forced update prompt: finishes every activity through the application object.
 * The prompt itself is not dismissed here.
 */
package com.galtelix.carwash.update;

import android.view.View;

import com.galtelix.carwash.base.BaseApplication;

class ExitAppListener implements View.OnClickListener {
    final UpdateManager manager;

    ExitAppListener(UpdateManager managerPara) {
        manager = managerPara;
    }

    @Override
    public void onClick(View v) {
        BaseApplication.getInstance().finishAll();
    }

}
