/*
 * Handles taps on shop markers. Below ZOOM a tap only zooms to the marker. At or above ZOOM it
 * opens the shop's order or service screen, moves the pager to that shop, redraws the chosen and
 * previously chosen markers and centers the camera on the tap. It shares currentShop,
 * previousShop, selectedMarker and pagerUpdating with CarShopMapController.
 */
package com.galtelix.carwash.main;

import android.os.Bundle;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Marker;
import com.galtelix.carwash.bean.CarShop;
import com.galtelix.carwash.recharge.OrderRechargeActivity;
import com.galtelix.carwash.util.Logger;

class MarkerClickListener implements AMap.OnMarkerClickListener {

  final CarShopMapController owner;

  MarkerClickListener(CarShopMapController owner) {
    this.owner = owner;
  }

  @Override
  public boolean onMarkerClick(Marker marker) {
    Logger.logError("marker is click");
    CarShop shop = (CarShop) marker.getObject();
    // Markers with no CarShop object are ignored, though the click is still reported as consumed.
    if (shop != null) {
      // Below ZOOM the first click only zooms in. pendingFlag makes the next camera stop
      // reload shops with radius 2, and the shop is not opened.
      if (owner.lastZoom < owner.ZOOM) {
        owner.animateCameraZoom(marker.getPosition(),
                owner.ZOOM);
        owner.previousShop = owner.currentShop;
        owner.currentShop = shop;
        owner.pendingFlag = true;
      } else {
        Bundle bundle = new Bundle();
        bundle.putSerializable("carshop", shop);
        // shopType 0 opens OrderRechargeActivity with request code 1. Any other type opens
        // NurseActivityNew with service_type set and request code 68.
        if (owner.shopType == 0) {
          // Open
          owner.activity.openActivityWithExtras(OrderRechargeActivity.class,
              false, bundle, 1);
        } else {
          // Open
          bundle.putInt("service_type", owner.shopType);
          owner.activity.openActivityWithExtras(
              NurseActivityNew.class,
              false, bundle, 68);
        }

        int position = owner.shopAdapter.getShops().indexOf(shop);
        // The page moves only when the shop is in the adapter and not already current, and
        // pagerUpdating is set before setCurrentItem.
        if (position != -1 && owner.shopAdapter.getCount() > 0 && position != owner.shopPager
            .getCurrentItem()) {
          owner.pagerUpdating = true;
          owner.shopPager.setCurrentItem(position);
        }
        marker.setIcon(
            BitmapDescriptorFactory.fromView(owner.buildMarkerView(shop, true, marker)));
        marker.setToTop();
        shop.setSelect(true);
        marker.setObject(shop);
        owner.selectedMarker = marker;

        owner.previousShop = owner.currentShop;
        owner.currentShop = shop;
        Marker previousMarker = owner.findMarker(owner.previousShop);
        // The previous marker goes back to the unselected look with anchor 0.62, 1.0, unless the
        // same shop was tapped again.
        if (previousMarker != null &&
            !owner.previousShop.equals(owner.currentShop)) {
          previousMarker.setIcon(BitmapDescriptorFactory.fromView(owner
              .buildMarkerView(
                  owner.previousShop, false, previousMarker)));
          previousMarker.setAnchor(
              0.62F, 1.0F);
        }
        owner.moveCameraTo(marker.getPosition());
      }
    }
    // Returning true tells AMap the click has been handled.
    return true;
  }
}
