package com.galtelix.carwash.Share;

import android.app.Activity;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * Shares a text with a picture to Weibo through ShareSDK's SinaWeibo platform and closes the
 * hosting activity when the share has ended, however it ended.
 */
public class WeiBoShareHelper implements PlatformActionListener {

	private final Activity activity;
	private final String description;
	private final String imageUrl;
	private final boolean isUrlImage;

	/** isUrlImage: imageUrl is a web address rather than a file on the device. */
	public WeiBoShareHelper(Activity activity, String description, String imageUrl, boolean isUrlImage) {
		this.activity = activity;
		this.description = description;
		this.imageUrl = imageUrl;
		this.isUrlImage = isUrlImage;
	}

	public void share() {
		ShareSDK.initSDK(activity);
		OnekeyShare oks = new OnekeyShare();
		oks.setPlatform("SinaWeibo");
		oks.setText(description);
		if (isUrlImage) oks.setImageUrl(imageUrl);
		else oks.setImagePath(imageUrl);
		oks.setCallback(this);
		oks.show(activity);
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
		activity.finish();
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		activity.finish();
	}

	@Override
	public void onCancel(Platform platform, int action) {
		activity.finish();
	}
}
