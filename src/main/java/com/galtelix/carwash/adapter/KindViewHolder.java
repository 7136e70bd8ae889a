/*
 * Holds the name view of one kind row so that recycled rows can reuse it.
 */
package com.galtelix.carwash.adapter;

import android.widget.TextView;

class KindViewHolder {
	final KindAdapter adapter;
	TextView name;
	KindViewHolder(KindAdapter adapter) {
		this.adapter = adapter;
	}
}
