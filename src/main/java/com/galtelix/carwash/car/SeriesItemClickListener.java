/*
 * Finishes CarTypeActivity when a series row is tapped, returning result code 38 with brand and
 * series but no kind. KindItemClickListener uses the same code with a kind added.
 */
package com.galtelix.carwash.car;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SeriesItemClickListener implements AdapterView.OnItemClickListener {
	final CarTypeActivity activity;

	SeriesItemClickListener(CarTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.series = activity.brandAdapter.getSeriesAt(position);
		Intent intent = new Intent();
		intent.putExtra("brand", activity.brand);
		intent.putExtra("series", activity.series);
		activity.setResult(38, intent);
		activity.finish();
	}
}
