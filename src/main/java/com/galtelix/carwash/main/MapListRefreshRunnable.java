/*
 * Runnable that shows the popup on the owner's activity, which must be a MapListActivity or the
 * cast fails.
 */
package com.galtelix.carwash.main;

class MapListRefreshRunnable implements Runnable {

  final CarShopMapController owner;

  MapListRefreshRunnable(CarShopMapController owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    ((MapListActivity)owner.activity).showPopup();
  }
}
