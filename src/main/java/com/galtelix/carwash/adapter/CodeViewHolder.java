/*
 * Caches the logo, text and background views of one coupon row, stored as the row's tag so
 * CodeAdapter can refill a recycled row without looking its views up again.
 */
package com.galtelix.carwash.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class CodeViewHolder {
	final CodeAdapter adapter;
	ImageView logo;
	TextView name;
	TextView price;
	TextView codeName;
	TextView rule;
	TextView validity;
	TextView payFlag;
	RelativeLayout background;

	CodeViewHolder(CodeAdapter adapter) {
		this.adapter = adapter;
	}
}
