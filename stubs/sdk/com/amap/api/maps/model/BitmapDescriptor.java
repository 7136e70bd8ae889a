// Stand-in for com.amap.api.maps.model.BitmapDescriptor (AMap maps SDK): a marker icon; the plain
// map stand-in keeps it but draws no markers.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }
}
