/*
 * Wraps the AMap location manager in a single shared instance that requests fixes and forwards
 * successful ones to one callback as Location objects. requestLocation and startPeriodicLocation
 * first remove this listener, then request updates with an interval of -1 or 20000. stopLocation
 * destroys the manager and fetches a new one, so later requests still have a manager to use. Fixes
 * arrive in onLocationChanged(AMapLocation), which copies the coordinates, address and city.
 */
package com.galtelix.carwash.amaphelp;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.galtelix.carwash.util.Logger;
import com.galtelix.carwash.util.StringUtils;

public class LocationHelper implements AMapLocationListener, LocationCallback {
    /**
     * Created on the first getInstance call; the context passed then is kept, and contexts passed
     * in later calls are ignored.
     */
    private static LocationHelper instance = null;
    private LocationManagerProxy locationManager;
    private AddressResolver addressResolver;
    private Context context;
    /**
     * Holds only one listener: setting a new one replaces the old, and while it is null fixes are
     * dropped.
     */
    private LocationCallback callback;
    
    public void setCallback(LocationCallback callback) {
        this.callback = callback;
    }

    private LocationHelper(Context context) {
        locationManager = LocationManagerProxy.getInstance(context);
        addressResolver = new AddressResolver(context);
        addressResolver.setCallback(this);
        this.context = context;
    }

    public static LocationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LocationHelper(context);
        }
        return instance;
    }
    public void requestLocation() { 
    	if(locationManager!=null){
    		locationManager.removeUpdates(this);
    	}
    	locationManager.requestLocationData("lbs", -1, 10, this);
    }

    public void startPeriodicLocation() {
        // Removing this listener first means repeated calls do not register it twice on the same
        // manager.
        locationManager.removeUpdates(this);
        locationManager.requestLocationData("lbs", 20000, 10, this);
    }
    

    public void stopLocation() {
        locationManager.removeUpdates(this);
        // The destroyed manager is not reused; fetching a new instance lets requestLocation or
        // startPeriodicLocation work again after a stop.
        locationManager.destroy();
        locationManager = LocationManagerProxy.getInstance(context);
    }

    @Override
    public void onLocationChanged(android.location.Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) { 
        // A fix counts only when its exception object exists and reports error code 0; a null fix
        // or a null exception object is ignored.
        if (amapLocation != null && amapLocation.getAMapException() != null && amapLocation.getAMapException().getErrorCode() == 0) {
            Logger.logError( "LocationTask onLocationChanged");
            Location location=new Location();
            location.latitude=amapLocation.getLatitude();
            location.longitude=amapLocation.getLongitude();
            // An empty address or city leaves that field null rather than an empty string.
            if (!TextUtils.isEmpty(amapLocation.getAddress()))
                location.street = amapLocation.getAddress();
            if (!StringUtils.isEmpty(amapLocation.getCity())) 
                location.city = amapLocation.getCity();
            if (callback != null) {
                callback.onLocation(location);
            }
        }
    }

    @Override
    public void onLocation(Location location) {

    }

    @Override
    public void onAddressResolved(Location location) {

    }
}
