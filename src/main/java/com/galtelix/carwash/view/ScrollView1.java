package com.galtelix.carwash.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that takes over a touch only when the scroll is mainly vertical, so horizontal
 * scrollers inside it keep their gestures (ScrollDirectionListener decides).
 */
public class ScrollView1 extends ScrollView {

	/**
	 * Reset at each touch down; ScrollDirectionListener clears it once a scroll runs sideways.
	 */
	boolean interceptScroll = true;
	private GestureDetector gestureDetector;

	public ScrollView1(Context context) {
		super(context);
		init(context);
	}

	public ScrollView1(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		gestureDetector = new GestureDetector(context, new ScrollDirectionListener(this));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			interceptScroll = true;
		}
		boolean detected = gestureDetector.onTouchEvent(ev);
		return super.onInterceptTouchEvent(ev) && detected;
	}
}
