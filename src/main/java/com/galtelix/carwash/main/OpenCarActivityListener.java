/*
 * Opens CarActivity to edit the fragment's selected car, then closes the dialog. The car goes in
 * the serializable "car" extra with type 1 and source 1, and the trailing argument is 12.
 */
package com.galtelix.carwash.main;

import android.os.Bundle;
import android.view.View;

import com.galtelix.carwash.car.CarActivity;
import com.galtelix.carwash.view.MessageDialog;

class OpenCarActivityListener implements View.OnClickListener {
  final CarShopFragment host;
  final MessageDialog   dialog;

  OpenCarActivityListener(CarShopFragment host, MessageDialog dialog) {
    this.host = host;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    Bundle bundle = new Bundle();
    bundle.putSerializable("car", host.selectedCar);
    bundle.putInt("type", 1);
    bundle.putInt("source", 1);
    host.openActivity(CarActivity.class, bundle, 12);
    dialog.dismiss();
  }
}
