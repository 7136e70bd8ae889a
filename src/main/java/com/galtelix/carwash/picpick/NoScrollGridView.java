/*
 * Grid view that lays out all of its rows at once instead of scrolling within a limited height.
 */
package com.galtelix.carwash.picpick;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView that measures to its full content height instead of scrolling.
 */
public class NoScrollGridView extends GridView {  
	  
    public NoScrollGridView(Context context) {  
 
        super(context);  
 
    }  
 
    public NoScrollGridView(Context context, AttributeSet attrs) {  
 
        super(context, attrs);  
 
    }  
 
    @Override  
 
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
 
        // MeasureSpec keeps the mode in its top two bits, so Integer.MAX_VALUE >> 2 is the largest
        // size it can hold. Passing it as AT_MOST lets GridView add up the heights of all rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(  
 
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);  
 
        super.onMeasure(widthMeasureSpec, expandSpec);  
 
    }  
 
}
