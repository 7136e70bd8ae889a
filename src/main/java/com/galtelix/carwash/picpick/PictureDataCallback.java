/*
 * Stores the JPEG bytes from a capture on the camera view, replacing any earlier shot, so that
 * PhotoSaveThread can write them out.
 */
package com.galtelix.carwash.picpick;

import android.hardware.Camera;

class PictureDataCallback implements Camera.PictureCallback {

    final CustomCameraView cameraView;

    PictureDataCallback(CustomCameraView cameraView) {
        this.cameraView = cameraView;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        cameraView.jpegData = data;
    }
}
