/*
 * Handles replies for the submit screen. Every message first calls dpd, then 0x20 is dispatched
 * with tag 0 and 0x51 with tag 1. Tag 0 stores the photo address and displays it in photoView,
 * with ImageLoadListener driving progress; tag 1 shows the success dialog.
 */
package com.galtelix.carwash.insurance;

import android.os.Message;

import com.galtelix.carwash.bean.Photos;
import com.galtelix.carwash.util.DisplayOptions;
import com.galtelix.carwash.util.MessageDispatchHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

class InfoSubmitHandler extends MessageDispatchHandler {

	final InformationSubmitActivity activity;
	

	InfoSubmitHandler(
			InformationSubmitActivity informationSubmitActivity) {
		this.activity = informationSubmitActivity;
	}



	@Override
	public void handleMessage(Message msg) {
		activity.dpd();
		switch (msg.what) {
		case 0x20:
			dispatch(msg, 0);
			break;
		case 0x51:
			dispatch(msg, 1);
			break;
		}

	}

	@Override
	public void handleResult(Message msg, int type) {
		switch (type) {
		case 0:
			Photos photo = (Photos) msg.obj;
			// A null result leaves photoAddr and the image view unchanged.
			if (photo != null) {

				activity.photoAddr = photo.getPhotoAddrs();
				ImageLoader.getInstance().displayImage(
						activity.photoAddr, activity.photoView,
						DisplayOptions.buildGalleryOptions(),
						new ImageLoadListener(this));
			}
			break;
		case 1:
			activity.showSuccessDialog();
			break;
		}

	}

}
