/*
 * Caches one city row's letter and name views, kept as the row's tag so that recycled rows skip
 * the lookups.
 */
package com.galtelix.carwash.adapter;

import android.widget.TextView;

class CityViewHolder {
	final CityAdapter adapter;
	TextView letterView;
	TextView nameView;
	CityViewHolder(CityAdapter adapter) {
		this.adapter = adapter;
	}
}
