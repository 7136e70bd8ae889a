/*
 * Timer task that posts an empty message to the given handler on each run, moving the work from
 * the timer thread to the handler's thread.
 */
package com.galtelix.carwash.view;

import android.os.Handler;

import java.util.TimerTask;

class PickerTimerTask extends TimerTask {
    final PickerView picker;

    Handler handler;

    public PickerTimerTask(PickerView picker, Handler handler) {
        this.picker = picker;
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.sendMessage(handler.obtainMessage());
    }
}
