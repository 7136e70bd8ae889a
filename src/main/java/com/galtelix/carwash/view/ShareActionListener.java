/*
 * Share result callback that turns completion, cancel and error into messages with what 1, 2 and 3
 * carrying the Platform. The messages go to the popup's handler, so handleShareResult runs on that
 * handler's thread. Errors are also logged with the platform name and the throwable.
 */
package com.galtelix.carwash.view;

import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.galtelix.carwash.util.Logger;

import java.util.HashMap;

/**
 * 分享回调
 *
 */
class ShareActionListener implements PlatformActionListener {
    final SharePopupWindow popup;

    ShareActionListener(SharePopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onComplete(Platform plat, int action,
                           HashMap<String, Object> res) {
        // Message.obtain takes a pooled message instead of allocating a new one.
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = plat;
        popup.handler.sendMessage(msg);
        Logger.logError("Wechat onComplete");
    }

    @Override
    public void onCancel(Platform plat, int action) {
        Message msg = Message.obtain();
        msg.what = 2;
        msg.obj = plat;
        popup.handler.sendMessage(msg);
        Logger.logError("Wechat onCancel");
    }

    @Override
    public void onError(Platform plat, int action, Throwable t) {
        Logger.logErrorWithThrowable(plat.getName(), t);
        Message msg = Message.obtain();
        msg.what = 3;
        msg.obj = plat;
        popup.handler.sendMessage(msg);
        Logger.logError("Wechat onError");
    }
}
