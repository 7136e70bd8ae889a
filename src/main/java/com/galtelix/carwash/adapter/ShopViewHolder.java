/*
 * Holds the views of one shop row so that ShopAdapter can refill a recycled row without finding
 * each view again; owner ties the holder to the adapter that built it.
 */
package com.galtelix.carwash.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtelix.carwash.view.RoundedImageView;

/**
 * Row view cache for ShopAdapter, filled once on inflate.
 */
class ShopViewHolder {
	RoundedImageView logoView;
	ImageView badgeView;
	TextView originalPriceText;
	TextView memberPriceText;
	TextView nameText;
	TextView detailText;
	TextView distanceText;
	TextView extraText;
	TextView evaluationCountText;
	LinearLayout ratingLayout;
	LinearLayout backgroundLayout;
	final ShopAdapter owner;

	ShopViewHolder(ShopAdapter owner) {
		this.owner = owner;
	}
}
