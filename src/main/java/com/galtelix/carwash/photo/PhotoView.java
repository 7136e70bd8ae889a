package com.galtelix.carwash.photo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Page of the photo viewer: an ImageView that zooms with a pinch (1x to 3x) and pans while
 * zoomed, through ScaleGestureHelper. The zoom is drawn on top of the image's own scale type and
 * kept so the photo covers the view or stays centred. A tap clicks the view.
 */
class PhotoView extends ImageView implements TransformListener {

	private static final float MAX_ZOOM = 3f;

	private final ScaleGestureHelper gestures;
	private final Matrix zoom = new Matrix();
	private final float[] values = new float[9];
	private final RectF rect = new RectF();
	private boolean multiTouch;

	public PhotoView(Context context) {
		super(context);
		gestures = new ScaleGestureHelper(context);
		gestures.setTransformListener(this);
	}

	/** A tap on the photo closes the viewer. */
	public void setup(int type, ViewPagerActivity activity) {
		setOnClickListener(new FinishClickListener(activity));
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// A new image starts unzoomed; the field is still null while ImageView is constructed.
		if (zoom != null) zoom.reset();
	}

	private float zoomLevel() {
		zoom.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	@Override
	public void onPan(float relativeX, float relativeY) {
		zoom.postTranslate(relativeX, relativeY);
		keepInView();
	}

	@Override
	public void onZoom(float scale, float px, float py) {
		float current = zoomLevel();
		float target = Math.max(1f, Math.min(MAX_ZOOM, current * scale));
		zoom.postScale(target / current, target / current, px, py);
		keepInView();
	}

	@Override
	public void onRotate(float x1, float y1, float x2, float y2) {
		// Photos are not rotated.
	}

	/** Moves the zoomed photo so it leaves no gap on a side it is larger than, else centres it. */
	private void keepInView() {
		Drawable d = getDrawable();
		if (d != null) {
			rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			getImageMatrix().mapRect(rect);
			rect.offset(getPaddingLeft(), getPaddingTop());
			zoom.mapRect(rect);
			zoom.postTranslate(shift(rect.left, rect.right, getWidth()), shift(rect.top, rect.bottom, getHeight()));
		}
		invalidate();
	}

	private static float shift(float start, float end, int size) {
		if (end - start <= size) return (size - (end - start)) / 2 - start;
		if (start > 0) return -start;
		if (end < size) return size - end;
		return 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		gestures.handleTouch(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			multiTouch = false;
			// While zoomed the pager must not take the drag for a page change.
			getParent().requestDisallowInterceptTouchEvent(zoomLevel() > 1.01f);
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			multiTouch = true;
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_UP:
			if (!multiTouch && !gestures.isDragging()) performClick();
			break;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		canvas.concat(zoom);
		super.onDraw(canvas);
		canvas.restore();
	}
}
