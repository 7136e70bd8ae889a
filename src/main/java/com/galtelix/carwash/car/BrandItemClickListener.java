/*
 * Handles a tap on a brand row in CarTypeActivity. It records the chosen brand and shows its name
 * on the brand button. It then refills brandAdapter with that brand's series from the local
 * database. Finally it opens the brand sliding layer and closes the series layer.
 */
package com.galtelix.carwash.car;

import android.view.View;
import android.widget.AdapterView;

import com.galtelix.carwash.bean.Series;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

class BrandItemClickListener implements AdapterView.OnItemClickListener {

	final CarTypeActivity activity;

	BrandItemClickListener(CarTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.brand = activity.carTypeAdapter.getBrand(position);
		activity.brandButton.setText(activity.brand.getName());

		// Series are cleared before the lookup, so when the query throws DbException or returns
		// null, nothing is added afterwards.
		activity.brandAdapter.clearSeries();
		try {
			List<Series> series = activity.dbUtils.findAll(Selector.from(Series.class).where(
							"BRAND_ID", "=", activity.brand.getBrand_id()));
			if(series!=null){
				activity.brandAdapter.addSeries(series);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}

		if (!activity.brandSlidingLayer.isOpened()) {
			activity.brandSlidingLayer.open(true);
		}

		if (activity.seriesSlidingLayer.isOpened()) {
			activity.seriesSlidingLayer.close(true);
		}
	}
}
