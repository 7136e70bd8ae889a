/*
 * Applies a pick from the car selection dialog. The chosen adapter car becomes the default, its id
 * is saved as "carid", and the previous selectedCar's id is saved as "lastcarid". The holder then
 * rebuilds its car rows and the dialog closes.
 */
package com.galtelix.carwash.main;

import android.view.View;
import android.widget.AdapterView;

import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.util.AppHelper;

class CarSelectItemClick implements AdapterView.OnItemClickListener {
    final NurseHolder1 holder;
    final com.galtelix.carwash.view.ListDialog dialog;

    CarSelectItemClick(NurseHolder1 holder, com.galtelix.carwash.view.ListDialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // A second tap within 500 ms is ignored, so the settings are not written twice.
        if (AppHelper.isWithinDebounce(500L)) return;
        holder.currentCar = holder.carAdapter.getCar(position);
        // commit() writes synchronously, so both ids are stored before the rows are rebuilt.
        BaseApplication.getInstance().getSettings().edit().putString("carid", holder.currentCar.getCar_id()).commit();
        if (holder.selectedCar != null) {
            BaseApplication.getInstance().getSettings().edit().putString("lastcarid", holder.selectedCar.getCar_id()).commit();
        }
        holder.updateCarsView(holder.cars);
        dialog.dismiss();
    }
}
