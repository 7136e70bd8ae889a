/*
 * Click on the car row. With no adapter or an empty car list, it opens CarActivity in type 0 with
 * request code 3 so a car can be added; otherwise it shows the picker of existing cars.
 */
package com.galtelix.carwash.recharge;

import android.os.Bundle;
import android.view.View;

import com.galtelix.carwash.car.CarActivity;

class CarListClickListener implements View.OnClickListener {
    final OrderRechargeActivity activity;

    CarListClickListener(OrderRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.carListAdapter == null || this.activity.carListAdapter.getCount() <= 0) {
            Bundle carBundle = new Bundle();
            carBundle.putInt("type", 0);
            this.activity.turnToActivity(CarActivity.class, false, carBundle, 3);
            return;
        }
        this.activity.showCarPicker();
    }
}
