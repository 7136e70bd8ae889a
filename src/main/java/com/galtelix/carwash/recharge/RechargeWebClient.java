/*
 * Chrome client for the recharge web page. It mirrors load progress on a bar, shows the page title
 * unless a custom one was given, turns JavaScript alerts into a MessageDialog, and handles bridge
 * calls from the page. A bridge result named onJsonResult reaches the share callback through
 * WebMessageHandler, and onJsonFile opens a photo picker. A chosen path is confirmed and uploaded,
 * and the returned addresses are passed to the page's getFileUrl function. The host activity must
 * forward onActivityResult so the picker receives camera or gallery results.
 */
package com.galtelix.carwash.recharge;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galtelix.carwash.R;
import com.galtelix.carwash.base.BaseActivity;
import com.galtelix.carwash.bean.RetJavaObj;
import com.galtelix.carwash.http.InsuranceApi;
import com.galtelix.carwash.util.Logger;
import com.galtelix.carwash.util.StringUtils;
import com.galtelix.carwash.view.MessageDialog;
import com.galtelix.carwash.view.PathSelectedListener;
import com.galtelix.carwash.view.PhotoSelectPopup;
import com.galtelix.carwash.view.SafeWebViewBridge;

public class RechargeWebClient extends SafeWebViewBridge.BridgeChromeClient implements
		PathSelectedListener {

	/**
	 * Built on the constructing thread. It receives both the page's JSON share message and the
	 * upload replies.
	 */
	private Handler handler = new WebMessageHandler(this);
	private ProgressBar progressBar;
	BaseActivity activity;
	private String customTitle;
	private TextView titleView;
	WebView webView;
	ShareWebViewClient callback;
	private PhotoSelectPopup photoSelectPopup;

	public RechargeWebClient(String obj, Class clazz,
			ProgressBar progressBar, BaseActivity activity,
			String customTitle, TextView title, WebView web,
			ShareWebViewClient callback) {
		super(obj, clazz);
		this.progressBar = progressBar;
		this.activity = activity;
		this.customTitle = customTitle;
		this.titleView = title;
		this.webView = web;
		this.callback = callback;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		
		this.progressBar.setProgress(newProgress);
		this.progressBar.postInvalidate();
		// The bar is hidden only at exactly 100; for example, 99 keeps it visible.
		if (newProgress == 100) {
			this.progressBar.setVisibility(View.GONE);
		} else {
			this.progressBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		// A non-empty custom title stops the page title from replacing it, and a null titleView is
		// skipped.
		if (StringUtils.isEmpty(customTitle) && !StringUtils.isEmpty(title)
				&& titleView != null) {
			titleView.setText(title);
		}
		super.onReceivedTitle(view, title);
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		// The dialog uses the WebView's context. After showing it, the superclass still handles
		// the same JsResult and supplies the return value.
		MessageDialog dialog = new MessageDialog(webView.getContext());
		dialog.setTitle("温馨提示");
		dialog.setMessage(message, true);
		dialog.setRightButton("确定",
				new AlertDismissListener(this, dialog), true);
		dialog.show();
		return super.onJsAlert(view, url, message, result);
	}

	@Override
	public boolean onJsPrompt(WebView view, String url, String message,
			String defaultValue, JsPromptResult result) {
		Logger.logError("url = " + url + " message = " + message);
		return super.onJsPrompt(view, url, message, defaultValue, result);
	}

	@Override
	public void onBridgeResult(RetJavaObj obj) {
		// Only results with code 200 are acted on, and the two names are checked independently.
		if (obj != null && obj.getCode() == 200) {
			if ("onJsonResult".equals(obj.getName())) {
				Message msg = new Message();
				msg.what = 10;
				msg.obj = obj.getResult();
				this.handler.sendMessage(msg);
			}
			// 页面请求选择图片
			if ("onJsonFile".equals(obj.getName())) {
				// The popup is kept in a field so onActivityResult can forward to it. It is
				// anchored at the bottom centre of the view with id basewidget.
				String[] titles = new String[] { "拍照", "从相册选择" };
				photoSelectPopup = new PhotoSelectPopup(activity, titles,
						null);
				photoSelectPopup.setCallback(this);
				photoSelectPopup.showAtLocation(
						(View) activity.findViewById(R.id.basewidget),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		}
	}

	@Override
	public void onPathSelected(String url) {
		uploadImage(url);
	}
	
	/**
	 * Asks before uploading: confirm calls doUpload, and cancel only closes the dialog.
	 */
	public void uploadImage(String url) {
		MessageDialog dialog = new MessageDialog(activity);
		dialog.showDialog("温馨提示", "上传图片？", true,
				"确定",
				new UploadConfirmListener(this, url, dialog),
				"取消",
				new CancelDialogListener(this, dialog));
	}


	/**
	 * Shows a progress dialog that WebMessageHandler dismisses on any reply, then uploads the file
	 * at that path.
	 */
	protected void doUpload(String url) {
		activity.spd("图片正在上传中，请稍后", false, false);
		InsuranceApi.getInstance().uploadInsurancePhoto(url, handler);
	}

	/**
	 * Does nothing until a photo popup has been created by an onJsonFile call.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (photoSelectPopup != null) {
			photoSelectPopup.onActivityResult(requestCode, resultCode, intent);
		}
	}

}
