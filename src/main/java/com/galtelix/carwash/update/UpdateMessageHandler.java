/*
 * Dispatches the manager's status codes on the handler's thread, where dialogs and views may be
 * touched. Codes -1, 1 and 2 come from ApkDownloadCallback, and codes 3 and 4 from
 * PrepareDownloadTask. Code 5 shows a short toast, and unknown codes are ignored. Each case reads
 * or changes shared fields of the manager, so it needs the dialogs and views that earlier steps
 * created.
 */
package com.galtelix.carwash.update;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.galtelix.carwash.R;
import com.galtelix.carwash.view.Toaster;

class UpdateMessageHandler extends Handler {

    final UpdateManager manager;

    UpdateMessageHandler(UpdateManager managerPara) {
        super();
        this.manager = managerPara;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!Thread.currentThread().isInterrupted()) {
            switch (msg.what) {

                case -1: // download failed
                    // sendProgressMessage attaches no data bundle, so for its messages this lookup
                    // yields null.
                    String error = msg.getData().getString("error");
                    if (manager.progressDialog != null) {
                        manager.progressDialog.dismiss();
                    }
                    manager.showDownloadError(error);
                    break;

                case 1: // download progress
                    manager.progressBar.setProgress(msg.arg1);
                    // Writes the static progress through the instance, so UpdateService's polling
                    // sees each new value.
                    manager.downloadProgress = msg.arg1;
                    manager.progressText.setText(manager.context.getString(R.string.update_msg_downloading)
                            + manager.downloadProgress + "%");
                    if (manager.downloadProgress == 100 ) {
                    }
                    break;

                case 2: // download complete
                    // Setting 100 makes the service's next poll (above 99) cancel the notification
                    // and stop.
                    manager.downloadProgress = 100;
                    if (manager.progressDialog != null) {
                        manager.progressDialog.dismiss();
                    }
                    // The install dialog is shown at most once, and the installer is then launched
                    // at once, so the dialog stays as a way to start it again.
                    if (!manager.installDialogShown) {
                        manager.showInstallDialog();
                    }
                    manager.installApk();
                    break;

                case 3: // optional update available
                    manager.showOptionalUpdatePrompt();
                    break;

                case 4: // forced update available
                    manager.showForcedUpdatePrompt();
                    break;

                case 5: // no update needed
                    Toaster.show(manager.context, "当前无需更新！", Toast.LENGTH_SHORT);
                    break;

                default:
                    break;
            }
        }
        // Passes the message on to the base Handler after the switch.
        super.handleMessage(msg);
    }

}
