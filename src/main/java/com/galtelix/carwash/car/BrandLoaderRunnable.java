/*
 * Loads every Brand row from the activity's database, ordered by the LETTER column, into
 * carTypeAdapter. A null result adds nothing, and a DbException is only printed.
 */
package com.galtelix.carwash.car;

import com.galtelix.carwash.bean.Brand;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

class BrandLoaderRunnable implements Runnable {

	final CarTypeActivity activity;

	BrandLoaderRunnable(CarTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			List<Brand> brands = activity.dbUtils.findAll(Selector.from(Brand.class).orderBy("LETTER"));
			if(brands!=null){
				activity.carTypeAdapter.addBrands(brands);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
};
