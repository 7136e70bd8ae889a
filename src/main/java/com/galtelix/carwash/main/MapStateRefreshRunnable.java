/*
 * Runnable that asks the map controller to refresh its zoom state when run.
 */
package com.galtelix.carwash.main;

class MapStateRefreshRunnable implements Runnable {

  final CarShopMapController owner;

  MapStateRefreshRunnable(CarShopMapController owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.refreshZoom();
  }
}
