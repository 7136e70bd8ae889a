/*
 * Finishes CarTypeActivity when a kind row is tapped, returning result code 38 with brand, series
 * and kind extras.
 */
package com.galtelix.carwash.car;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class KindItemClickListener implements AdapterView.OnItemClickListener {
	final CarTypeActivity activity;

	KindItemClickListener(CarTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.kind = activity.seriesAdapter.getKind(position);
		Intent intent = new Intent();
		// Brand and series come from fields set by earlier taps, and kind from this one; they are
		// passed as they stand.
		intent.putExtra("brand", activity.brand);
		intent.putExtra("series", activity.series);
		intent.putExtra("kind", activity.kind);
		activity.setResult(
				38,
				intent);
		activity.finish();
	}
}
