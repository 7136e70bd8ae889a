/*
 * Runnable posted after a camera stop: it refreshes the zoom display, then records currentZoom as
 * lastZoom.
 */
package com.galtelix.carwash.main;

class CameraZoomRunnable implements Runnable {

  final MapCameraChangeListener owner;

  CameraZoomRunnable(MapCameraChangeListener owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.owner.refreshZoom();
    owner.owner.lastZoom = owner.owner.currentZoom;
  }
}
