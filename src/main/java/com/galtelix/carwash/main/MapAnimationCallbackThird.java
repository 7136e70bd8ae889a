package com.galtelix.carwash.main;

import com.amap.api.maps.AMap;

/**
 * 动画播放回调
 */
class MapAnimationCallbackThird implements AMap.CancelableCallback {

  final CarShopMapController owner;

  MapAnimationCallbackThird(CarShopMapController owner) {
    this.owner = owner;
  }

  @Override
  public void onCancel() {

  }

  @Override
  public void onFinish() {

  }
}
