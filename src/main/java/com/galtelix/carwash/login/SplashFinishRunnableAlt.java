package com.galtelix.carwash.login;

/**
 * Ends the splash after case 1 has started navigation.
 */
class SplashFinishRunnableAlt implements Runnable {

    final SplashHandler handler;

    SplashFinishRunnableAlt(SplashHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.activity.finish();
    }
}
