/*
 * Runs in-app updating. prepareDownload posts PrepareDownloadTask, which fills in version data and
 * asks UpdateMessageHandler for an optional or a forced prompt. Accepting calls
 * showDownloadProgress, which opens a progress dialog and starts a DownloadThread.
 * ApkDownloadCallback reports back through sendProgressMessage codes, and the handler turns them
 * into dialog changes on its own thread. updateType 0 (optional) or 1 (forced) picks the buttons
 * of every dialog, and declining on a forced path exits the app.
 */
package com.galtelix.carwash.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galtelix.carwash.R;
import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.http.ApiResponseParser;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.view.ConfirmDialog;
import com.galtelix.carwash.view.MessageDialog;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import java.io.File;

public class UpdateManager extends ApiResponseParser {
	private boolean autoStart = true;
	/**
	 * Static percentage (0 to 100) shared with ServiceUpdateHandler, which stops polling once it
	 * exceeds 99.
	 */
	public static int downloadProgress = 0;
	static final File downloadDir = new File(Environment.getExternalStorageDirectory() + File.separator + "download" + File.separator);

    String downloadUrl = "";

    /**
     * Read once when the class loads; ApkDownloadCallback uses it as the downloaded file's name
     * inside cacheDir.
     */
    public static String appName = BaseApplication.getInstance().getApplicationContext().getString(R.string.app_name);



    /**
     * External cache directory where ApkDownloadCallback actually writes the APK.
     */
    File cacheDir = BaseApplication.getInstance().getExternalCacheDir();

    File pendingFile = null;
	/**
	 * First set by PrepareDownloadTask, then replaced by ApkDownloadCallback; installApk opens
	 * whichever was set last.
	 */
	File apkFile;

    /**
     * Announced response length, used as the divisor for percentages and as the exact size a
     * complete download must have.
     */
    float totalBytes;
    /**
     * Views of whichever dialog was built last, progress or install, which code 1 messages update.
     */
    ProgressBar progressBar;
    TextView progressText;
    String versionName;
    String updateContent;
    Context context = null;
    /**
     * Set by showInstallDialog, so a later completion message does not build the install dialog a
     * second time.
     */
    boolean installDialogShown;

	public UpdateManager(Context context) {
		this.context = context;
	}
	
    /**
     * The install dialog is created once and reused; a new progress dialog is made on each
     * showDownloadProgress call.
     */
    ConfirmDialog installDialog, progressDialog;
    int updateType;

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the manager, so
	 * reports from OkHttp's thread are handled there.
	 */
	private Handler handler = new UpdateMessageHandler(this);

	/**
	 * Does nothing until update info has been loaded into AppHelper.updateInfo.
	 */
	public void prepareDownload () {
		if (AppHelper.updateInfo != null) {
			this.handler.post(new PrepareDownloadTask(this));
		}
	}
	
	/**
	 * Resets the shared progress to 0, then reopens the progress dialog in the current mode; any
	 * other updateType gets only the reset.
	 */
	public void restartDownload() {
		UpdateManager.downloadProgress = 0;
        if (0 == this.updateType) {
            showDownloadProgress(0);
        } else if (1 == this.updateType) {
            this.showDownloadProgress(1);
        }
	}		

    /**
     * Each call builds a new dialog and a new DownloadThread. In mode 0 the user can hide the
     * dialog, and the dismiss starts the notification service. In mode 1 the dialog can't be
     * cancelled and its button exits the app.
     */
    public void showDownloadProgress(int updateType) {
       progressDialog = new ConfirmDialog(context);
       progressBar = progressDialog.getProgressBar();
       progressText = progressDialog.getMessageView();
       progressDialog.setTitle(context.getString(R.string.update_title_downloading));
		if (updateType == 0) {
			progressDialog.setConfirmButton(
					context.getString(R.string.update_background), new CancelDownloadListener(this), true);
		} else if (updateType == 1) {
			progressDialog.setConfirmButton(
                   "取消下载", new CancelDownloadExitListener(this), true);
		}
		if (updateType == 1) {
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
		} else if (updateType == 0) {
			progressDialog.setOnDismissListener(new RestartServiceListener(this));
		}
       progressDialog.show();
       new DownloadThread(this).start();
   }

	 /**
	  * Builds a non-cancelable error dialog whose retry and cancel handlers follow updateType; it
	  * expects progressBar from a dialog built earlier.
	  */
	 public void showDownloadError(String error) {
        MessageDialog dialog = new MessageDialog(context);
        progressBar.setProgress(downloadProgress);
        dialog.setTitle("下载失败");
        if (updateType==0) {
           dialog.setRightButton("重新下载", new RetryErrorListener(this, dialog), false).setLeftButton(
           "取消下载", new CloseErrorDialogListener(this, dialog));
        } else if (1 == updateType) {
           dialog.setRightButton("重新下载", new RetryUpdateListener(this,
           dialog), false).setLeftButton("取消下载", new ExitErrorListener(
           this,				dialog));
        }

        dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

	/**
	 * Shows the download-complete dialog with the current percentage. In forced mode it can't be
	 * cancelled, and declining exits the app.
	 */
	public void showInstallDialog() {
		installDialogShown = true;
		int updateType = this.updateType;
		if (installDialog == null) {
			installDialog = new ConfirmDialog(context);
		}
		if (updateType == 1) {
			installDialog.setCancelable(false);
			installDialog.setCanceledOnTouchOutside(false);
		}


		progressBar = installDialog.getProgressBar();
		progressText = installDialog.getMessageView();
		installDialog.setMessage(context.getString(R.string.update_msg_downloading) + downloadProgress + "%",false);
		progressBar.setProgress(downloadProgress);
		installDialog.setTitle("下载完成");

		if (updateType == 0) {
            installDialog.setConfirmButton("安装", new InstallOptionalListener(
                    this), false).setCancelButton("取消安装",
                    new CancelInstallListener(this));
        } else if (updateType == 1) {
            
            installDialog.setConfirmButton("安装", new InstallForcedListener(
                    this), false).setCancelButton("取消安装",
                    new ExitAfterCancelListener(this));
        }

		installDialog.show();
	}

	/**
	 * enqueue runs the request on OkHttp's own threads and later calls ApkDownloadCallback, so
	 * this method returns right away.
	 */
	public void downloadApk(String url) {
		OkHttpClient client = new OkHttpClient();
		Request request = new Request.Builder().url(url).build();
		Call call = client.newCall(request);
		call.enqueue(new ApkDownloadCallback(this));
	}

	/**
	 * what carries the status code and arg1 the percentage, which only code 1 reads; delivery
	 * happens on the handler's looper.
	 */
	void sendProgressMessage(int what, int value) {
		Message msg = new Message();
		msg.what = what;
		msg.arg1 = value;
		handler.sendMessage(msg);
	}

	/**
	 * ACTION_VIEW with the package-archive type opens the system installer on apkFile; NEW_TASK
	 * lets a non-activity context start it.
	 */
	final void installApk() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		context.startActivity(intent);		
	}

	/**
	 * The forced prompt can't be cancelled: the right button starts the forced download and the
	 * left one exits the app.
	 */
	final void showForcedUpdatePrompt() {
		final MessageDialog dialog = new MessageDialog(context);
		dialog.setTitle(context.getString(R.string.update_title_forced)).setMessage(
				this.updateContent,false).setRightButton(
				context.getString(R.string.update_exit),
				new ConfirmDownloadListener(this, dialog), false).setLeftButton(
				context.getString(R.string.update_close),new ExitAppListener(this));
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * The optional prompt stays cancelable: the right button starts a mode 0 download and the left
	 * one only closes it.
	 */
	final void showOptionalUpdatePrompt() {
		MessageDialog dialog = new MessageDialog(context);
		dialog.setTitle(context.getString(R.string.update_title_optional)).setMessage(
				this.updateContent,false).setRightButton(
				context.getString(R.string.update_exit),
				new CancelUpdateListener(this, dialog), false).setLeftButton(
				context.getString(R.string.update_cancel),new CloseDialogListener(this, dialog)).show();
	}

}
