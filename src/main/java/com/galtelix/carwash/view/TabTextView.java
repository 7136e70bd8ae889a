/*
 * A TextView subclass that only forwards its XML inflation constructors to TextView and adds no
 * behaviour of its own.
 */
package com.galtelix.carwash.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TabTextView extends TextView {

    public TabTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
