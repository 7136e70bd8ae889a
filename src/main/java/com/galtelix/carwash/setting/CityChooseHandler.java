/*
 * Receives replies on the city-choose screen: every message first calls activity.dpd(), and
 * message 44 goes to dispatch tagged with code 0, the code handleResult's case 0 handles. That
 * case takes the city list from msg.obj and, when it is not null, starts a CitySortTask that sorts
 * it off the main thread before the adapter gets it.
 */
package com.galtelix.carwash.setting;

import android.os.Message;

import com.galtelix.carwash.bean.City;
import com.galtelix.carwash.util.MessageDispatchHandler;

import java.util.List;

class CityChooseHandler extends MessageDispatchHandler
{
	final CityChooseActivity activity;

	CityChooseHandler(CityChooseActivity activity)
	{
		this.activity = activity;
	}

	/*
	 * @see com.galtelix.carwash.util.MessageDispatchHandler#handleMessage(android
	 * .os.Message)
	 */
	@Override
	public void handleMessage(Message msg)
	{
		activity.dpd();
		switch (msg.what)
		{
		case 44:
			dispatch(msg, 0);
			break;
		}
	}

	/*
	 * @see
	 * com.galtelix.carwash.util.MessageDispatchHandler#handleResult(android.os
	 * .Message, int)
	 */
	@Override
	public void handleResult(Message msg, int what)
	{
		switch (what)
		{
		case 0:
			// Unchecked cast; a null list starts no task, so the adapter keeps what it had.
			List<City> cities = (List<City>) msg.obj;
			if (cities != null)
			{
				// 开启异步任务，对城市列表排序
				new CitySortTask(CityChooseHandler.this).execute(cities);
			}
			break;
		}
	}
}
