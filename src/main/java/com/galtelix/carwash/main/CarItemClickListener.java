/*
 * Marks one car row in the fragment's car list as selected. It stores the row's car as the
 * fragment's selectedCar and resets every non-LinearLayout row's camera image to the default
 * drawable. It then sets the selected drawable on the row at the stored position.
 */
package com.galtelix.carwash.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galtelix.carwash.R;
import com.galtelix.carwash.bean.Car;

class CarItemClickListener implements View.OnClickListener {
  final CarListRefresher parent;
  final Car              car;
  final int              position;

  CarItemClickListener(CarListRefresher parent, Car car, int position) {
    this.parent = parent;
    this.car = car;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    parent.host.selectedCar = car;
    for (int i = 0; i < parent.host.carListLayout.getChildCount(); i++) {
      View view = parent.host.carListLayout.getChildAt(i);
      // The LinearLayout child is the add/more row that CarListRefresher appends. Only the
      // RelativeLayout car rows carry a selection image, so only they are reset.
      if (!(view instanceof LinearLayout)) {
        View imageView = view.findViewById(R.id.car_camera_layout);
        if (imageView != null && imageView instanceof ImageView) {
          ((ImageView) imageView).setImageResource(R.drawable.default_item);
        }
      }
    }
    // position is the row's index at build time. The bounds check skips the highlight if the
    // layout now has fewer children.
    if (position >= 0
        && position < parent.host.carListLayout.getChildCount()) {
      View view = parent.host.carListLayout.getChildAt(position);
      if (view instanceof RelativeLayout) {
        View imageView = view.findViewById(R.id.car_camera_layout);
        if (imageView != null && imageView instanceof ImageView) {
          ((ImageView) imageView).setImageResource(R.drawable.car_selected_image);
          if ("1".equals(car.getCar_type())) {
          }
        }
      }
    }
  }
}
