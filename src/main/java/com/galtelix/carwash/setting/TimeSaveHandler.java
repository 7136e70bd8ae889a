/*
 * Handles the save reply on the business-hours screen. Message 31 goes to dispatch with code 0.
 * Code 0 shows a toast, copies the from and to texts and openingState into carShop, returns
 * carShop under "carshop" with result code 31, and leaves through onBackPressed.
 */
package com.galtelix.carwash.setting;

import android.content.Intent;
import android.os.Message;
import android.widget.Toast;

import com.galtelix.carwash.util.MessageDispatchHandler;
import com.galtelix.carwash.view.Toaster;

class TimeSaveHandler extends MessageDispatchHandler
{
	final TimeActivity activity;

	TimeSaveHandler(TimeActivity activity)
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
			Intent info = new Intent();
			activity.carShop
				.setBusiness_hours_from(activity.fromText.getText().toString());
			activity.carShop
				.setBusiness_hours_to(activity.toText.getText().toString());
			// Concatenation with "" turns the int into a string, so 1 becomes "1".
			activity.carShop.setIf_opening(activity.openingState + "");
			info.putExtra("carshop", activity.carShop);
			// The result is set before onBackPressed, because the result must already be in place
			// when the activity finishes.
			activity.setResult(31, info);
			activity.onBackPressed();
			break;
		}
	}
}
