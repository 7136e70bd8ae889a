/*
 * Applies a car picked in the ListDialog. It stores the car as selectedCar and saves its id as
 * "carid", and saves the previous currentCar id as "lastcarid". It then asks the navigator to
 * refresh the cars and closes the dialog. Repeat taps inside the debounce window are ignored.
 */
package com.galtelix.carwash.main;

import android.view.View;
import android.widget.AdapterView;

import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.view.ListDialog;

class CarSelectListener implements AdapterView.OnItemClickListener {
  final CarShopFragment host;
  final ListDialog      dialog;

  CarSelectListener(CarShopFragment host, ListDialog dialog) {
    this.host = host;
    this.dialog = dialog;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position,
      long id) {
    // 防抖
    if (AppHelper.isWithinDebounce(500))
      return;
    // position indexes the adapter, which CarListRefresher fills with the cars not shown inline.
    host.selectedCar = host.carAdapter.getCar(position);
    BaseApplication.getInstance().getSettings().edit()
                   .putString("carid", host.selectedCar.getCar_id()).commit();
    if (host.currentCar != null) {
      BaseApplication.getInstance().getSettings().edit()
                     .putString("lastcarid", host.currentCar.getCar_id())
                     .commit();
    }
    host.activity2.navigator.refreshCars();
    dialog.dismiss();
  }
}
