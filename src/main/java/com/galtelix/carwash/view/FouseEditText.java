/*
 * Drops focus on each touch-down and then hands the event to EditText's normal handling, which may
 * take focus again.
 */
package com.galtelix.carwash.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

public class FouseEditText extends EditText
{

	public FouseEditText(Context context)
	{
		super(context);
	}

	public FouseEditText(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public FouseEditText(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			clearFocus();
		}
		return super.onTouchEvent(event);
	}

}
