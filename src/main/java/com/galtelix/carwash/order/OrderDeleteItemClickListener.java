/*
 * Handles a tap on one cancel-reason row as a single choice. It stores that row's reason string on
 * the activity and resets every row in reasonContainer to the unselected image and black text. It
 * then gives the tapped row the selected image and the login colour.
 */
package com.galtelix.carwash.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtelix.carwash.R;

class OrderDeleteItemClickListener implements View.OnClickListener {

	final OrderDeleteActivity activity;
	final String selected;

	OrderDeleteItemClickListener(final OrderDeleteActivity activity,
			final String selected) {
		this.activity = activity;
		this.selected = selected;
	}

	@Override
	public void onClick(View v) {
		activity.reason = selected;
		// The reset covers every child, including the tapped row, so after any click exactly the
		// tapped row is highlighted.
		for (int i = 0; i < activity.reasonContainer.getChildCount(); i++) {
			View childView = activity.reasonContainer.getChildAt(i);
			View icon = childView.findViewById(R.id.select);
			View radio = childView.findViewById(R.id.reason);
			// The instanceof checks let rows that lack these views pass through untouched.
			if (icon != null && icon instanceof ImageView) {
				((ImageView) icon).setImageResource(R.drawable.tag_bg_nor);
			}
			if (radio != null && radio instanceof TextView) {
				((TextView) radio).setTextColor(activity.getResources()
						.getColor(R.color.black));
			}
		}
		// These casts are unchecked, so the tapped view must contain both a select ImageView and a
		// reason TextView.
		ImageView icon = (ImageView) v.findViewById(R.id.select);
		TextView radio = (TextView) v.findViewById(R.id.reason);
		radio.setTextColor(activity.getResources().getColor(R.color.login));
		icon.setImageResource(R.drawable.tag_bg_sel);
	}

}
