// Stand-in for com.amap.api.location.AMapLocationListener (AMap location SDK). It carries both
// generations the code implements: the 1.x listener (an android LocationListener) and the 2.x one
// that only takes onLocationChanged(AMapLocation).
package com.amap.api.location;

import android.location.Location;
import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {

    void onLocationChanged(AMapLocation location);

    @Override
    default void onLocationChanged(Location location) {
    }
}
