/*
 * Sorts Handler messages by the result code in arg1. Code 7 goes to the subclass's handleResult,
 * codes 8 and 10 show a short toast, and other codes are ignored. Both toast methods use msg.obj
 * as the text when it is non-empty and a fixed fallback text otherwise.
 */
package com.galtelix.carwash.util;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.view.Toaster;

public abstract class MessageDispatchHandler extends Handler
{
	public void dispatch(Message msg, int WHAT)
	{
		// msg.arg1 carries the result code of the request
		switch (msg.arg1)
		{
		case 7:
			handleResult(msg, WHAT);
			break;
		case 8:
			showServerError(msg, WHAT);
			break;
		case 10:
			showNetworkError(msg, WHAT);
			break;
		default:
			break;
		}
	}

	public abstract void handleResult(Message msg, int WHAT);

	public void showNetworkError(Message msg, int WHAT)
	{
		// msg.obj must be a String or null, or this cast throws ClassCastException.
		String tips = (String) msg.obj;
		if (!StringUtils.isEmpty(tips))
			Toaster.show(BaseApplication.getInstance(), tips, Toast.LENGTH_SHORT);
		else
			Toaster.show(BaseApplication.getInstance(), "网络不给力，请稍后再试", Toast.LENGTH_SHORT);
	}

	public void showServerError(Message msg, int WHAT)
	{
		String tips = (String) msg.obj;
		if (!StringUtils.isEmpty(tips))
			Toaster.show(BaseApplication.getInstance(), tips, Toast.LENGTH_SHORT);
		else
			Toaster.show(BaseApplication.getInstance(), "服务器出错", Toast.LENGTH_SHORT);
	}
}
