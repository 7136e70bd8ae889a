package com.galtelix.carwash.login;

import android.view.animation.Animation;

import com.galtelix.carwash.util.Logger;

/**
 * Follows the fade-in of the splash image that message 9999 starts; its end is only logged.
 */
class SplashAnimationListener implements Animation.AnimationListener {

    final SplashHandler handler;

    SplashAnimationListener(SplashHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Logger.logError("splash_img is run 3");
    }
}
