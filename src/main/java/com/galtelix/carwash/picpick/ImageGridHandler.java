/*
 * Handler bound to the grid activity; handleMessage takes no action for any message value.
 */
package com.galtelix.carwash.picpick;

import android.os.Handler;
import android.os.Message;

class ImageGridHandler extends Handler {

    final ImageGridActivity activity;

    ImageGridHandler(ImageGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        default:
            break;
        }
    }
}
