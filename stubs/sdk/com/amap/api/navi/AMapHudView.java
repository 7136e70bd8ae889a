// Stand-in for com.amap.api.navi.AMapHudView (AMap navigation SDK): the head-up display view,
// here an empty FrameLayout that shows nothing.
package com.amap.api.navi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AMapHudView extends FrameLayout {
    private AMapHudViewListener listener;

    public AMapHudView(Context context) {
        super(context);
    }

    public AMapHudView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHudViewListener(AMapHudViewListener listener) {
        this.listener = listener;
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
