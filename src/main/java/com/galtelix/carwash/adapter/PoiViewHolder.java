/*
 * Holds the views of one list row (icon, title, subtitle, detail, badge and container) plus the
 * CarListAdapter given as owner.
 */
package com.galtelix.carwash.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class PoiViewHolder {
    ImageView iconView;
    TextView titleView;
    TextView subtitleView;
    TextView detailView;
    ImageView badgeView;
    LinearLayout containerLayout;
    final CarListAdapter owner;

    PoiViewHolder(CarListAdapter owner) {
        this.owner = owner;
    }
}
