/*
 * Passes each touch on its view to shopPager and reports the event as consumed exactly when the
 * pager's dispatchTouchEvent returns true.
 */
package com.galtelix.carwash.main;

import android.view.MotionEvent;
import android.view.View;

/**
 * Forwards touch events to the shop pager.
 */
class MapTouchListener implements View.OnTouchListener {

  final CarShopMapController owner;

  MapTouchListener(CarShopMapController owner) {
    this.owner = owner;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    return owner.shopPager.dispatchTouchEvent(event);
  }

}
