/*
 * Holds one shop row's views plus the owning adapter; CarShopAdapter finds the views once, when it
 * inflates the row, and stores the holder as the row's tag.
 */
package com.galtelix.carwash.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class CarShopViewHolder {
    ImageView logoView;
    TextView nameView;
    TextView addressView;
    TextView distanceView;
    TextView introView;
    LinearLayout ratingLayout;
    final CarShopAdapter owner;

    CarShopViewHolder(CarShopAdapter owner) {
        this.owner = owner;
    }
}
