package com.galtelix.carwash.view;

/**
 * Receives the final image path once PhotoSelectPopup has cropped it.
 */
public interface PathSelectedListener {

    /**
     * 图片路径选择回调方法
     * @param path 图片路径
     */
    public void onPathSelected(String path);
}
