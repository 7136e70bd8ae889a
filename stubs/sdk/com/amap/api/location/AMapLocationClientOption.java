// Stand-in for com.amap.api.location.AMapLocationClientOption (AMap location SDK 2.x): once or
// at an interval (2000 ms unless set).
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Battery_Saving, Device_Sensors, Hight_Accuracy
    }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private boolean onceLocation = false;
    private boolean onceLocationLatest = false;
    private long interval = 2000;

    /**
     * Only stored here, unlike the AMap SDK, which chooses GPS, network or both positioning by
     * this mode.
     */
    public AMapLocationClientOption setLocationMode(AMapLocationMode locationMode) {
        this.locationMode = locationMode;
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    public void setOnceLocationLatest(boolean onceLocationLatest) {
        this.onceLocationLatest = onceLocationLatest;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    boolean isOnce() {
        return onceLocation || onceLocationLatest;
    }

    long getInterval() {
        return interval;
    }
}
