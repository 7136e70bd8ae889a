// Stand-in for com.amap.api.location.AMapLocationClient (AMap location SDK 2.x): startLocation
// delivers the position and city of the carwash.location setting (LocationSetting) on the main
// thread, once or at the option's interval.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private Runnable delivery;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        if (delivery != null) {
            handler.removeCallbacks(delivery);
        }
        final boolean once = option.isOnce();
        final long interval = option.getInterval();
        delivery = new Runnable() {
            @Override
            public void run() {
                if (!once && interval > 0) {
                    handler.postDelayed(this, interval);
                }
                if (listener != null) {
                    listener.onLocationChanged(AMapLocation.fromSetting("lbs"));
                }
            }
        };
        handler.post(delivery);
    }
}
