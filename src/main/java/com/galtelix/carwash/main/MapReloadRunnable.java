/*
 * Runnable that resets the helper's shop search and hides the loading indicator on its activity.
 */
package com.galtelix.carwash.main;

class MapReloadRunnable implements Runnable {

  final CarShopSearchHelper activity;

  MapReloadRunnable(CarShopSearchHelper activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.resetSearch();
    activity.activity.hideLoading();
  }
}
