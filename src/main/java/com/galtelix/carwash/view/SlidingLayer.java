/*
 * Slides a panel between an open position and a closed one in which only offsetWidth pixels stay
 * on screen, by scrolling its content rather than moving the view. Every open, close, drag or tap
 * ends in moveTo, which sets opened, reports onOpened or onClosed and either jumps or starts the
 * Scroller; computeScroll then steps the animation frame by frame and reports onShown or onHidden
 * at its end. onInterceptTouchEvent and onTouchEvent share downX, lastX, dragging and the
 * VelocityTracker. The closed position depends on the width, so onSizeChanged and state restore
 * re-place the panel.
 */
package com.galtelix.carwash.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.galtelix.carwash.R;

/**
 * Panel that slides in from the side it sticks to (stickTo: right or left) over the views beside
 * it. Closed, only offsetWidth of it shows; open() and close() slide it, and so does a horizontal
 * drag. A tap on the shown edge opens it (openOnTapEnabled) and a tap on the open panel closes it
 * (closeOnTapEnabled). The PanelStateListener hears onOpened/onClosed when a move starts and
 * onShown/onHidden when it has finished.
 */
public class SlidingLayer extends FrameLayout {

	/**
	 * Any other stickTo value is treated as left by targetScroll, onTouchEvent and dispatchDraw.
	 */
	private static final int STICK_TO_RIGHT = 0;
	private static final int DURATION = 300;

	private final Scroller scroller;
	private final int touchSlop;
	private final int minFlingVelocity;
	private VelocityTracker velocityTracker;

	private int stickTo;
	private int offsetWidth;
	private int shadowWidth;
	private Drawable shadowDrawable;
	private boolean openOnTap;
	private boolean closeOnTap;

	/**
	 * The state the panel rests in or is moving to; it is set when a move starts, before its
	 * animation ends.
	 */
	private boolean opened;
	private boolean dragging;
	/**
	 * downX and downY mark where the gesture began, for the slop test; lastX is the previous
	 * event's x, from which each drag step is measured.
	 */
	private float downX, downY, lastX;
	private PanelStateListener listener;

	public SlidingLayer(Context context) {
		this(context, null);
	}

	public SlidingLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingLayer);
		// Defaults are the right side, nothing shown when closed, no shadow and both tap actions
		// on.
		stickTo = a.getInt(R.styleable.SlidingLayer_stickTo, STICK_TO_RIGHT);
		offsetWidth = a.getDimensionPixelOffset(R.styleable.SlidingLayer_offsetWidth, 0);
		shadowWidth = a.getDimensionPixelOffset(R.styleable.SlidingLayer_shadowWidth1, 0);
		shadowDrawable = a.getDrawable(R.styleable.SlidingLayer_shadowDrawable1);
		openOnTap = a.getBoolean(R.styleable.SlidingLayer_openOnTapEnabled, true);
		closeOnTap = a.getBoolean(R.styleable.SlidingLayer_closeOnTapEnabled, true);
		a.recycle();
		scroller = new Scroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		setWillNotDraw(false);
	}

	public void setOnInteractListener(PanelStateListener listener) {
		this.listener = listener;
	}

	public void setShadowWidth(int shadowWidth) {
		this.shadowWidth = shadowWidth;
		invalidate();
	}

	public boolean isOpened() {
		return opened;
	}

	public void open(boolean smooth) {
		moveTo(true, smooth);
	}

	public void close(boolean smooth) {
		moveTo(false, smooth);
	}

	/** Scroll x of the content when open (0) or closed (pushed out to the side it sticks to). */
	private int targetScroll(boolean open) {
		if (open) return 0;
		// Example: width 400 and offsetWidth 60 give hidden 340; sticking right, the closed scroll
		// is -340, which shifts the content 340 px right so its first 60 px stay on screen. An
		// offset wider than the view clamps hidden to 0.
		int hidden = Math.max(0, getWidth() - offsetWidth);
		return stickTo == STICK_TO_RIGHT ? -hidden : hidden;
	}

	private void moveTo(boolean open, boolean smooth) {
		// Listeners hear onOpened or onClosed only on a real change, and before any movement.
		boolean changed = opened != open;
		opened = open;
		if (changed && listener != null) {
			if (open) listener.onOpened();
			else listener.onClosed();
		}
		int target = targetScroll(open);
		// Stopping a running slide drops its end report, because computeScroll only reports a
		// scroller that was still running.
		scroller.abortAnimation();
		// With zero width (before layout) or nothing to move, the position is set at once;
		// onSizeChanged re-places it once the width is known.
		if (smooth && getWidth() > 0 && getScrollX() != target) {
			scroller.startScroll(getScrollX(), 0, target - getScrollX(), 0, DURATION);
			invalidate();
		} else {
			scrollTo(target, 0);
			if (changed) onMoveFinished();
		}
	}

	private void onMoveFinished() {
		if (listener == null) return;
		if (opened) listener.onShown();
		else listener.onHidden();
	}

	@Override
	public void computeScroll() {
		// Runs during each draw; invalidate asks for the next frame until the Scroller is done,
		// and then the end is reported.
		if (!scroller.isFinished() && scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			if (scroller.isFinished()) onMoveFinished();
			else invalidate();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The closed scroll depends on the width, so a running slide is dropped without its end
		// report and the panel is put at the spot for its current state.
		scroller.abortAnimation();
		scrollTo(targetScroll(opened), 0);
	}

	/** True when (x, y) in this view's own coordinates lies on the part of the panel that shows. */
	private boolean onPanel(float x) {
		// With the example above closed, the content spans x 340 to 740, of which only 340 to 400
		// lies inside the view.
		float left = -getScrollX();
		return x >= left && x < left + getWidth();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Recorded here as well because when a child takes the DOWN, onTouchEvent does not see
			// it.
			downX = lastX = ev.getX();
			downY = ev.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(ev.getX() - downX);
			// The gesture is taken only once horizontal travel passes the slop and exceeds
			// vertical travel, so taps and vertical moves still reach the children.
			if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
				dragging = true;
				lastX = ev.getX();
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Obtained once per gesture and recycled on UP or CANCEL.
		if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
		velocityTracker.addMovement(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// A DOWN outside the visible part is refused, so the rest of that gesture is not
			// delivered to this layer.
			if (!onPanel(ev.getX())) return false;
			scroller.abortAnimation();
			downX = lastX = ev.getX();
			downY = ev.getY();
			dragging = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			// A gesture that started on this layer itself becomes a drag once the x travel alone
			// passes the slop.
			if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) dragging = true;
			if (dragging) {
				int open = targetScroll(true), closed = targetScroll(false);
				// A finger moving right by 20 px from scroll -100 gives -120, so the content
				// follows the finger; the clamp keeps it between the open and closed scrolls,
				// [-340, 0] in the right-side example.
				int x = (int) (getScrollX() - (ev.getX() - lastX));
				scrollTo(Math.max(Math.min(open, closed), Math.min(Math.max(open, closed), x)), 0);
			}
			lastX = ev.getX();
			return true;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				velocityTracker.computeCurrentVelocity(1000);
				float vx = velocityTracker.getXVelocity();
				boolean open;
				if (Math.abs(vx) > minFlingVelocity) {
					// A fling toward the side the panel sticks to closes it.
					open = stickTo == STICK_TO_RIGHT ? vx < 0 : vx > 0;
				} else {
					// On a slow release the panel opens if it is less than halfway out: with
					// hidden 340, a scroll of -150 opens and -200 closes.
					open = Math.abs(getScrollX()) < Math.abs(targetScroll(false)) / 2;
				}
				// Returning to the same state animates directly, so no onOpened or onClosed is
				// sent, though computeScroll still reports onShown or onHidden at its end.
				if (open == opened) {
					scroller.startScroll(getScrollX(), 0, targetScroll(open) - getScrollX(), 0, DURATION);
					invalidate();
				} else {
					moveTo(open, true);
				}
			} else if (opened ? closeOnTap : openOnTap) {
				moveTo(!opened, true);
			}
			// fall through
		case MotionEvent.ACTION_CANCEL:
			// Covers a drag ended by CANCEL, or any release that left the panel off its resting
			// spot with no animation running, by sliding it back to the current state.
			if (scroller.isFinished() && getScrollX() != targetScroll(opened)) moveTo(opened, true);
			dragging = false;
			velocityTracker.recycle();
			velocityTracker = null;
			return true;
		}
		return true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (shadowDrawable != null && shadowWidth > 0) {
			// Drawn along the inner edge that faces the screen, in the content's coordinates.
			int left = stickTo == STICK_TO_RIGHT ? 0 : getWidth() - shadowWidth;
			shadowDrawable.setBounds(left, 0, left + shadowWidth, getHeight());
			shadowDrawable.draw(canvas);
		}
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		SavedState state = new SavedState(super.onSaveInstanceState());
		state.opened = opened;
		return state;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		SavedState saved = (SavedState) state;
		super.onRestoreInstanceState(saved.getSuperState());
		// Placed without animation; listeners hear a change only if the saved state differs from
		// the current one.
		moveTo(saved.opened, false);
	}

	/** Keeps whether the panel was open; SavedStateCreator makes it from a Parcel. */
	public static class SavedState extends BaseSavedState {
		public static final Creator CREATOR = new SavedStateCreator();

		boolean opened;

		SavedState(Parcelable superState) {
			super(superState);
		}

		SavedState(Parcel in) {
			super(in);
			// Read in the same order writeToParcel writes, after the super state: one int, nonzero
			// meaning open.
			opened = in.readInt() != 0;
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(opened ? 1 : 0);
		}
	}
}
