// Stand-in for com.amap.api.maps.CameraUpdate (AMap maps SDK): one camera change, made by
// CameraUpdateFactory and applied by AMap.moveCamera/animateCamera.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/**
 * A NaN zoom means the current zoom plus zoomDelta, then clamped: zoomIn at 20 stays at 20.
 */
public final class CameraUpdate {
    private final LatLng target;
    private final float zoom;
    private final float zoomDelta;

    CameraUpdate(LatLng target, float zoom, float zoomDelta) {
        this.target = target;
        this.zoom = zoom;
        this.zoomDelta = zoomDelta;
    }

    CameraPosition applyTo(CameraPosition current, float minZoom, float maxZoom) {
        float newZoom = Float.isNaN(zoom) ? current.zoom + zoomDelta : zoom;
        newZoom = Math.max(minZoom, Math.min(maxZoom, newZoom));
        return new CameraPosition(target != null ? target : current.target, newZoom);
    }
}
