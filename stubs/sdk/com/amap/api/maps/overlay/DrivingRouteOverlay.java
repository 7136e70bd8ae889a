// Stand-in for com.amap.api.maps.overlay.DrivingRouteOverlay (AMap maps SDK): a driving route on
// the map. The plain map stand-in draws no route; zoomToSpan centres the camera between its ends.
package com.amap.api.maps.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;

public class DrivingRouteOverlay {
    private final AMap map;
    private final LatLonPoint start;
    private final LatLonPoint end;

    public DrivingRouteOverlay(Context context, AMap map, DrivePath path, LatLonPoint start, LatLonPoint end) {
        this.map = map;
        this.start = start;
        this.end = end;
    }

    public void addToMap() {
    }

    public void removeFromMap() {
    }

    public void zoomToSpan() {
        if (map != null && start != null && end != null) {
            map.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(
                    (start.getLatitude() + end.getLatitude()) / 2, (start.getLongitude() + end.getLongitude()) / 2)));
        }
    }
}
