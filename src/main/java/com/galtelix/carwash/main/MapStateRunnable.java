/*
 * Posted runnable whose only job is calling refreshZoom on the map controller.
 */
package com.galtelix.carwash.main;

class MapStateRunnable implements Runnable {

  final CarShopMapController owner;

  MapStateRunnable(CarShopMapController owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.refreshZoom();
  }
}
