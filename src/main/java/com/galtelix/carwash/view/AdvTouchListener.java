/*
 * Closes the ad popup when a touch is released in the outside area. It plays the exit animation on
 * the content layout, and AdvAnimationListener dismisses the popup when the animation ends.
 */
package com.galtelix.carwash.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.galtelix.carwash.R;
import com.galtelix.carwash.base.BaseFragmentActivity;

/**
 * 点击外部区域时播放关闭动画.
 *
 */
class AdvTouchListener implements View.OnTouchListener {
	final AdvPopup popup;
	final View outsideLayout;
	final BaseFragmentActivity activity;

	AdvTouchListener(AdvPopup popup, View outsideLayout, BaseFragmentActivity activity) {
		this.popup = popup;
		this.outsideLayout = outsideLayout;
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		View view = popup.rootView.findViewById(R.id.marketing_outside_view);
		// Two thresholds: the outside view's top within its parent and its top on screen. The
		// touch's y is local to the touched view.
		int height = view.getTop();
		int[] location = new int[2];
		outsideLayout.getLocationOnScreen(location);
		int mechantY = location[1];      //y
		int y = (int) event.getY();
		// A release past either threshold counts as an outside tap. Down and move events are only
		// consumed.
		if (event.getAction() == MotionEvent.ACTION_UP && (y > height || y > mechantY)) {
			//底部部分空间点击关闭
			Animation shopAnim = AnimationUtils.loadAnimation(activity, R.anim.share_shop_layer_out_anim);
			shopAnim.setAnimationListener(new AdvAnimationListener(this));
			// Without this guard, each extra tap during the animation would restart it.
			if(!popup.closing){
				popup.closing = true;
				popup.contentLayout.startAnimation(shopAnim);
			}
		}
		// Every touch is consumed, so touches never reach the views beneath the outside area.
		return true;
	}
}
