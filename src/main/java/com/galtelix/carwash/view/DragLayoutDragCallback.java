/*
 * Drag callback that keeps DragLayout's shared dragOffset between 0 and dragRange and calls open
 * or close when a drag is released. On each move it lays out the shadow and, for a left-view drag,
 * the main view at the new offset, then dispatches the offset. Every child can be captured, but a
 * dragged left view is laid back at x 0 while the main view moves in its place.
 */
package com.galtelix.carwash.view;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

/**
 * 拖拽回调
 *
 */
class DragLayoutDragCallback extends ViewDragHelper.Callback {

    final DragLayout dragLayout;

    DragLayoutDragCallback(DragLayout dragLayout) {
        super();
        this.dragLayout = dragLayout;
    }

    /**
     * 水平方向拖拽
     */
    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        // The clamp tests dragOffset plus dx rather than left. With dragRange 600 and dragOffset
        // 580, dx 40 gives 620, so 600 is returned; inside the range, left passes through
        // unchanged.
        int limitLeft = left;
        // dragOffset 与滑动的距离 dx 相加，超出 [0, dragRange] 时限制 left
        if (dragLayout.dragOffset + dx < 0) {
            limitLeft = 0;
        } else if (dragLayout.dragOffset + dx > dragLayout.dragRange) {
            limitLeft = dragLayout.dragRange;
        }
        // 实现了 left 变化范围的限制
        return limitLeft;
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        return true;
    }

    @Override
    public int getViewHorizontalDragRange(View child) {
        // A positive range lets ViewDragHelper treat horizontal movement over a child as a drag,
        // and leftWidth serves as that range.
        return dragLayout.leftWidth;
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        super.onViewReleased(releasedChild, xvel, yvel);
        // A fling direction decides first; only a release at zero velocity falls back to position.
        if (xvel > 0) {
            dragLayout.open();
        } else if (xvel < 0) {
            dragLayout.close();
        } else {
            // 基于xvel=0，基于位置进行判断
            if (releasedChild == dragLayout.mainView && dragLayout.dragOffset > dragLayout.dragRange * 0.3) {
                dragLayout.open();
            } else if (releasedChild == dragLayout.leftView && dragLayout.dragOffset > dragLayout.dragRange * 0.7) {
                dragLayout.open();
            } else {
                dragLayout.close();
            }
        }
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        if (changedView == dragLayout.mainView) {
            dragLayout.dragOffset = left;
        } else {
            // The left view is laid back at x 0 below after each move, so its new left is the step
            // of this move, which is added onto the offset.
            dragLayout.dragOffset = dragLayout.dragOffset + left;
        }

        if (dragLayout.dragOffset < 0) {
            dragLayout.dragOffset = 0;
        } else if (dragLayout.dragOffset > dragLayout.dragRange) {
            dragLayout.dragOffset = dragLayout.dragRange;
        }
        if (dragLayout.shadowEnabled)
            dragLayout.shadowView.layout(dragLayout.dragOffset, 0, dragLayout.dragOffset + dragLayout.leftWidth,
                    dragLayout.leftHeight);

        if (changedView == dragLayout.leftView) {
            dragLayout.leftView.layout(0, 0, dragLayout.leftWidth, dragLayout.leftHeight);
            dragLayout.mainView.layout(dragLayout.dragOffset, 0, dragLayout.dragOffset + dragLayout.mainWidth,
                    dragLayout.leftHeight);
        }
        dragLayout.dispatchDragPosition(dragLayout.dragOffset);
    }
}
