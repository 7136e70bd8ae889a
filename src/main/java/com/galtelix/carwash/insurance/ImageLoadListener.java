/*
 * Ties image loading to the submit activity's progress calls. When loading starts, it posts
 * ShowProgressTask to uploadHandler, which calls spd when that handler runs it. Each of the three
 * end callbacks (failed, complete and cancelled) calls dpd directly.
 */
package com.galtelix.carwash.insurance;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageLoadListener implements
		ImageLoadingListener {

	final InfoSubmitHandler handler;
	
	ImageLoadListener(InfoSubmitHandler x) {
		handler = x;
	}

	@Override
	public void onLoadingStarted(String arg0, View arg1) {
		handler.activity.uploadHandler.post(new ShowProgressTask(this));
	}

	@Override
	public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
		handler.activity.dpd();
	}

	@Override
	public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
		handler.activity.dpd();
	}

	@Override
	public void onLoadingCancelled(String arg0, View arg1) {
		handler.activity.dpd();
	}

}
