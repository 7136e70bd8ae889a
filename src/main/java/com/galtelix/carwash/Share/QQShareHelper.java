/*
 * share keeps the caller's listener, builds a OnekeyShare aimed at the QQ platform with one page
 * address used as both title link and target, and registers this object as the ShareSDK callback
 * before showing it. ShareSDK then calls one of the three PlatformActionListener methods, and each
 * passes the outcome on to the listener kept by the latest share call, turning a Throwable into a
 * UiError.
 */
package com.galtelix.carwash.Share;

import android.app.Activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * Shares a web page to QQ through ShareSDK's QQ platform and tells the IUiListener how it ended.
 */
public class QQShareHelper implements PlatformActionListener {

	private final Activity activity;
	/**
	 * Replaced by each share call, so every callback goes to the listener set last; while it is
	 * null the callbacks do nothing.
	 */
	private IUiListener listener;

	public QQShareHelper(Activity activity) {
		this.activity = activity;
	}

	/** isLocalImage: imageUrl is a file on the device rather than a web address. */
	public void share(String title, String content, String url, String imageUrl, boolean isLocalImage,
			IUiListener listener) {
		this.listener = listener;
		ShareSDK.initSDK(activity);
		OnekeyShare oks = new OnekeyShare();
		oks.setPlatform("QQ");
		oks.setTitle(title);
		oks.setTitleUrl(url);
		oks.setUrl(url);
		oks.setText(content);
		if (isLocalImage) oks.setImagePath(imageUrl);
		else oks.setImageUrl(imageUrl);
		oks.setCallback(this);
		oks.show(activity);
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
		if (listener != null) listener.onComplete(result);
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		if (listener == null) return;
		UiError error = new UiError();
		// A null Throwable yields a UiError with a null message instead of an exception.
		error.errorMessage = t == null ? null : t.getMessage();
		listener.onError(error);
	}

	@Override
	public void onCancel(Platform platform, int action) {
		if (listener != null) listener.onCancel();
	}
}
