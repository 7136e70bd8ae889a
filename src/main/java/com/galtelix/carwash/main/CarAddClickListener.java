/*
 * Handles the add-car button in the car-picker ListDialog. When AppHelper.isWithinDebounce(500L)
 * returns false, it opens CarActivity with type 0 and source 1 under request code 3, then closes
 * the dialog.
 */
package com.galtelix.carwash.main;

import android.os.Bundle;
import android.view.View;

import com.galtelix.carwash.car.CarActivity;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.view.ListDialog;

class CarAddClickListener implements View.OnClickListener {
    final CarShopFragment fragment;
    final ListDialog dialog;

    CarAddClickListener(CarShopFragment fragment, ListDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Clicks inside the debounce window do nothing, so the dialog stays open.
        if (!AppHelper.isWithinDebounce(500L)) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 0);
            bundle.putInt("source", 1);
            fragment.activity2.openActivityWithExtras(CarActivity.class,
                    false, bundle, 3);
            dialog.dismiss();
        }

    }

}
