package com.galtelix.carwash.login;

/**
 * Ends the splash after case 0 or case 1 has started navigation.
 */
class SplashFinishRunnable implements Runnable {

    final SplashHandler handler;

    SplashFinishRunnable(SplashHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.activity.finish();
    }
}
