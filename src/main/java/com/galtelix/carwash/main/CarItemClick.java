/*
 * Handles a tap on one inline car row built by CarListRefresher2: that row's car becomes the
 * holder's currentCar, and the radio ticks are redrawn so only the tapped row looks selected.
 * Every row's tick is cleared first, then the row at the stored position is marked. That position
 * equals the car's child index because rows are added in order into a cleared container.
 */
package com.galtelix.carwash.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galtelix.carwash.R;
import com.galtelix.carwash.bean.Car;

class CarItemClick implements View.OnClickListener {
    final CarListRefresher2 owner;
    final Car car;
    final int position;

    CarItemClick(CarListRefresher2 owner, Car car, int position) {
        this.owner = owner;
        this.car = car;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        owner.holder.currentCar = car;
        for (int i = 0; i < owner.holder.carContainer.getChildCount(); i++) {
            View item = owner.holder.carContainer.getChildAt(i);
            // The trailing add/more entry is the only LinearLayout child and has no tick, so the
            // clearing pass leaves it alone.
            if (item instanceof LinearLayout) {
                // 新增车辆,或更多车辆
            } else {
                View tick = item.findViewById(R.id.imageview_tick2);
                if (tick != null) {
                    if (tick instanceof ImageView) {
                        ImageView imageView = (ImageView) tick;
                        imageView.setImageResource(R.drawable.ic_radio_unselected);
                    }
                }
            }
        }

        View item;
        // The bounds check keeps a stale position from reading past the container's current
        // children; in that case every tick stays cleared.
        if (position >= 0 && position < owner.holder.carContainer.getChildCount()) {
            item = owner.holder.carContainer.getChildAt(position);
            if (item instanceof RelativeLayout) {
                View tick = item.findViewById(R.id.imageview_tick2);
                if (tick != null && tick instanceof ImageView) {
                    ImageView imageView = (ImageView) tick;
                    imageView.setImageResource(R.drawable.ic_radio_selected);
                    if ("1".equals(car.getCar_type())) {
                    }
                }
            }
        }
    }
}
