// Stand-in for com.amap.api.location.LocationManagerProxy (AMap location SDK 1.x): delivers the
// position and city of the carwash.location setting (LocationSetting) on the main thread, once
// for an interval of -1, else at once and then every interval.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class LocationManagerProxy {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<AMapLocationListener, Runnable> requests = new HashMap<AMapLocationListener, Runnable>();

    private LocationManagerProxy() {
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy();
    }

    public void requestLocationData(final String provider, final long minTime, float minDistance,
                                    final AMapLocationListener listener) {
        removeUpdates(listener);
        Runnable delivery = new Runnable() {
            @Override
            public void run() {
                if (minTime > 0) {
                    handler.postDelayed(this, minTime);
                } else {
                    requests.remove(listener);
                }
                listener.onLocationChanged(AMapLocation.fromSetting(provider));
            }
        };
        requests.put(listener, delivery);
        handler.post(delivery);
    }

    public void removeUpdates(AMapLocationListener listener) {
        Runnable delivery = requests.remove(listener);
        if (delivery != null) {
            handler.removeCallbacks(delivery);
        }
    }

    public void destroy() {
        for (Runnable delivery : requests.values()) {
            handler.removeCallbacks(delivery);
        }
        requests.clear();
    }

    /** The SDK's misspelt name for destroy(), which the code also calls. */
    public void destory() {
        destroy();
    }
}
