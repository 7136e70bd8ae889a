/*
 * A plain Handler rather than a MessageDispatchHandler. It passes message 22 to
 * activity.handleResult with code 0 and message 78 with code 1, and ignores every other message.
 */
package com.galtelix.carwash.setting;

import android.os.Handler;
import android.os.Message;

class FeedBackHandler extends Handler
{
	final FeedBackActivity activity;

	FeedBackHandler(FeedBackActivity activity)
	{
		this.activity = activity;
	}

	/*
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 22:
			activity.handleResult(msg, 0);
			break;
		case 78:
			activity.handleResult(msg, 1);
			break;
		}
	}
}
