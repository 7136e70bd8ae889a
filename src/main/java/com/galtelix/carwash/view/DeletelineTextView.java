/*
 * Draws a solid line across the vertical middle of the view after TextView has drawn, in the
 * default text colour. It also adds the line's thickness to the bottom padding.
 */
package com.galtelix.carwash.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.TextView;

public class DeletelineTextView extends TextView
{
    private final Paint paint = new Paint();
    private int lineThickness = 0;
    
    
    
    public DeletelineTextView(final Context context)
    {
        this(context, null);
    }
    
    public DeletelineTextView(final Context context, final AttributeSet attrs)
    {
        this(context, attrs, 0);
    }
    
    public DeletelineTextView(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
        initThickness(context, attrs);
    }
    
    
    private void initThickness(final Context context, final AttributeSet attrs)
    {
        
        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        // COMPLEX_UNIT_PX returns the value as given, so the thickness is 1 pixel at every
        // density.
        lineThickness = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 1, metrics);
    }
    
    
    @Override
    public void setPadding(final int left, final int top, final int right, final int bottom)
    {
        // Any call made while the super constructor runs sees lineThickness still 0 and adds
        // nothing.
        super.setPadding(left, top, right, lineThickness + bottom);
    }
    
    
    @Override
    protected void onDraw(final Canvas canvas)
    {
        super.onDraw(canvas);
        paint.setColor(getTextColors().getDefaultColor());
        // The band spans the full width and ends at the vertical centre: height 40 and thickness 1
        // give top 19 and bottom 20.
        canvas.drawRect(0, getHeight() / 2 - lineThickness, getWidth(), getHeight() / 2, paint);
    }
}
