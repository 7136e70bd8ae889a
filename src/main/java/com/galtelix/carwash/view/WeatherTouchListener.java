/*
 * Dismisses the weather popup when a touch is released below the top of its outside area.
 */
package com.galtelix.carwash.view;

import android.view.MotionEvent;
import android.view.View;

import com.galtelix.carwash.R;

/**
 * 点击外部区域关闭天气弹框.
 *
 */
class WeatherTouchListener implements View.OnTouchListener {
	final WeatherPopup popup;

	WeatherTouchListener(WeatherPopup popup) {
		this.popup = popup;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		View view = popup.contentView.findViewById(R.id.marketing_outside_view);
		int height = view.getTop();
		int[] location = new int[2];
		popup.contentView.getLocationOnScreen(location);
		int mechantY = location[1];      //y
		// The raw screen y is turned into content-view coordinates. For example, a raw 900 with
		// the content at 75 gives 825, which closes the popup if the outside view's top is 700.
		int y = (int) event.getRawY() - mechantY;
		if (event.getAction() == MotionEvent.ACTION_UP && y > height) {
			popup.dismiss();
		}
		return true;
	}
}
