/*
 * Serializable holder for a position and its address, filled by the location helper and the
 * address resolver; the no-argument constructor leaves the coordinates at 0.0 and street and city
 * null, and toString prints street under the label address.
 */
package com.galtelix.carwash.amaphelp;

import java.io.Serializable;

public class Location implements Serializable {

    public double latitude;
    public double longitude;
    public String street;
    public String city;

    public Location() {
    }

    public Location(double latitude, double longitude, String street, String city) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.street = street;
        this.city = city;
    }
    

    @Override
    public String toString() {
        return "PositionEntity{" +
                "latitude=" + latitude +
                ", longitude=" + longitude +
                ", address='" + street + '\'' +
                ", city='" + city + '\'' +
                '}';
    }
}
