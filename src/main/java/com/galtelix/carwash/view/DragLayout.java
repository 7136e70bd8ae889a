/*
 * Side-drawer layout: a left panel (child 0) lies under a main panel that ViewDragHelper slides
 * right, with an optional shadow image between them. dragOffset, the main panel's left edge, runs
 * from 0 (closed) to dragRange (open), and getStatus and onLayout both read it.
 * dispatchDragPosition turns a position into a 0..1 fraction that drives the left panel's slide
 * and fade, the shadow's scale and the background tint, then notifies the listener.
 */
package com.galtelix.carwash.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galtelix.carwash.R;
import com.galtelix.carwash.base.BaseApplication;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.List;

public class DragLayout extends FrameLayout
{

	public enum Status
	{

		Drag, // Dragging
		Open, // Open UI
		Close, // Close UI

	}

	/**
	 * Status of current page
	 */
	private Status status = Status.Close;

	/**
	 * Ratio of the screen width left uncovered by the left layout
	 */
	private double slideRatio = 0.2;

	private ViewDragHelper dragHelper;
	private GestureDetectorCompat gestureDetector;

	int dragRange;
	/**
	 * Left edge of the main panel in pixels: 0 means closed and dragRange means open.
	 */
	int dragOffset;
	MyRelativeLayout mainView;
	RelativeLayout leftView;
	ImageView shadowView;

	int mainWidth;
	int leftWidth;
	int leftHeight;

	boolean shadowEnabled = true;

	private DragStateListener dragListener;

	private List<View> touchableViews = new ArrayList<View>();

	public DragLayout(Context context)
	{
		this(context, null);
	}

	public DragLayout(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
		// context is set only here, after the three-argument constructor returns. The one-argument
		// constructor also passes through here.
		this.context = context;
	}

	public DragLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		gestureDetector = new GestureDetectorCompat(context, new DragLayoutGestureListener(this));
		// dragCallback is declared below but is a field initializer, so it is already set when
		// this runs after super().
		dragHelper = ViewDragHelper.create(this, dragCallback);
	}

	public void setDragListener(DragStateListener dragListener)
	{
		this.dragListener = dragListener;
	}

	/**
	 * Callback that tracks the drag of the main view
	 */
	private ViewDragHelper.Callback dragCallback = new DragLayoutDragCallback(this);

	private Context context;

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();

		// Initialize the shadow
		if (shadowEnabled)
		{
			shadowView = new ImageView(context);
			shadowView.setImageResource(R.drawable.drag_shadow);
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			// Inserting at index 1 pushes the main panel from child 1 to child 2, which is why the
			// lookup below depends on shadowEnabled.
			this.addView(shadowView, 1, params);
		}

		// Find the left screen
		leftView = (RelativeLayout) getChildAt(0);
		mainWidth = BaseApplication.getInstance().getScreenWidth();
		LayoutParams leftViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// On a 1080px screen the right margin is 216px, which leaves the left panel 864px wide,
		// the same as dragRange.
		leftViewParams.setMargins(0, 0, (int) (mainWidth * slideRatio), 0);
		leftView.setLayoutParams(leftViewParams);

		// Find the main screen
		mainView = (MyRelativeLayout) getChildAt(shadowEnabled ? 2 : 1);
		mainView.setDragLayout(this);

		leftView.setClickable(true);
		mainView.setClickable(true);
	}

	public ViewGroup getVg_main()
	{
		return mainView;
	}

	public ViewGroup getVg_left()
	{
		return leftView;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		leftWidth = leftView.getMeasuredWidth();
		leftHeight = leftView.getMeasuredHeight();
		dragRange = (int) (mainWidth * (1 - slideRatio));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		leftView.layout(0, 0, leftWidth, leftHeight);
		mainView.layout(dragOffset, 0, dragOffset + mainWidth, leftHeight);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{

		boolean result = false;

		if (status == Status.Close && isTouchOnViews(ev))
		{

			result = super.onInterceptTouchEvent(ev);
		}
		else
		{
			try
			{
				// Because of the short-circuit &&, the gesture detector sees an event only when
				// the drag helper would intercept it.
				result = dragHelper.shouldInterceptTouchEvent(ev) && gestureDetector.onTouchEvent(ev);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				// fall back to the default handling when the drag helper fails
				result = super.onInterceptTouchEvent(ev);
			}
		}

		return result;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e)
	{
		boolean result = false;
		if (status == Status.Close && isTouchOnViews(e))
		{
			result = true;
		}
		else
		{
			try
			{
				dragHelper.processTouchEvent(e);
			}
			catch (Exception e2)
			{
				e2.printStackTrace();
			}
		}

		return result;
	}

	/**
	 * Applies the drag position and notifies the listener
	 * 
	 * @param left
	 */
	void dispatchDragPosition(final int left)
	{

		if (dragListener != null)
		{

			// The fraction is taken of the open position: left 432 with dragRange 864 gives 0.5.
			// The animation and callbacks run only when a listener is set.
			float f = (float) left / dragRange;
			applyDragAnimation(f);

			dragListener.onDragged(f);

			// getStatus recomputes status from dragOffset, not from left, so the caller must
			// update dragOffset first for open and close transitions to be reported.
			Status lastStatus = status;

			if (lastStatus != getStatus() && status == Status.Close)
			{
				dragListener.onClosed();
			}
			else if (lastStatus != getStatus() && status == Status.Open)
			{
				dragListener.onOpened();
			}

		}
	}

	private void applyDragAnimation(float f)
	{

		float mainScale = 1 - 0.1f * f;
		mainView.getWidth();
		// At f 0.5 the left panel is shifted left by its width over 4.6 and drawn at half opacity.
		// At f 1 it is in place and opaque.
		float leftTranslateX = (f - 1) * leftView.getWidth() / 2.3f;
		ViewHelper.setTranslationX(leftView, leftTranslateX);
		ViewHelper.setAlpha(leftView, f);

		if (shadowEnabled)
		{
			// At f 0.5 the shadow scales to 1.4*0.95*0.94 = 1.2502 wide and 0.95*1.85*0.94 =
			// 1.65205 high.
			ViewHelper.setScaleX(shadowView, 1.4f * mainScale * (1 - f * 0.12f));
			ViewHelper.setScaleY(shadowView, mainScale * 1.85f * (1 - f * 0.12f));
		}

		Integer baseColor = Color.BLACK;

		Integer color = blendColor(f, baseColor, Color.TRANSPARENT);

		// The layout needs a background drawable for this call. The tint fades from opaque black
		// at f 0 to transparent at f 1.
		getBackground().setColorFilter(color, PorterDuff.Mode.SRC_OVER);
	}

	private Integer blendColor(float f2, Object defaultColor, Integer eval)
	{
		int a0 = 0xff & ((Integer) defaultColor) >> 24;
		int a1 = 0xff & eval >> 24;
		int r0 = 0xff & ((Integer) defaultColor) >> 16;
		int r1 = 0xff & eval >> 16;
		int g0 = 0xff & ((Integer) defaultColor) >> 8;
		int g1 = 0xff & eval >> 8;
		int b0 = 0xff & ((Integer) defaultColor);
		int b1 = 0xff & eval;
		// Shift binds tighter than &, so each line above extracts one byte. Channels are
		// interpolated linearly with truncation, so black to transparent at 0.5 gives alpha 255 +
		// (int)(-127.5) = 128.
		return (a0 + (int) (f2 * (a1 - a0))) << 24 | (r0 + (int) (f2 * (r1 - r0))) << 16 | (g0 + (int) (f2 * (g1 - g0))) << 8 | (b0 + (int) (f2 * (b1 - b0)));
	}

	@Override
	public void computeScroll()
	{
		// Each frame advances the slide started by smoothSlideViewTo and reposts itself until
		// settling ends.
		if (dragHelper.continueSettling(true))
		{
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	public Status getStatus()
	{

		if (dragOffset == 0)
		{
			status = Status.Close;
		}
		else if (dragOffset == dragRange)
		{
			status = Status.Open;
		}
		else
		{
			status = Status.Drag;
		}

		return status;
	}

	public void open()
	{
		open(true);
	}

	public void open(boolean animate)
	{

		if (animate)
		{
			// smoothSlideViewTo returns true when movement is needed, and the invalidation then
			// drives computeScroll.
			if (dragHelper.smoothSlideViewTo(mainView, dragRange, 0))
			{
				ViewCompat.postInvalidateOnAnimation(this);
			}
		}
		else
			{
			dragOffset = dragRange;
			mainView.layout(dragRange, 0, dragRange + mainWidth, leftHeight);
			dispatchDragPosition(dragRange);
		}
	}

	public void close()
	{
		close(true);
	}

	public void close(boolean animate)
	{

		if (animate)
		{
			if (dragHelper.smoothSlideViewTo(mainView, 0, 0))
			{
				ViewCompat.postInvalidateOnAnimation(this);
			}
		}
		else
		{
			dragOffset = 0;
			mainView.layout(0, 0, mainWidth, leftHeight);
			dispatchDragPosition(0);
		}
	}

	private boolean isTouchOnViews(MotionEvent ev)
	{
		boolean result = false;
		Rect rect = new Rect();
		for (View view : touchableViews)
		{
			view.getHitRect(rect);
			if (rect.contains((int) ev.getX(), (int) ev.getY()))
			{
				result = true;
				break;
			}
		}
		return result;
	}

}
