/*
 * Item click handler of the car picker dialog. It makes the car at the clicked position the
 * selected car and stores its id under "carid" in the app settings. It then redraws the car list
 * and closes the dialog.
 */
package com.galtelix.carwash.recharge;

import android.view.View;
import android.widget.AdapterView;

import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.view.ListDialog;

class CarItemClickListener implements AdapterView.OnItemClickListener {
    final ListDialog dialog;
    final OrderRechargeActivity activity;

    CarItemClickListener(OrderRechargeActivity activity, ListDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks within 500 ms of the previous one are ignored, so one tap cannot select and
        // redraw twice.
        if (!AppHelper.isWithinDebounce(500L)) {
            this.activity.selectedCar = this.activity.carListAdapter.getCar(position);
            BaseApplication.getInstance().getSettings().edit().putString("carid", this.activity.selectedCar.getCar_id()).commit();
            // The list is redrawn only after selectedCar is set, so the new choice is what
            // showCars sees.
            this.activity.showCars(this.activity.carList);
            this.dialog.dismiss();
        }
    }
}
