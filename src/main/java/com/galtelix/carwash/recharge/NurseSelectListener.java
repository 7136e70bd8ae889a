/*
 * Time picker callback that copies the chosen city name, pickup address and return address into
 * the recharge activity's fields, replacing any earlier picks.
 */
package com.galtelix.carwash.recharge;

import com.galtelix.carwash.view.TimeChangeListener;

class NurseSelectListener implements TimeChangeListener {
  final NurseRechargeActivity activity;

  NurseSelectListener(NurseRechargeActivity nRA) {
    activity = nRA;
  }

  @Override
  public void onTimeSelected(String cityName, String pickupAddress, String returnAddress) {
    this.activity.cityName = cityName;
    this.activity.pickupAddress = pickupAddress;
    this.activity.returnAddress = returnAddress;
  }
}
