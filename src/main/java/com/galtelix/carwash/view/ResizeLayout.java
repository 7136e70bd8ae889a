package com.galtelix.carwash.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that reports to a ScaleCallback when it gets shorter or taller at the same
 * width, which is what the soft keyboard does to a resizing window.
 */
public class ResizeLayout extends RelativeLayout {

	private ScaleCallback callback;

	public ResizeLayout(Context context) {
		super(context);
	}

	public ResizeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnSizeChangelistener(ScaleCallback callback) {
		this.callback = callback;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (callback == null || oldh == 0 || w != oldw || h == oldh) return;
		callback.onScaleChanged(h < oldh);
		if (h > oldh) callback.onScaleReset();
	}
}
