/*
 * Holds one grid cell's image and overlay views, kept as the cell's tag, plus the owning adapter.
 */
package com.galtelix.carwash.adapter;

import android.view.View;
import android.widget.ImageView;

class PhotoViewHolder {
    ImageView photoView;
    View overlayView;
    final PhotoGridAdapter owner;

    PhotoViewHolder(PhotoGridAdapter owner) {
        this.owner = owner;
    }
}
