/*
 * Click handler for the add-car entry of the car picker dialog. It opens CarActivity in type 0
 * with request code 3, then closes the dialog.
 */
package com.galtelix.carwash.recharge;

import android.os.Bundle;
import android.view.View;

import com.galtelix.carwash.car.CarActivity;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.view.ListDialog;

class AddCarClickListener implements View.OnClickListener {
    final ListDialog dialog;
    final OrderRechargeActivity activity;

    AddCarClickListener(OrderRechargeActivity activity, ListDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // A click within 500 ms of the previous one is ignored, so a double tap cannot open
        // CarActivity twice or dismiss the dialog early.
        if (!AppHelper.isWithinDebounce(500L)) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 0);
            this.activity.turnToActivity(CarActivity.class, false, bundle, 3);
            this.dialog.dismiss();
        }
    }
}
