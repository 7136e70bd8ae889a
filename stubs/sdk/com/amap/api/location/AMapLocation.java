// Stand-in for com.amap.api.location.AMapLocation (AMap location SDK): a fix with the city and
// address that the location stand-ins fill from the carwash.location setting (LocationSetting).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private String city;
    private String cityCode = "";
    private String address;
    private String street;
    private int errorCode = 0;

    public AMapLocation(String provider) {
        super(provider);
    }

    /** A fix at the configured position, as the location stand-ins deliver it. */
    static AMapLocation fromSetting(String provider) {
        LocationSetting setting = LocationSetting.current();
        AMapLocation location = new AMapLocation(provider);
        location.setLatitude(setting.latitude);
        location.setLongitude(setting.longitude);
        location.setAccuracy(30f);
        location.setTime(System.currentTimeMillis());
        location.city = setting.city;
        location.address = setting.address;
        location.street = setting.address;
        return location;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getStreet() {
        return street;
    }

    public String getAddress() {
        return address;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public AMapLocException getAMapException() {
        return new AMapLocException(errorCode);
    }
}
