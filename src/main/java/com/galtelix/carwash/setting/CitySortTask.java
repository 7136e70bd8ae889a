package com.galtelix.carwash.setting;

import android.os.AsyncTask;

import com.galtelix.carwash.bean.City;

import java.util.Collections;
import java.util.List;

/**
 * Sorts the city list on a worker thread and passes the result to cityAdapter on the main thread.
 */
class CitySortTask extends AsyncTask<List<City>, Integer, List<City>>
{
	final CityChooseHandler handler;

	CitySortTask(CityChooseHandler handler)
	{
		this.handler = handler;
	}

	protected List<City> sortCities(List<City>... params)
	{
		List<City> cities = params[0];
		if (cities != null)
		{
			// Sorts in place, so the list from the reply is itself reordered. A null list passes
			// through to addCities unchanged.
			Collections.sort(cities, new CityComparator(handler.activity));// 排序
		}
		return cities;
	}

	/**
	 * 在AsyncTask中执行方法为工作线程（从线程池中，非UI线程）
	 */
	@Override
	protected List<City> doInBackground(List<City>... params)
	{
		return sortCities(params);
	}

	/**
	 * 主线程
	 */
	@Override
	protected void onPostExecute(List<City> cities)
	{
		showCities(cities);
	}

	/**
	 * 主线程
	 */
	protected void showCities(List<City> cities)
	{
		handler.activity.cityAdapter.addCities(cities);
	}
}
