/*
 * Gesture listener that claims a scroll only when it is at least as horizontal as vertical, so
 * distanceX -8 with distanceY 5 returns true; other gestures keep the defaults.
 */
package com.galtelix.carwash.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 手势动作监听
 *
 */
class DragLayoutGestureListener extends GestureDetector.SimpleOnGestureListener {

    final DragLayout dragLayout;

    DragLayoutGestureListener(DragLayout dragLayout) {
        this.dragLayout = dragLayout;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // 仅当水平滑动距离不小于垂直滑动距离时返回 true
        return Math.abs(distanceY) <= Math.abs(distanceX);
    }
}
