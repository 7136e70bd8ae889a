// Stand-in for com.amap.api.navi.view.RouteOverLay (AMap navigation SDK): a calculated route on the
// map. The plain map stand-in draws no route; zoomToSpan centres the camera between its ends.
package com.amap.api.navi.view;

import android.graphics.Bitmap;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.AMapNaviPath;

public class RouteOverLay {
    private final AMap map;
    private AMapNaviPath path;
    private Bitmap startBitmap;
    private Bitmap endBitmap;

    public RouteOverLay(AMap map, AMapNaviPath path) {
        this.map = map;
        this.path = path;
    }

    public void setRouteInfo(AMapNaviPath path) {
        this.path = path;
    }

    public void setStartPointBitmap(Bitmap bitmap) {
        this.startBitmap = bitmap;
    }

    public void setEndPointBitmap(Bitmap bitmap) {
        this.endBitmap = bitmap;
    }

    public void addToMap() {
    }

    public void zoomToSpan() {
        if (map != null && path != null) {
            map.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(
                    (path.getStartPoint().getLatitude() + path.getEndPoint().getLatitude()) / 2,
                    (path.getStartPoint().getLongitude() + path.getEndPoint().getLongitude()) / 2)));
        }
    }
}
