/*
 * Routes MessageCenterActivity's network and timer messages. What 64 goes to dispatch with action
 * 0, and what 999 reads the current page from the database and ends the refresh. A successful
 * fetch is saved before the list reloads. A server or network failure on action 0 still puts the
 * list into refresh state, so cached messages are shown.
 */
package com.galtelix.carwash.message;

import android.os.Message;

import com.galtelix.carwash.bean.Msg;
import com.galtelix.carwash.util.Logger;
import com.galtelix.carwash.util.MessageDispatchHandler;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

class MessageHandler extends MessageDispatchHandler {
	final MessageCenterActivity activity;

	MessageHandler(MessageCenterActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(android.os.Message message) {
		switch (message.what) {
		case 64:
			dispatch(message, 0);
			break;
		case 999:
			activity.refreshList();
			activity.listView.onRefreshComplete();
			activity.dpd();
			break;
		default:
			break;
		}
	}

	@Override
	public void handleResult(android.os.Message message, int action) {

		switch (action) {
		case 0:
			Logger.logError("MessageCenterActivity getmessage dook");
			@SuppressWarnings("unchecked")
			List<Msg> messages = (List<Msg>) message.obj;
			if (messages != null && messages.size() > 0) {
				try {
					// Saving runs before the reload below, so the first page read includes the new
					// rows. A failed save is only logged, and the reload still happens.
					activity.dbUtils.saveOrUpdateAll(messages);
				} catch (DbException e) {
					Logger.logErrorWithThrowable("MessageCenterActivity 191  ", e);
				}
			}
			// 读取页面内容
			activity.onPullDownToRefresh(activity.listView);
			break;
		}

	}

	@Override
	public void showServerError(android.os.Message message, int what) {
		switch (what) {
		case 0:
			activity.listView.setRefreshing();
			break;
		default:
			super.showServerError(message, what);
			break;
		}

	}

	@Override
	public void showNetworkError(android.os.Message message, int what) {

		switch (what) {
		case 0:
			activity.listView.setRefreshing();
			break;
		default:
			super.showNetworkError(message, what);
			break;
		}
	}
}
