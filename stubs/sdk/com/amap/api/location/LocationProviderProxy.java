// Stand-in for com.amap.api.location.LocationProviderProxy (AMap location SDK 1.x): the provider
// name of AMap's network location.
package com.amap.api.location;

public class LocationProviderProxy {
    public static final String AMapNetwork = "lbs";
}
