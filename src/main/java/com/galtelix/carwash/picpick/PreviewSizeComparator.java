/*
 * Orders camera sizes by height, then by width, both ascending.
 */
package com.galtelix.carwash.picpick;

import android.hardware.Camera;

import java.util.Comparator;

public class PreviewSizeComparator implements Comparator {

    final CustomCameraView cameraView;

    public PreviewSizeComparator(CustomCameraView cameraView) {
        this.cameraView = cameraView;
    }

    @Override
    public int compare(Object e1, Object e2) {
        return compareSize((Camera.Size) e1, (Camera.Size) e2);
    }

    public int compareSize(Camera.Size lhs, Camera.Size rhs) {
        int raw = lhs.height - rhs.height;
        // Equal heights fall back to width: comparing 640x480 with 720x480 gives -80, so the
        // narrower size sorts first.
        return raw != 0 ? raw : lhs.width - rhs.width;
    }
}
