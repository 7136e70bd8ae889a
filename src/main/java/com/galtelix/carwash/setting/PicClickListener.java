/*
 * Handles the two buttons of the photo source popup on the car-shop picture screen. Each button
 * first requires checkStorage to pass and closes the popup if it is showing. The camera button
 * sets pickMode to 1, names a file from the current time under the external "mytup" folder, and
 * starts the camera with request code 2, writing into that file. The album button sets pickMode to
 * 0, seeds PicSelectionHolder.selectedNames with the adapter's photos minus the add placeholder,
 * and opens PicThumbActivity with request code 100 and the maxPhotos limit.
 */
package com.galtelix.carwash.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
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

class PicClickListener implements View.OnClickListener
{
	final CarShopPicActivity activity;

	PicClickListener(CarShopPicActivity activity)
	{
		this.activity = activity;
	}

	/*
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.layout_photo_selection_popup_camera:
			if (activity.checkStorage())
			{
				// 关闭选择框
				if (activity.actionPopup.isShowing())
				{
					activity.actionPopup.dismiss();
				}
				// 拍照
				activity.pickMode = 1;
				activity.saveDir = Environment.getExternalStorageDirectory()
					+ "/mytup";
				File dir = new File(activity.saveDir);
				// mkdir returns false when the folder already exists; the code goes on either way.
				dir.mkdir();
				activity.sourcePath = DateFormat.format("yyyyMMdd_kkmmss",
					Calendar.getInstance(Locale.CHINA)) + ".jpg";
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// Kept on the activity, because the camera writes to this file after this method
				// has returned.
				activity.cameraFile = new File(activity.saveDir,
					activity.sourcePath);
				Uri photoUri = Uri.fromFile(activity.cameraFile);
				intent.putExtra("orientation", 0);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
				activity.startActivityForResult(intent, 2);
			}
			break;
		case R.id.layout_photo_selection_popup_album:
			if (activity.checkStorage())
			{
				// 关闭选择框
				if (activity.actionPopup.isShowing())
				{
					activity.actionPopup.dismiss();
				}
				activity.pickMode = 0;
				ArrayList<String> photoList = activity.photoAdapter
					.getPhotos();
				// The adapter's list includes its addTag placeholder cell. It is appended to the
				// static holder, and then one occurrence of the placeholder is removed, so only
				// real photos count as selected.
				PicSelectionHolder.selectedNames.addAll(photoList);
				if (PicSelectionHolder.selectedNames
					.contains(PhotoAdapter.addTag))
				{
					PicSelectionHolder.selectedNames
						.remove(PhotoAdapter.addTag);
				}
				activity.saveDir = Environment.getExternalStorageDirectory()
					+ "/mytup";
				Intent intent = new Intent(activity.baseActivity,
					PicThumbActivity.class);
				intent.putExtra("max_num", activity.maxPhotos);
				intent.putExtra("isSingle", false);
				activity.startActivityForResult(intent, 100);
			}
			break;
		}
	}
}
