/*
 * Routes replies for the order detail screen after calling activity.dpd(). what 58 becomes result
 * 0: the Order in msg.obj is stored and bound to the views. what 19 becomes result 1: a success
 * dialog is shown and the local order is marked cancelled.
 */
package com.galtelix.carwash.order;

import android.os.Message;

import com.galtelix.carwash.bean.Order;
import com.galtelix.carwash.util.MessageDispatchHandler;
import com.galtelix.carwash.view.MessageDialog;

class OrderDetailHandler extends MessageDispatchHandler {

	final OrderDetailActivity activity;

	OrderDetailHandler(OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dpd();
		switch (msg.what) {
		case 58:
			dispatch(msg, 0);
			break;
		case 19:
			dispatch(msg, 1);
			break;
		default:
			break;
		}
	}

	@Override
	public void handleResult(Message msg, int resultCode) {
		switch (resultCode) {
		case 0:
			// msg.obj must hold an Order here, or the cast throws ClassCastException.
			activity.order = (Order) msg.obj;
			activity.bindOrder(activity.order);
			break;
		case 1: {
			MessageDialog dialog = new MessageDialog(activity);
			dialog.showDialog("温馨提示", "取消订单操作申请成功,请等待审核", true, "确定",
					new OrderDetailDialogClickListener(this, dialog), null, null);
			// Only a loaded order is updated: needRefresh is set, its state becomes -1 and the
			// views are rebound; without one, only the dialog appears.
			if (activity.order != null) {
				activity.needRefresh = true;
				activity.order.setOrder_state(-1);
				activity.bindOrder(activity.order);
			}
			break;
		}

		}
	}

}
