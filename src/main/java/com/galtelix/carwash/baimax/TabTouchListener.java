/*
 * Checks which header control a touch falls in: the my tab first, then the all tab, then the
 * filter layout. A touch on the my tab while logged out opens LoginActivity with source 2 and
 * request code 6. A touch on the filter layout sets ignoreNextClick. It always returns false, so
 * normal touch handling continues.
 */
package com.galtelix.carwash.baimax;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.galtelix.carwash.login.LoginActivity;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Logger;

class TabTouchListener implements View.OnTouchListener {

	final BaimaxActivity activity;

	TabTouchListener(BaimaxActivity baimaxActivity) {
		activity = baimaxActivity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		Rect rect = new Rect();
		activity.myTab.getHitRect(rect);
		// Each hit rect is moved to run from minus its bottom up to 0, so only points above this
		// view's top can match. Example: a tab with bottom 48 matches y from -48 to -1, because
		// Rect.contains excludes the bottom edge.
		rect.top = -rect.bottom;
		rect.bottom = 0;
		if (rect.contains((int) event.getX(),
				(int) event.getY())) {
			if (!AppHelper.loggedIn) {
				Bundle bundle = new Bundle();
				bundle.putInt("source", 2);
				activity
						.turnToActivity(LoginActivity.class, false, bundle, 6);
			} else {
				Logger.logError("click typeWindow tv_my");
			}

		} else {

			activity.allTab.getHitRect(rect);
			rect.top = -rect.bottom;
			rect.bottom = 0;
			if (rect.contains((int) event.getX(),
					(int) event.getY())) {
				Logger.logError("click typeWindow tv_all");
			} else {
				activity.filterLayout.getHitRect(rect);
				rect.top = -rect.bottom;
				rect.bottom = 0;
				if (rect.contains((int) event.getX(),
						(int) event.getY())) {
					activity.ignoreNextClick = true;
				}
			}
		}
		return false;
	}
}
