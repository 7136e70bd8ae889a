package com.galtelix.carwash.view;

/**
 * Callback for code that must react when a selected index changes.
 */
public interface IndexChangedListener {
    /**
     * 索引改变后触发事件
     *
     * @param index 变更后的索引
     */
    public void onIndexChanged(int index);
}
