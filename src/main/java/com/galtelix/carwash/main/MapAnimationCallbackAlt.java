package com.galtelix.carwash.main;

import com.amap.api.maps.AMap;

/**
 * 动画播放回调
 */
class MapAnimationCallbackAlt implements AMap.CancelableCallback {

  final CarShopMapController owner;

  MapAnimationCallbackAlt(CarShopMapController owner) {
    this.owner = owner;
  }

  @Override
  public void onCancel() {

  }

  @Override
  public void onFinish() {

  }
}
