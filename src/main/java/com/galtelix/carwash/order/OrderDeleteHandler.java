/*
 * Handles replies for the delete screen. Every message first calls activity.dpd(). Only what 19 is
 * dispatched, as result 0. Result 0 sets isDeleted and shows a success dialog whose button and
 * dismiss listener together hand the order back to the caller.
 */
package com.galtelix.carwash.order;

import android.os.Message;

import com.galtelix.carwash.util.MessageDispatchHandler;
import com.galtelix.carwash.view.MessageDialog;

class OrderDeleteHandler extends MessageDispatchHandler {

	final OrderDeleteActivity activity;

	OrderDeleteHandler(OrderDeleteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.dpd();
		switch (msg.what) {
		case 19:
			dispatch(msg, 0);
			break;
		default:
			break;
		}
	}

	@Override
	public void handleResult(Message msg, int resultCode) {
		switch (resultCode) {
		case 0:// 取消订单
			activity.isDeleted = true;
			MessageDialog dialog = new MessageDialog(activity);
			dialog.showDialog("温馨提示", "取消订单申请成功,请等待审核", true, "确定",
					new OrderDeleteDialogClickListener(this, dialog), null, null);
			// Attached after showDialog. It fires for the button tap and for any other dismissal
			// of the dialog, so the screen finishes either way.
			dialog.setOnDismissListener(new OrderDeleteDismissListener(this));
			break;
		}
	}

}
