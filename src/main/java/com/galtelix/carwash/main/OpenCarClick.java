/*
 * Opens CarActivity from a MessageDialog to edit the holder's current car, passing the Car itself
 * with type 1, source 1 and request code 12. The dialog is dismissed afterward.
 */
package com.galtelix.carwash.main;

import android.os.Bundle;
import android.view.View;

import com.galtelix.carwash.car.CarActivity;

class OpenCarClick implements View.OnClickListener {
    final NurseHolder1 holder;
    final com.galtelix.carwash.view.MessageDialog dialog;

    OpenCarClick(NurseHolder1 holder, com.galtelix.carwash.view.MessageDialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Bundle params = new Bundle();
        // putSerializable accepts null, so with no currentCar set the extra reaches CarActivity as
        // null.
        params.putSerializable("car", holder.currentCar);
        params.putInt("type", 1);
        params.putInt("source", 1);
        holder.activity.openActivityWithExtras(CarActivity.class, false, params, 12);
        dialog.dismiss();
    }
}
