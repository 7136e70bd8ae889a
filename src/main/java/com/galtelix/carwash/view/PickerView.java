package com.galtelix.carwash.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Vertical wheel of strings. The selected item sits in the middle, larger and darker; dragging
 * moves the items, and on release PickerTimerTask ticks PickerSmoothHandler until scrollOffset is
 * back at 0, then onScrollEnd reports the selected value. In cycle mode the list wraps around.
 * The caller's list is read, never changed.
 */
public class PickerView extends View {

	private static final float MAX_SCALE = 1f;
	private static final float MIN_SCALE = 0.6f;

	private List<String> data = new ArrayList<String>();
	private int selected;
	private boolean cycle = true;
	private ValueSelectListener listener;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Timer timer;
	private final PickerSmoothHandler smoothHandler = new PickerSmoothHandler(this);
	private float lastY;

	/** Distance in px that the items are drawn off their rest place; read by PickerSmoothHandler. */
	float scrollOffset;
	/** The running smoothing task, or null; cleared by PickerSmoothHandler. */
	TimerTask scrollTask;

	public PickerView(Context context) {
		this(context, null);
	}

	public PickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setData(List<String> data) {
		this.data = data;
		selected = 0;
		scrollOffset = 0;
		invalidate();
	}

	public void setCycle(boolean cycle) {
		this.cycle = cycle;
	}

	public void setOnSelectListener(ValueSelectListener listener) {
		this.listener = listener;
	}

	/** Shows the item at index in the middle without notifying the listener. */
	public void setSelected(int index) {
		if (index < 0 || index >= data.size()) return;
		selected = index;
		scrollOffset = 0;
		invalidate();
	}

	/** Called by PickerSmoothHandler once the wheel has come to rest. */
	void onScrollEnd() {
		if (listener != null && !data.isEmpty()) listener.onValueSelected(data.get(selected));
	}

	private float itemHeight() {
		return getHeight() / 5f;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (data.isEmpty()) return;
		float itemHeight = itemHeight();
		float maxText = itemHeight * 0.55f;
		float centerY = getHeight() / 2f;
		for (int i = -3; i <= 3; i++) {
			int index = selected + i;
			if (cycle) index = ((index % data.size()) + data.size()) % data.size();
			else if (index < 0 || index >= data.size()) continue;
			float y = centerY + i * itemHeight + scrollOffset;
			// Size and colour fade with the distance from the middle.
			float f = Math.max(0f, 1f - Math.abs(y - centerY) / (2.5f * itemHeight));
			paint.setTextSize(maxText * (MIN_SCALE + (MAX_SCALE - MIN_SCALE) * f));
			int grey = (int) (0x99 - (0x99 - 0x33) * f);
			paint.setColor(0xff000000 | grey << 16 | grey << 8 | grey);
			Paint.FontMetrics fm = paint.getFontMetrics();
			canvas.drawText(data.get(index), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (data.isEmpty()) return false;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			if (scrollTask != null) {
				scrollTask.cancel();
				scrollTask = null;
			}
			lastY = event.getY();
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			scrollOffset += event.getY() - lastY;
			lastY = event.getY();
			float half = itemHeight() / 2;
			// Past half an item the next item becomes the selected one.
			while (scrollOffset > half && (cycle || selected > 0)) {
				selected = cycle ? (selected - 1 + data.size()) % data.size() : selected - 1;
				scrollOffset -= 2 * half;
			}
			while (scrollOffset < -half && (cycle || selected < data.size() - 1)) {
				selected = cycle ? (selected + 1) % data.size() : selected + 1;
				scrollOffset += 2 * half;
			}
			if (!cycle) scrollOffset = Math.max(-half, Math.min(half, scrollOffset));
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (scrollTask != null) scrollTask.cancel();
			scrollTask = new PickerTimerTask(this, smoothHandler);
			if (timer == null) timer = new Timer(true);
			timer.schedule(scrollTask, 0, 10);
			break;
		}
		return true;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (scrollTask != null) {
			scrollTask.cancel();
			scrollTask = null;
		}
	}
}
