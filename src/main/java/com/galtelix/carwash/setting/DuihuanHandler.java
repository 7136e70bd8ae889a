/*
 * Handles the exchange reply. Every message calls activity.dpd(), and message 74 goes to dispatch
 * with code 0. A ShareUrl with a non-empty code_action_url opens ShareUrlActivity with that url
 * and finishes this screen. An empty url shows the reply's msg through showMessage with true, and
 * a null reply does nothing. showServerError shows msg.obj as text with false and does not call
 * the base class.
 */
package com.galtelix.carwash.setting;

import android.os.Bundle;
import android.os.Message;

import com.galtelix.carwash.bean.ShareUrl;
import com.galtelix.carwash.recharge.ShareUrlActivity;
import com.galtelix.carwash.util.MessageDispatchHandler;
import com.galtelix.carwash.util.StringUtils;

class DuihuanHandler extends MessageDispatchHandler
{
	final DuihuanActivity activity;

	DuihuanHandler(DuihuanActivity activity)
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
		case 74:
			dispatch(msg, 0);
			break;
		}
	}

	/*
	 * @see com.galtelix.carwash.util.MessageDispatchHandler#handleResult(android
	 * .os.Message, int)
	 */
	@Override
	public void handleResult(Message msg, int what)
	{
		switch (what)
		{
		case 0:
			ShareUrl info = (ShareUrl) msg.obj;
			if (info != null)
			{
				String url = info.getCode_action_url();
				if (!StringUtils.isEmpty(url))
				{
					// 跳转页面
					Bundle bundle = new Bundle();
					bundle.putInt("resource", 4);
					bundle.putString("share_order_url", url);
					activity.turnToActivity(ShareUrlActivity.class, false,
						bundle, null);
					activity.finish();
				}
				else
				{
					activity.showMessage(info.getMsg(), true);
				}
			}
			break;
		}
	}

	/*
	 * @see com.galtelix.carwash.util.MessageDispatchHandler#showServerError(android
	 * .os.Message, int)
	 */
	@Override
	public void showServerError(Message msg, int what)
	{
		// The cast assumes the server error arrives as a String in msg.obj.
		String error = (String) msg.obj;
		activity.showMessage(error, false);
	}
}
