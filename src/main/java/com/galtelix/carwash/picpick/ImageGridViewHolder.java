/*
 * Caches one grid cell's thumbnail, check mark and name views, found once when the cell is
 * inflated.
 */
package com.galtelix.carwash.picpick;

import android.widget.ImageView;
import android.widget.TextView;

class ImageGridViewHolder {

    final ImageGridAdapter adapter;
    ImageView thumbnail;
    ImageView checkMark;
    TextView nameText;

    ImageGridViewHolder(ImageGridAdapter adapter) {
        this.adapter = adapter;
    }
}
