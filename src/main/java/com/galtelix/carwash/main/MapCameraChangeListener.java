/*
 * Decides, at the end of each map camera move, whether to reload shops around the new center or
 * only refresh the zoom display, then sets the zoom button icons and the scale label. It reads and
 * writes state shared on CarShopMapController: currentZoom, targetLatLng, distanceToTarget,
 * pendingFlag and lastZoom. A reload is requested in two cases. The first is when no load is
 * running and either the center moved or the radius changed by more than a margin. The second is
 * when a marker click has set pendingFlag.
 */
package com.galtelix.carwash.main;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.galtelix.carwash.R;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Logger;

/**
 * 地图缩放监测.
 */
class MapCameraChangeListener implements AMap.OnCameraChangeListener {

  final CarShopMapController owner;

  MapCameraChangeListener(CarShopMapController owner) {
    this.owner = owner;
  }

  @Override
  public void onCameraChange(CameraPosition arg0) {

  }

  @Override
  public void onCameraChangeFinish(CameraPosition arg0) {
    Logger.logError("onCameraChangeFinish  markers = " + owner.shopMarkers.size());
    // Camera stops before AppHelper.location is known change no state at all.
    if (null != AppHelper.location) {
      owner.currentZoom = arg0.zoom;

      LatLng target = owner.aMap.getCameraPosition().target;
      float round = owner.getTopDistance(target);
      // depz is round minus getCenterDistance(target). It is the threshold that both the moved
      // distance and the radius change must exceed.
      float depz = round - owner.getCenterDistance(target);
      float distance = 0F;

      // On the first stop targetLatLng is null, so distance stays 0 and only a radius change or
      // pendingFlag can trigger a load.
      if (owner.targetLatLng != null) {
        distance = AMapUtils.calculateLineDistance(owner.targetLatLng, target);
      }

      Logger.logError("latitude = " + target.latitude + " longitude = " + target.longitude
          + "  currentZoom = " + owner.currentZoom + " currentRound - lastRound ="
          + round + " - " + owner.distanceToTarget + " = "
          + (round - owner.distanceToTarget)
          + " dept = " + depz);
      // Precedence puts pendingFlag outside the isLoading test, so a pending reload runs even
      // while loading. Example: with depz 0.5, a previous round of 3.0 and a new round of 3.8
      // differ by 0.8, which exceeds 0.5 and triggers a load.
      if (!owner.isLoading && (owner.toKm(distance) > depz || Math.abs(round
          - owner.distanceToTarget) > depz) || owner.pendingFlag) {
        // A pending reload uses a fixed radius of 2 and clears the flag, so it happens only once.
        if (owner.pendingFlag) {
          owner.pendingFlag = false;
          owner.requestCarShops(target, 2F);
        } else {
          owner.requestCarShops(target, round);
        }
        
      } else {
       
        // With no reload, the zoom refresh and the lastZoom update are posted to the handler.
        owner.handler.post(new CameraZoomRunnable(this));
      }

      // Stored after the decision so the next stop compares against this center and radius.
      owner.distanceToTarget = round;
      owner.targetLatLng = target;

      if (owner.lastZoom >= owner.aMap.getMaxZoomLevel()) {
        owner.zoomInButton.setImageResource(R.drawable.btn_zoom_in_disabled);
      } else {
        owner.zoomInButton.setImageResource(R.drawable.btn_zoom_in);
      }
      if (owner.lastZoom <= owner.aMap.getMinZoomLevel()) {
        owner.zoomOutButton.setImageResource(R.drawable.btn_zoom_out_decable);
      } else {
        owner.zoomOutButton.setImageResource(R.drawable.btn_zoom_out);
      }

      Logger.logError("**************distance = "+distance);
      try{
    	  // titles is indexed by lastZoom minus 3, so zoom 15 reads titles[12]. An out-of-range
    	  // index lands in the catch, which shows 5m at zoom 20 or above and 1000Km otherwise.
    	  owner.infoText.setText(owner.titles[(int) (owner.lastZoom - 3)]);
      }catch(Exception e){
    	  if(owner.lastZoom >= 20){
    		  owner.infoText.setText("5m");
    	  }else{
    		  owner.infoText.setText("1000Km");
    	  }
    	  
      }
      Logger.logError(owner.aMap.getMaxZoomLevel()+"onCameraChangeFinish ------" + arg0.zoom
          + "   bili = " + owner.infoText.getText().toString());
    }
  }
}
