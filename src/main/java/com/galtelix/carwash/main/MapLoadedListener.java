/*
 * Map-loaded callback whose only effect is writing an error-level log entry when the map finishes
 * loading.
 */
package com.galtelix.carwash.main;

import com.amap.api.maps.AMap;
import com.galtelix.carwash.util.Logger;

/**
 * 地图加载监测.
 */
class MapLoadedListener implements AMap.OnMapLoadedListener {

  final CarShopMapController owner;

  MapLoadedListener(CarShopMapController owner) {
    this.owner = owner;
  }

  @Override
  public void onMapLoaded() {
    Logger.logError("onMapLoaded");
  }
}
