/*
 * Caches the three child views of one brand row between getView calls.
 */
package com.galtelix.carwash.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class BrandViewHolder {
	TextView nameView;
	ImageView logoView;
	TextView letterView;
}
