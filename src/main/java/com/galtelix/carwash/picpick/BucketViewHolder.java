/*
 * Caches the child views of one bucket row, found once at inflate time and kept in the row's tag.
 */
package com.galtelix.carwash.picpick;

import android.widget.ImageView;
import android.widget.TextView;

class BucketViewHolder {

    final BucketAdapter adapter;
    ImageView thumbnail;
    ImageView checkMark;
    TextView nameText;
    TextView countText;

    BucketViewHolder(BucketAdapter adapter) {
        this.adapter = adapter;
    }
}
