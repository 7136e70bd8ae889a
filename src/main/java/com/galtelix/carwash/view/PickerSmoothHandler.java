/*
 * Steps the picker's scrollOffset 2 toward 0 per message and redraws; once the offset is under 2,
 * it snaps to 0, cancels scrollTask and calls onScrollEnd.
 */
package com.galtelix.carwash.view;

import android.os.Handler;
import android.os.Message;

class PickerSmoothHandler extends Handler {
    final PickerView pickerView;

    PickerSmoothHandler(PickerView pickerView) {
        this.pickerView = pickerView;
    }

    @Override
    public void handleMessage(Message msg) {
        // 每次将偏移量向 0 靠近 2，足够小时停止滚动
        if (Math.abs(pickerView.scrollOffset) < 2.0f) {
            pickerView.scrollOffset = 0;
            if (pickerView.scrollTask != null) {
                pickerView.scrollTask.cancel();
                pickerView.scrollTask = null;
                pickerView.onScrollEnd();
            }
        } else {
            // offset / |offset| is the sign of the offset, so 7 goes to 5, 3, 1 and then 0.
            pickerView.scrollOffset = pickerView.scrollOffset - pickerView.scrollOffset / Math.abs(pickerView.scrollOffset) * 2;

        }
        pickerView.invalidate();
    }
}
