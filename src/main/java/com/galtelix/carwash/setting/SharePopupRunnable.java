/*
 * Runnable that ShareActivity posts with a delay; when it runs, it shows that activity's share
 * popup.
 */
package com.galtelix.carwash.setting;

/**
 * popup安全调用runnable
 * */
class SharePopupRunnable implements Runnable {
    final ShareActivity activity;
    SharePopupRunnable(ShareActivity activity){
        this.activity=activity;
    }

    @Override
    public void run() {
        activity.showSharePopup();
    }
}
