/*
 * Gesture callback that decides whether ScrollView1 should keep intercepting a scroll, judged by
 * each scroll step's direction. It writes the verdict into the view's interceptScroll flag and
 * returns it.
 */
package com.galtelix.carwash.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 根据滚动方向决定是否拦截滚动：纵向滚动占主导时返回true
 */
class ScrollDirectionListener extends GestureDetector.SimpleOnGestureListener {

    /**
     * 滚动容器引用
     **/
    final ScrollView1 scrollView;

    ScrollDirectionListener(ScrollView1 scrollView) {
        super();
        this.scrollView = scrollView;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        // Only re-checked while the flag is true: e.g. distanceX 10 and distanceY 4 set it false,
        // and it stays false here. Equal distances count as vertical.
        if(scrollView.interceptScroll) {
            // 水平夹角超过45度才为有效滚动
            if(Math.abs(distanceY) >= Math.abs(distanceX)) {
                scrollView.interceptScroll = true;
            } else {
                scrollView.interceptScroll = false;
            }
        }
        return scrollView.interceptScroll;
    }

}
