/*
 * Acts on the photo source popup. The camera and album choices both require checkStorage, close
 * the popup if it is showing, record pickMode and set pendingPath to a folder under external
 * storage. Each then starts a picker for a result with its own request code: 100 for the album,
 * 101 for the in-app camera and 102 for the system camera.
 */
package com.galtelix.carwash.insurance;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.View;

import com.galtelix.carwash.R;
import com.galtelix.carwash.picpick.MyCameraActivity;
import com.galtelix.carwash.picpick.PicThumbActivity;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

class PhotoSourceClickListener implements
		View.OnClickListener {
	
	final InformationSubmitActivity activity;
	
	
	
	PhotoSourceClickListener(InformationSubmitActivity x) {
		activity = x;
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_photo_selection_popup_camera:
			if (activity.checkStorage()) {
				if (activity.photoPopup.isShowing()) {
					activity.photoPopup.dismiss();
				}
				PhotoSourceClickListener.this.activity.pickMode = 1;
				activity.pendingPath = Environment
						.getExternalStorageDirectory() + "/mytup";
				// Created before either camera starts, so the capture file has a parent folder to
				// be written into.
				new File(activity.pendingPath).mkdir();
				// Devices whose model name starts with HM use the in-app MyCameraActivity; all
				// others use the system capture intent.
				if (Build.MODEL.startsWith("HM")) {
					Intent intent = new Intent(activity.baseActivity,
							MyCameraActivity.class);
					intent.putExtra("flag", 2);
					activity.startActivityForResult(intent, 101);
				} else {
					activity.insuranceText = DateFormat.format(
							"yyyyMMdd_kkmmss", Calendar
									.getInstance(Locale.CHINA))
							+ ".jpg";
					Intent cameraIntent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					activity.cameraFile = new File(activity.pendingPath,
							activity.insuranceText);
					Uri uri = Uri.fromFile(activity.cameraFile);
					cameraIntent.putExtra("orientation", 0);
					// EXTRA_OUTPUT asks the camera app to write the full image to cameraFile
					// instead of returning a small thumbnail.
					cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
					activity.startActivityForResult(cameraIntent, 102);
				}
			}
			break;
		case R.id.layout_photo_selection_popup_album:
			if (activity.checkStorage()) {
				if (activity.photoPopup.isShowing()) {
					activity.photoPopup.dismiss();
				}
				activity.pickMode = 0;
				activity.pendingPath = Environment
						.getExternalStorageDirectory() + "/mytup";
				
				Intent intent = new Intent(activity.baseActivity,
						PicThumbActivity.class);
				// Together with isSingle, this limits the picker to one image.
				intent.putExtra("max_num", 1);
				intent.putExtra("isSingle", true);
				activity.startActivityForResult(intent, 100);
			}
			break;
		}

	}

}
