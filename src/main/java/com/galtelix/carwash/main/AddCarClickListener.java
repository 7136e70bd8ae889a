/*
 * Handles taps on the trailing row built by CarListRefresher. If the fragment's car adapter still
 * holds cars, it opens the service dialog; otherwise it launches CarActivity in add mode.
 */
package com.galtelix.carwash.main;

import android.os.Bundle;
import android.view.View;

import com.galtelix.carwash.car.CarActivity;

class AddCarClickListener implements View.OnClickListener {
  final CarListRefresher parent;

  AddCarClickListener(CarListRefresher parent) {
    this.parent = parent;
  }

  @Override
  public void onClick(View v) {
    // 如果是更多车辆，显示对话框
    if (parent.host.carAdapter != null && parent.host.carAdapter.getCount() > 0) {
      parent.host.showServiceDialog();
      // 添加车辆
    } else {
      // Uses the same extras (type 0, source 1) and trailing argument 3 as
      // AddCarFromDialogListener.
      Bundle bundle = new Bundle();
      bundle.putInt("type", 0); // 添加车辆
      bundle.putInt("source", 1);
      parent.host.activity2.openActivityWithExtras(CarActivity.class, false, bundle, 3);
    }
  }
}
