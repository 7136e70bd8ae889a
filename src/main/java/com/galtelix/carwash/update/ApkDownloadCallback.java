/*
 * Streams the APK from the HTTP response that downloadApk enqueues into a file and reports the
 * outcome by posting status codes through the manager's sendProgressMessage. The codes are -1 for
 * failure, 1 with a percentage while bytes arrive, and 2 once the whole file is on disk and signed
 * like the running app. The callback writes totalBytes and apkFile straight onto the shared
 * UpdateManager, and the install step later reads them.
 */
package com.galtelix.carwash.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.galtelix.carwash.util.Logger;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

class ApkDownloadCallback implements Callback {

    /**
     * Shared manager that receives the size, the target file and every status message of this
     * download.
     */
    final UpdateManager manager;

    ApkDownloadCallback(UpdateManager managerPara) {
        manager = managerPara;
    }

    /**
     * A network or request failure before any response arrives is reported as code -1, so the
     * handler shows the error dialog.
     */
    @Override
    public void onFailure(Request request, IOException e) {
        // report download failure
        manager.sendProgressMessage(-1, 0);
    }

    @Override
    public void onResponse(Response response) throws IOException {
        byte[] buffer = new byte[8 * 1024];
        // Kept as a float so the percentage division below keeps its fraction before the final
        // cast.
        float downloadBytes = 0;
        FileOutputStream fileOutputStream = null;
        InputStream inputStream = null;
        int count;
        float keepPercent;
        try {
            ResponseBody body = response.body();
            // Content-Length of the response; it is the denominator for percentages and the exact
            // file length expected by the completion check.
            manager.totalBytes = body.contentLength();
            inputStream = body.byteStream();
            if (inputStream != null) {
                // Overrides the file chosen in PrepareDownloadTask: the APK is written to the
                // external cache dir under the app name.
                manager.apkFile = new File(manager.cacheDir, manager.appName);
                Logger.logError("file===" + manager.apkFile.getAbsolutePath());
                fileOutputStream = new FileOutputStream(manager.apkFile);
                while (true) {
                    count = inputStream.read(buffer);
                    if (count == -1) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, count);
                    downloadBytes = downloadBytes + count;
                    // Example: with 2,000,000 bytes total and 500,000 read so far, 100 * 500000 /
                    // 2000000 = 25.0, sent as 25.
                    keepPercent = 100 * downloadBytes / manager.totalBytes;
                    // report download progress
                    manager.sendProgressMessage(1, (int)keepPercent);
                }
            }
        } catch (Exception e) {
            // report download failure
            manager.sendProgressMessage(-1, 0);
        } finally {
            // Both streams are closed whether or not copying succeeded, so the length check below
            // sees the fully written file.
            if (fileOutputStream != null) {
                fileOutputStream.close();
            }
            if (inputStream != null) {
                inputStream.close();
            }
        }
        // Completion needs three things: the file exists, its length equals the announced length,
        // and its signatures match the app's. A truncated or foreign archive is reported as
        // failure.
        if (manager.apkFile != null && manager.apkFile.exists() &&
                        manager.apkFile.length() == manager.totalBytes &&
                        isSignedLikeApp(manager.apkFile)) {
            // download complete, go on to install
            manager.sendProgressMessage(2, 0);
        } else {
            manager.sendProgressMessage(-1, 0);
        }
    }

    /**
     * Reads the archive's signing certificates and compares them with the installed package's own.
     * It returns false when the archive can't be parsed, carries no signatures, or the app's own
     * package isn't found, and Arrays.equals also requires the same order.
     */
    private boolean isSignedLikeApp(File file) {
        Context context = manager.context;
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(),
                PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            return Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
