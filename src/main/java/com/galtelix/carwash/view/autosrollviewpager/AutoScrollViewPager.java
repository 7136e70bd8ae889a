/*
 * Advances the pager one page at a time on a timer of Handler messages: startAutoScroll queues a
 * message, each message moves a page and queues the next while autoScroll is on, and
 * stopAutoScroll, a touch or detaching removes the queued one. pausedByTouch records that a touch
 * halted it, so lifting the finger resumes only in that case.
 */
package com.galtelix.carwash.view.autosrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that moves to the next page every interval ms while auto scroll is on, wrapping to
 * the first page after the last. A touch pauses it until the finger lifts.
 */
public class AutoScrollViewPager extends ViewPager {

	private static final int WHAT_SCROLL = 0;

	/**
	 * A new interval applies from the next scheduled message.
	 */
	private long interval = 1500L;
	private boolean autoScroll;
	private boolean pausedByTouch;
	private final Handler handler = new ScrollHandler(this);

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startAutoScroll() {
		autoScroll = true;
		schedule();
	}

	public void stopAutoScroll() {
		autoScroll = false;
		handler.removeMessages(WHAT_SCROLL);
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	private void schedule() {
		// Removing first keeps at most one message queued, so repeated starts do not speed up the
		// paging.
		handler.removeMessages(WHAT_SCROLL);
		handler.sendEmptyMessageDelayed(WHAT_SCROLL, interval);
	}

	void scrollOnce() {
		PagerAdapter adapter = getAdapter();
		if (adapter != null && adapter.getCount() > 1) {
			int next = getCurrentItem() + 1;
			// From the last page it jumps to 0 without animation; with fewer than two pages
			// nothing moves, but the timer keeps running.
			if (next >= adapter.getCount()) setCurrentItem(0, false);
			else setCurrentItem(next, true);
		}
		if (autoScroll) schedule();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN && autoScroll) {
			pausedByTouch = true;
			handler.removeMessages(WHAT_SCROLL);
		} else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && pausedByTouch) {
			pausedByTouch = false;
			if (autoScroll) schedule();
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Nothing is scrolled while off screen; onAttachedToWindow queues again if auto scroll is
		// still on.
		handler.removeMessages(WHAT_SCROLL);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (autoScroll) schedule();
	}

	private static class ScrollHandler extends Handler {
		private final AutoScrollViewPager pager;

		ScrollHandler(AutoScrollViewPager pager) {
			this.pager = pager;
		}

		@Override
		public void handleMessage(Message msg) {
			pager.scrollOnce();
		}
	}
}
