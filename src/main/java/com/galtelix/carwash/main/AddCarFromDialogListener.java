/*
 * Launches CarActivity in add mode from a button inside a ListDialog, then closes that dialog.
 */
package com.galtelix.carwash.main;

import android.os.Bundle;
import android.view.View;

import com.galtelix.carwash.car.CarActivity;
import com.galtelix.carwash.view.ListDialog;

class AddCarFromDialogListener implements View.OnClickListener {
  final NurseHolder1 holder;
  final ListDialog   dialog;

  AddCarFromDialogListener(NurseHolder1 holder, ListDialog dialog) {
    this.holder = holder;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    // A tap inside the 500 debounce window returns early, before the dialog is dismissed, so the
    // dialog stays open.
    if (com.galtelix.carwash.util.AppHelper.isWithinDebounce(500))
      return;
    Bundle bundle = new Bundle();
    bundle.putInt("type", 0); // 添加车辆
    bundle.putInt("source", 1);
    holder.activity.openActivityWithExtras(CarActivity.class, false, bundle, 3);
    dialog.dismiss();
  }

}
