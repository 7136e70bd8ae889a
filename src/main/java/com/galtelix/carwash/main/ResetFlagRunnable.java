/*
 * Sets the activity's exitPending flag back to false; running it again has no further effect.
 */
package com.galtelix.carwash.main;

class ResetFlagRunnable implements Runnable {
    final HomeActivity activity;

    ResetFlagRunnable(HomeActivity homeActivity) {
        activity = homeActivity;
    }

    @Override
    public void run() {
        activity.exitPending = false;
    }
}
