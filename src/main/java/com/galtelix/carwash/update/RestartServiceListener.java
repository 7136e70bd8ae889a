/*
 * Dismiss listener set only on the optional progress dialog: when the user hides the dialog, it
 * starts UpdateService so download progress keeps showing as a notification.
 */
package com.galtelix.carwash.update;

import android.content.DialogInterface;
import android.content.Intent;

class RestartServiceListener implements DialogInterface.OnDismissListener {
    final UpdateManager manager;

    RestartServiceListener(UpdateManager managerPara) {
        manager = managerPara;
    }

    @Override
    public void onDismiss(DialogInterface arg0) {
        Intent intent = new Intent(manager.context, UpdateService.class);
        manager.context.startService(intent);

    }

}
