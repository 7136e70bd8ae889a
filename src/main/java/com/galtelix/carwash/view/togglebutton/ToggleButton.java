/*
 * Draws a two-state switch and flips it on click; turnOn, turnOff and the click all go through
 * setState, which redraws and tells the listener.
 */
package com.galtelix.carwash.view.togglebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch: a rounded track with a round knob. A tap flips it; turnOn and turnOff set it.
 * Each change is reported to the OnToggleChangedListener.
 */
public class ToggleButton extends View {

	public interface OnToggleChangedListener {
		void onToggleChanged(boolean on);
	}

	private boolean on;
	private OnToggleChangedListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF track = new RectF();

	public ToggleButton(Context context) {
		this(context, null);
	}

	public ToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (on) {
					turnOff();
				} else {
					turnOn();
				}
			}
		});
	}

	public void setOnToggleChanged(OnToggleChangedListener listener) {
		this.listener = listener;
	}

	public void turnOn() {
		setState(true);
	}

	public void turnOff() {
		setState(false);
	}

	private void setState(boolean state) {
		// The listener hears every call, including one that sets the state the button already has.
		on = state;
		invalidate();
		if (listener != null) {
			listener.onToggleChanged(on);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth();
		float h = getHeight();
		// A radius of half the height makes the track's ends semicircles; the knob sits at the
		// left end when off and the right end when on, with a 2 px margin inside the track.
		float r = h / 2;
		track.set(0, 0, w, h);
		paint.setColor(on ? 0xFF4CAF50 : 0xFFCCCCCC);
		canvas.drawRoundRect(track, r, r, paint);
		paint.setColor(0xFFFFFFFF);
		canvas.drawCircle(on ? w - r : r, r, r - 2, paint);
	}
}
