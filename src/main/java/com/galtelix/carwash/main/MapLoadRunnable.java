/*
 * Runnable that resets the helper's shop search, then hides its activity's loading indicator.
 */
package com.galtelix.carwash.main;

class MapLoadRunnable implements Runnable {

  final CarShopSearchHelper activity;

  MapLoadRunnable(CarShopSearchHelper activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.resetSearch();
    activity.activity.hideLoading();
  }
}
