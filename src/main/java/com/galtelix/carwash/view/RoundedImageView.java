package com.galtelix.carwash.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.galtelix.carwash.R;

/**
 * ImageView clipped to an oval or to a rectangle with rounded corners, with an optional border.
 * Layouts give the corners and border with the sriv_* attributes; code sets the corners in dp.
 */
public class RoundedImageView extends ImageView {

	/** Radii in px, in Path order: top left, top right, bottom right, bottom left (x and y each). */
	private final float[] radii = new float[8];
	private boolean oval;
	private float borderWidth;
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();
	private final RectF rect = new RectF();

	public RoundedImageView(Context context) {
		this(context, null);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView);
		setRadii(a.getDimension(R.styleable.RoundedImageView_sriv_left_top_corner_radius, 0),
				a.getDimension(R.styleable.RoundedImageView_sriv_right_top_corner_radius, 0),
				a.getDimension(R.styleable.RoundedImageView_sriv_left_bottom_corner_radius, 0),
				a.getDimension(R.styleable.RoundedImageView_sriv_right_bottom_corner_radius, 0));
		oval = a.getBoolean(R.styleable.RoundedImageView_sriv_oval, false);
		borderWidth = a.getDimension(R.styleable.RoundedImageView_sriv_border_width, 0);
		borderPaint.setColor(a.getColor(R.styleable.RoundedImageView_sriv_border_color, 0xffffffff));
		a.recycle();
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(borderWidth);
	}

	public void setOval(boolean oval) {
		this.oval = oval;
		invalidate();
	}

	/** Corner radii in dp: left top, right top, left bottom, right bottom. */
	public void setCornerRadius(float leftTop, float rightTop, float leftBottom, float rightBottom) {
		float density = getResources().getDisplayMetrics().density;
		setRadii(leftTop * density, rightTop * density, leftBottom * density, rightBottom * density);
		invalidate();
	}

	/** Same as setCornerRadius. */
	public void setCornerRadii(float leftTop, float rightTop, float leftBottom, float rightBottom) {
		setCornerRadius(leftTop, rightTop, leftBottom, rightBottom);
	}

	private void setRadii(float leftTop, float rightTop, float leftBottom, float rightBottom) {
		radii[0] = radii[1] = leftTop;
		radii[2] = radii[3] = rightTop;
		radii[4] = radii[5] = rightBottom;
		radii[6] = radii[7] = leftBottom;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float inset = borderWidth / 2;
		rect.set(getPaddingLeft() + inset, getPaddingTop() + inset, getWidth() - getPaddingRight() - inset,
				getHeight() - getPaddingBottom() - inset);
		path.reset();
		if (oval) path.addOval(rect, Path.Direction.CW);
		else path.addRoundRect(rect, radii, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(path);
		super.onDraw(canvas);
		canvas.restore();
		if (borderWidth > 0) canvas.drawPath(path, borderPaint);
	}
}
