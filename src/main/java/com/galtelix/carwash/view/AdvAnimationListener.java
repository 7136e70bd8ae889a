/*
 * Finishes closing the ad popup once its exit animation ends. It reaches the popup through the
 * touch listener that started the animation.
 */
package com.galtelix.carwash.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * 关闭动画结束后隐藏关闭按钮并关闭弹窗.
 *
 */
class AdvAnimationListener implements Animation.AnimationListener {

	final AdvTouchListener touchListener;

	AdvAnimationListener(AdvTouchListener touchListener) {
		this.touchListener = touchListener;

	}

	@Override
	public void onAnimationStart(Animation arg0) {

	}

	@Override
	public void onAnimationRepeat(Animation arg0) {

	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		// The close button is hidden before dismiss so it does not linger while the window goes
		// away.
		touchListener.popup.closeImage.setVisibility(View.GONE);
		touchListener.popup.dismiss();
	}

}
