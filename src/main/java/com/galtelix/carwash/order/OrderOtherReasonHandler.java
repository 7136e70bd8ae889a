/*
 * Handles the cancel reply for the free-text reason screen. Each message first runs
 * activity.dpd(), and only what 19 is dispatched, as result 0. That result marks any loaded order
 * with state -1, then shows a success dialog. Its dismiss listener finishes the screen.
 */
package com.galtelix.carwash.order;

import android.os.Message;

import com.galtelix.carwash.util.MessageDispatchHandler;
import com.galtelix.carwash.view.MessageDialog;

class OrderOtherReasonHandler extends MessageDispatchHandler {

	final OrderOtherReasonActivity activity;

	OrderOtherReasonHandler(OrderOtherReasonActivity activity) {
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
			// The order is updated before the dialog appears, so it already holds state -1 when
			// dismissal runs finishWithReason.
			if (activity.order != null) {
				activity.order.setOrder_state(-1);
			}
			MessageDialog dialog = new MessageDialog(activity);
			dialog.showDialog("温馨提示", "取消订单申请成功,请等待审核", true, "确定",
					new OrderOtherReasonDialogClickListener(this, dialog), null, null);
			dialog.setOnDismissListener(new OrderOtherReasonDismissListener(this));
			break;
		}
	}

}
