// Part of the AMap stand-ins (not a class of the SDK): the position that the location, geocode,
// POI, input-tip and route stand-ins report. It comes from the system property carwash.location,
// "longitude,latitude,city[,address]", read at each use; the default is
// "120.155070,30.274085,杭州". The city is reported exactly as written there: the app compares it
// with CITY_NAME in its local City table, so it must be written as that table writes it.
package com.amap.api.location;

public final class LocationSetting {
    public static final String PROPERTY = "carwash.location";
    public static final String DEFAULT = "120.155070,30.274085,杭州";

    public final double longitude;
    public final double latitude;
    public final String city;
    /** The address part, or null when the setting has none. */
    public final String address;

    private LocationSetting(double longitude, double latitude, String city, String address) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.city = city;
        this.address = address;
    }

    public static LocationSetting current() {
        String value = System.getProperty(PROPERTY);
        if (value == null || value.trim().length() == 0) {
            value = DEFAULT;
        }
        String[] parts = value.split(",", 4);
        if (parts.length < 3) {
            throw new IllegalArgumentException(PROPERTY + " must be \"longitude,latitude,city[,address]\": " + value);
        }
        String address = parts.length > 3 && parts[3].trim().length() > 0 ? parts[3].trim() : null;
        return new LocationSetting(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()),
                parts[2].trim(), address);
    }

    /** The address when one is set, else the city. */
    public String addressOrCity() {
        return address != null ? address : city;
    }
}
