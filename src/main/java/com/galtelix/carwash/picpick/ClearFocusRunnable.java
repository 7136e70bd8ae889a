/*
 * Hides the camera's focus indicator by removing its background; as a Runnable, it can be posted
 * to run later.
 */
package com.galtelix.carwash.picpick;

class ClearFocusRunnable implements Runnable {

    final CustomCameraView cameraView;

    ClearFocusRunnable(CustomCameraView cameraView) {
        this.cameraView = cameraView;
    }

    @Override
    public void run() {
        cameraView.focusIndicator.setBackgroundDrawable(null);
    }
}
