/*
 * Handler bound to the looper of the thread that creates it; it forwards messages with what 21 to
 * PwdFixActivity.handleResult and ignores all others.
 */
package com.galtelix.carwash.setting;

import android.os.Handler;
import android.os.Message;

/**
 * 修改密码用Handler
 * */
class PwdFixHandler extends Handler {
    final PwdFixActivity activity;
    PwdFixHandler(PwdFixActivity activity){
        this.activity=activity;
    }

    @Override
    public void handleMessage(Message msg){
        switch (msg.what){
            case 21:
                activity.handleResult(msg);
                break;
        }
    }
}
