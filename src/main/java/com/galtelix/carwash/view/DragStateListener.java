/*
 * Callbacks for a drag container's opened and closed states and its drag progress.
 */
package com.galtelix.carwash.view;

/**
 * 拖拽状态监听
 */
public interface DragStateListener {
    void onOpened();

    void onClosed();

    void onDragged(float percent);

}
