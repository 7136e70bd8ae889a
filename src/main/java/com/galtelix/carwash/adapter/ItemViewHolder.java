/*
 * Caches one row's title and subtitle views, tied to its owning PoiItemAdapter.
 */
package com.galtelix.carwash.adapter;

import android.widget.TextView;

class ItemViewHolder {
  final PoiItemAdapter owner;

  ItemViewHolder(PoiItemAdapter adapter) {
    owner = adapter;
  }

  TextView title;
  TextView subtitle;
}
