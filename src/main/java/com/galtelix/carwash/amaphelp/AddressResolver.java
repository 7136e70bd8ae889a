/*
 * Turns a latitude and longitude into a formatted street address and a city through the AMap
 * reverse-geocoding service. reverseGeocode starts an asynchronous query, and the result arrives
 * later in onRegeocodeSearched, which passes a Location to the callback set with setCallback.
 */
package com.galtelix.carwash.amaphelp;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

public class AddressResolver implements GeocodeSearch.OnGeocodeSearchListener {

    private GeocodeSearch geocodeSearch;
    private LocationCallback callback;

    public AddressResolver(Context context){
        geocodeSearch  = new GeocodeSearch(context);
        // Registering itself as the listener sends every search result from this GeocodeSearch
        // back to this object.
        geocodeSearch.setOnGeocodeSearchListener(this);
    }
    public void reverseGeocode(double latitude,double longitude){
        // 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        RegeocodeQuery query=new RegeocodeQuery(new LatLonPoint(latitude,longitude), 50, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
    }

    public void setCallback(LocationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int i) {
        // A result is delivered only when the result code is zero, the address is non-null and a
        // callback is set; any other result is dropped and the caller gets no failure signal.
        if(i==0 && result!=null && result.getRegeocodeAddress() != null && callback != null){
            String address = result.getRegeocodeAddress().getFormatAddress();
            String city = result.getRegeocodeAddress().getCity();
            // Latitude and longitude stay at 0.0 here; only street and city are filled.
            Location entity  = new Location();
            entity.street = address;
            entity.city = city;
            callback.onAddressResolved(entity);
        }
    }
}
