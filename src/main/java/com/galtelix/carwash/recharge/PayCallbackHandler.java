/*
 * Handles the server's reply to the WeChat pay-order request that WxPayManager.submitOrder sends.
 * Message 46 goes to dispatch with result code 0, and handleResult then stores the returned WePay
 * on the shared manager. When that WePay is non-null, it posts a PayResumeRunnable to the
 * manager's UI handler.
 */
package com.galtelix.carwash.recharge;

import android.os.Message;

import com.galtelix.carwash.bean.WePay;
import com.galtelix.carwash.util.MessageDispatchHandler;

class PayCallbackHandler extends MessageDispatchHandler {
    final WxPayManager owner;

    PayCallbackHandler(WxPayManager manager) {
        this.owner = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 46:
                dispatch(msg, 0);
                break;
        }
    }

    @Override
    public void handleResult(Message msg, int result) {
        switch (result) {
            case 0:
                // The manager's field is overwritten even when msg.obj is null, which clears any
                // earlier WePay.
                owner.wePay = (WePay) msg.obj;
                if (owner.wePay != null) {
                    owner.uiHandler.post(new PayResumeRunnable(this));
                }
                break;
        }
    }

    @Override
    public void showServerError(Message msg, int result) {
        // Both error paths call the activity's dpd before the base handling, the same call
        // submitOrder makes when WeChat cannot pay.
        this.owner.activity.dpd();
        super.showServerError(msg, result);
    }

    @Override
    public void showNetworkError(Message msg, int result) {
        this.owner.activity.dpd();
        super.showNetworkError(msg, result);
    }
}
