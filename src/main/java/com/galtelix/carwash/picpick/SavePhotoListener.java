/*
 * Commits PhotoActivity's edits to PicSelectionHolder, deletes the files of photos removed there,
 * then closes.
 */
package com.galtelix.carwash.picpick;

import android.view.View;

class SavePhotoListener implements
View.OnClickListener {

	final PhotoActivity activity;

SavePhotoListener(PhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

	    // The lists are assigned by reference, not copied.
	    PicSelectionHolder.selectedBitmaps = activity.bitmaps;
	    PicSelectionHolder.selectedNames = activity.paths;
	    PicSelectionHolder.selectedCount = activity.position;
		for (int i = 0; i < activity.names.size(); i++) {
			PhotoFileUtils.deleteFile(activity.names.get(i) + ".JPEG");
		}
		activity.finish();
	}
}
