/*
 * Holds the name view of one SeriesAdapter row for recycling.
 */
package com.galtelix.carwash.adapter;

import android.widget.TextView;

class SeriesViewHolder {
  final SeriesAdapter adapter;

  SeriesViewHolder(SeriesAdapter seriesAdapter) {
    adapter = seriesAdapter;
  }

  TextView name;
}
