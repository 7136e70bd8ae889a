// Part of the AMap search stand-ins (not a class of the SDK): the few places that the POI search
// and input-tip stand-ins answer with, spread around a centre and named after the keyword (the
// configured address or city when the keyword is empty), without any network.
package com.amap.api.services.core;

import com.amap.api.location.LocationSetting;

import java.util.ArrayList;
import java.util.List;

public final class NearbyPlaces {
    public static final int COUNT = 5;

    public final String name;
    public final String address;
    public final String city;
    public final List<LatLonPoint> points = new ArrayList<LatLonPoint>();
    public final List<String> names = new ArrayList<String>();

    /** COUNT places within radius metres of center (the configured position when null). */
    public NearbyPlaces(String keyword, LatLonPoint center, int radius) {
        LocationSetting setting = LocationSetting.current();
        this.city = setting.city;
        this.address = setting.addressOrCity();
        this.name = keyword != null && keyword.trim().length() > 0 ? keyword.trim() : address;
        double lat = center != null ? center.getLatitude() : setting.latitude;
        double lng = center != null ? center.getLongitude() : setting.longitude;
        double step = (radius > 0 ? radius : 500) / (double) (COUNT + 1);
        for (int i = 0; i < COUNT; i++) {
            double metres = step * (i + 1);
            double angle = Math.toRadians(72 * i);
            double dLat = metres * Math.cos(angle) / 111320.0;
            double dLng = metres * Math.sin(angle) / (111320.0 * Math.cos(Math.toRadians(lat)));
            points.add(new LatLonPoint(lat + dLat, lng + dLng));
            names.add(name + " " + (i + 1));
        }
    }
}
