/*
 * Handles the save reply on the car-shop info screen. Message 31 goes to dispatch with code 0.
 * Code 0 shows a "保存成功" toast through baseActivity, calls saveValue and then onBackPressed. Other
 * messages are ignored.
 */
package com.galtelix.carwash.setting;

import android.os.Message;
import android.widget.Toast;

import com.galtelix.carwash.util.MessageDispatchHandler;
import com.galtelix.carwash.view.Toaster;

class InfoCarShopHandler extends MessageDispatchHandler
{
	final InfoCarShopActivity activity;

	InfoCarShopHandler(InfoCarShopActivity activity)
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
		switch (msg.what)
		{
		case 31:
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
			Toaster.show(activity.baseActivity, "保存成功", Toast.LENGTH_SHORT);
			activity.saveValue();
			activity.onBackPressed();
			break;
		}
	}
}
