/*
 * Handles a tap on the trailing entry of the car rows that CarListRefresher2 builds. If the
 * holder's adapter has cars left to pick, it opens the car selection dialog; otherwise it starts
 * CarActivity with type 0, source 1 and request code 3.
 */
package com.galtelix.carwash.main;

import android.os.Bundle;
import android.view.View;

import com.galtelix.carwash.car.CarActivity;

class AddCarClick implements View.OnClickListener {
    final CarListRefresher2 owner;

    AddCarClick(CarListRefresher2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The adapter holds the cars not already shown inline, so a null or empty adapter means
        // the dialog would have nothing to offer.
        if (owner.holder.carAdapter != null && owner.holder.carAdapter.getCount() > 0) {
            owner.holder.showCarSelectDialog();
        } else {
            Bundle params = new Bundle();
            params.putInt("type", 0);
            params.putInt("source", 1);
            owner.holder.activity.openActivityWithExtras(CarActivity.class, false, params, 3);
        }
    }
}
