/*
 * Routes messages for OrderActivity: what 19 calls handleResponse with 1, what 24 with 0, and
 * every other code is ignored.
 */
package com.galtelix.carwash.order;

import android.os.Handler;
import android.os.Message;

class OrderActivityHandler extends Handler {
    final OrderActivity activity;

    OrderActivityHandler(OrderActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 19:
                activity.handleResponse(msg, 1);
                break;
            case 24:
                activity.handleResponse(msg, 0);
                break;
            default:
                break;
        }
    }
}
