/*
 * Posted on the manager's handler by prepareDownload; it copies the version number, release notes,
 * URL and forced flag from AppHelper.updateInfo into the manager. It then makes sure the download
 * directory exists and names a target APK after the version. Last, it posts code 3 for an optional
 * update or code 4 for a forced one, so the handler shows the matching prompt. Any other update
 * type posts nothing.
 */
package com.galtelix.carwash.update;

import com.galtelix.carwash.util.AppHelper;

import java.io.File;

class PrepareDownloadTask implements Runnable {
	
	final UpdateManager manager;
	
	PrepareDownloadTask(UpdateManager managerPara) {
		manager = managerPara;
	}

    @Override
    public void run() {
        // Concatenating with "" turns the version value into text for the file name; for example,
        // version 12 gives crazycarwash_toc12.apk.
        manager.versionName = "" + AppHelper.updateInfo.getCur_ver_no();
        manager.updateContent = AppHelper.updateInfo.getUpdate_content();
        manager.downloadUrl = AppHelper.updateInfo.getCur_ver_url();

        manager.updateType = AppHelper.updateInfo.getIf_forced_update();

        if (!UpdateManager.downloadDir.exists()) {
        	UpdateManager.downloadDir.mkdirs();
        }
        manager.apkFile = new File(UpdateManager.downloadDir, "crazycarwash_toc"
                + manager.versionName + ".apk");
        // If the chmod command can't be run, the trace is printed and the prompt is still posted.
        try {
            Runtime.getRuntime().exec("chmod " + manager.apkFile.toString()
                    + " 777");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (manager.updateType == 0) {
            // show the optional update prompt
            manager.sendProgressMessage(3,
                    0);
        } else if (1 == manager.updateType) {

            // show the forced update prompt
            manager.sendProgressMessage(
                    4, 0);
        }

    }

}
