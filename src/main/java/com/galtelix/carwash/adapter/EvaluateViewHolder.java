/*
 * Caches the phone, time, content and star views of one review row, attached as the row's tag for
 * reuse.
 */
package com.galtelix.carwash.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class EvaluateViewHolder {
	final EvaluateAdapter adapter;
	TextView phone;
	TextView time;
	TextView content;
	LinearLayout stars;
	EvaluateViewHolder(EvaluateAdapter adapter) {
		this.adapter = adapter;
	}
}
