package com.galtelix.carwash.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;

/**
 * Column of the letters A to Z beside a list. Touching or sliding over it reports each newly
 * touched letter to the StringCallback and shows it in the overlay TextView until the finger
 * lifts.
 */
public class SideBar extends View {

	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
			"M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	private StringCallback listener;
	private TextView overlay;
	private int current = -1;
	private boolean touching;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SideBar(Context context) {
		this(context, null);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
	}

	public void setOnTouchingLetterChangedListener(StringCallback listener) {
		this.listener = listener;
	}

	/** The view that shows the touched letter large while the finger is down. */
	public void setTextView(TextView overlay) {
		this.overlay = overlay;
	}

	/** Marks the letter that the list shows at its top. */
	void setCurrentLetter(String letter) {
		if (touching || letter == null || letter.length() == 0) return;
		int index = Arrays.asList(LETTERS).indexOf(letter.substring(0, 1).toUpperCase());
		if (index != current) {
			current = index;
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cell = (float) getHeight() / LETTERS.length;
		Paint.FontMetrics fm = paint.getFontMetrics();
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == current ? 0xff3399ff : 0xff666666);
			paint.setFakeBoldText(i == current);
			float y = cell * i + cell / 2 - (fm.ascent + fm.descent) / 2;
			canvas.drawText(LETTERS[i], getWidth() / 2f, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		index = Math.max(0, Math.min(LETTERS.length - 1, index));
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			touching = false;
			setBackgroundColor(0x00000000);
			if (overlay != null) overlay.setVisibility(View.INVISIBLE);
			break;
		default:
			if (!touching) {
				touching = true;
				setBackgroundColor(0x22000000);
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			if (index != current || event.getActionMasked() == MotionEvent.ACTION_DOWN) {
				current = index;
				if (overlay != null) {
					overlay.setText(LETTERS[index]);
					overlay.setVisibility(View.VISIBLE);
				}
				if (listener != null) listener.onResult(LETTERS[index]);
				invalidate();
			}
			break;
		}
		return true;
	}
}
