/*
 * Button listener for the wrong-time message dialog; a click only dismisses that dialog.
 */
package com.galtelix.carwash.view;

import android.view.View;

/**
 * 自定义dialog单元素.
 *
 */
class InvalidTimeDismissListener implements View.OnClickListener {
	final TimeConfirmListener timeListener;
	final MessageDialog dialog;

	InvalidTimeDismissListener(TimeConfirmListener timeListener, MessageDialog dialog) {
		this.timeListener = timeListener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
