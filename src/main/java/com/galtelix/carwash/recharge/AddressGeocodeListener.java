/*
 * Reverse-geocode listener for AddressActivity. A failed or empty result only calls dpd. A usable
 * result puts a current-location POI into the adapter and starts the nearby POI search. That POI
 * is built from the position and street cached in AppHelper.location, not from the geocode result,
 * which is only checked for presence.
 */
package com.galtelix.carwash.recharge;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.galtelix.carwash.util.AppHelper;

class AddressGeocodeListener implements GeocodeSearch.OnGeocodeSearchListener {
    final AddressActivity activity;

    AddressGeocodeListener(AddressActivity addressActivity) {
        this.activity = addressActivity;
    }

    @Override // com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // Status 0 is the only code taken as success, and the result must carry a formatted
        // address; any missing level ends here.
        if (i != 0 || regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null || regeocodeResult.getRegeocodeAddress().getFormatAddress() == null) {
            this.activity.dpd();
            return;
        }
        PoiItem mCurrentPoi = new PoiItem("当前位置：", new LatLonPoint(AppHelper.location.latitude, AppHelper.location.longitude), "当前位置：", AppHelper.location.street);
        this.activity.poiAdapter.insertItem(mCurrentPoi);
        this.activity.searchNearbyPois();
    }

    /**
     * Forward geocoding is not requested through this listener, so this callback does nothing.
     */
    @Override // com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
    }
}
