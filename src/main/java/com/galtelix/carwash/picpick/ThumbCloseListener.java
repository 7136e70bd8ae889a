/*
 * Closes PicThumbActivity when its title-bar close button, which this listener is attached to, is
 * clicked.
 */
package com.galtelix.carwash.picpick;

import android.view.View;

class ThumbCloseListener implements View.OnClickListener {

	final PicThumbActivity activity;

	ThumbCloseListener(PicThumbActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
