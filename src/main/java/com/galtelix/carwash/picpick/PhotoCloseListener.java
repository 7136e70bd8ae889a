/*
 * Closes PhotoActivity on click without writing its edits back to PicSelectionHolder, unlike
 * SavePhotoListener.
 */
package com.galtelix.carwash.picpick;

import android.view.View;

class PhotoCloseListener implements View.OnClickListener {
	
	final PhotoActivity activity;

	PhotoCloseListener(PhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
