/*
 * Passes messages with what 1, 2 or 3 from ShareActionListener to handleShareResult and ignores
 * any other; it is created with the popup, so it runs on the looper of the thread that built it.
 */
package com.galtelix.carwash.view;

import android.os.Handler;
import android.os.Message;

/**
 * 分享处理
 *
 */
class SharePopupHandler extends Handler {
    final SharePopupWindow popup;

    SharePopupHandler(SharePopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                popup.handleShareResult(msg);
            }
            break;
            case 2: {
                popup.handleShareResult(msg);
            }
            break;
            case 3: {
                popup.handleShareResult(msg);
            }
            break;
        }
    }
}
