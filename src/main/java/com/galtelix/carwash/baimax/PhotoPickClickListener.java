/*
 * Handles the two buttons of the photo source popup. Each branch first requires isStorageReady,
 * closes the popup if it is showing and records pickMode (1 for camera, 0 for album). The camera
 * branch builds a timestamp-named .jpg under the mytup folder on external storage, keeps it as
 * cameraFile and starts image capture with request code 2. The album branch seeds the shared
 * PicSelectionHolder.selectedNames with the adapter's current photos and opens PicThumbActivity
 * with request code 100 for multiple selection up to maxImages.
 */
package com.galtelix.carwash.baimax;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.format.DateFormat;
import android.view.View;

import com.galtelix.carwash.R;
import com.galtelix.carwash.adapter.PhotoAdapter;
import com.galtelix.carwash.picpick.PicSelectionHolder;
import com.galtelix.carwash.picpick.PicThumbActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

class PhotoPickClickListener implements View.OnClickListener {

	final BaimaxMessageActivity activity;

	PhotoPickClickListener(BaimaxMessageActivity baimaxMessageActivity) {
		activity = baimaxMessageActivity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.layout_photo_selection_popup_camera: // 拍照按钮
			if (activity.isStorageReady()) {
				if (activity.pickerPopup.isShowing()) {
					activity.pickerPopup.dismiss();
				}
				activity.pickMode = 1;
				activity.saveDir = Environment.getExternalStorageDirectory()
						+ "/mytup";
				File dirs = new File(activity.saveDir);
				// mkdir creates only the final directory level; if the folder already exists the
				// call just returns false.
				dirs.mkdir();
				// The name has the form yyyyMMdd_kkmmss.jpg, so two captures within the same
				// second map to the same file.
				activity.title = (new StringBuilder())
						.append(DateFormat.format(
								"yyyyMMdd_kkmmss", Calendar.getInstance(
										Locale.CHINA))).append(".jpg")
						.toString();
				Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
				activity.cameraFile = new File(activity.saveDir,
						activity.title);
				Uri uri = Uri.fromFile(activity.cameraFile);
				intent.putExtra("orientation", 0);
				// The "output" extra is the standard MediaStore output key, so the camera writes
				// the full image to cameraFile instead of returning a thumbnail.
				intent.putExtra("output", uri);
				activity.startActivityForResult(intent, 2);
			}
			break;
		case R.id.layout_photo_selection_popup_album:// 相册按钮
			if (activity.isStorageReady()) {
				if (activity.pickerPopup.isShowing()) {
					activity.pickerPopup.dismiss();
				}
				activity.pickMode = 0;

				ArrayList<String> arraylist = activity.photoAdapter.getPhotos();
				// addAll appends to the static list, so entries already there stay. The add-tag
				// placeholder is then removed once so it is not counted as a picked photo.
				PicSelectionHolder.selectedNames.addAll(arraylist);
				if (PicSelectionHolder.selectedNames
						.contains(PhotoAdapter.addTag)) {
					PicSelectionHolder.selectedNames
							.remove(PhotoAdapter.addTag);
				}
				activity.saveDir = Environment.getExternalStorageDirectory()
						+ "/mytup";
				Intent intent = new Intent(activity.baseActivity,
						PicThumbActivity.class);
				intent.putExtra("max_num", activity.maxImages);
				intent.putExtra("isSingle", false);
				activity.startActivityForResult(intent, 100);
			}
			break;
		}
	}
}
