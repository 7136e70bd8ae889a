/*
 * Dismisses the type popup when a touch is released in its outside area.
 */
package com.galtelix.carwash.view;

import android.view.MotionEvent;
import android.view.View;

import com.galtelix.carwash.R;

/**
 * 点击外部区域关闭弹窗.
 *
 */
class OutsideTouchListener implements View.OnTouchListener {
	final NannyTypePopup popup;
	final View outsideLayout;

	OutsideTouchListener(NannyTypePopup popup, View outsideLayout) {
		this.popup = popup;
		this.outsideLayout = outsideLayout;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		View view = popup.contentView.findViewById(R.id.marketing_outside_view);
		int height = view.getTop();
		int[] location = new int[2];
		outsideLayout.getLocationOnScreen(location);
		int mechantY = location[1];      //y
		int y = (int) event.getY();
		// The release's local y must pass the outside view's top within its parent or its top on
		// screen; other actions are ignored.
		if (event.getAction() == MotionEvent.ACTION_UP && (y > height || y > mechantY)) {
			popup.dismiss();
		}
		// Returning true consumes every touch, including ones that do not close the popup.
		return true;
	}
}
