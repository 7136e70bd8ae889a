/*
 * Caches every view of one insurance row that InsuranceAdapter fills, including the container into
 * which quote rows are rebuilt. It is stored as the row's tag so that recycled rows skip the
 * lookups.
 */
package com.galtelix.carwash.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class InsuranceViewHolder {

	final InsuranceAdapter adapter;

	ImageView photo;
	ImageView actionButton;
	LinearLayout memberLayout;
	LinearLayout photoLayout;

	ImageView suggestIcon;
	TextView insuranceNo;
	TextView suggestText;
	TextView carNo;
	TextView memberName;
	TextView sbNo;
	TextView fdjNo;
	TextView cid;
	TextView userPhone;
	LinearLayout suggestLayout;

	InsuranceViewHolder(InsuranceAdapter adapter) {
		this.adapter = adapter;
	}

}
