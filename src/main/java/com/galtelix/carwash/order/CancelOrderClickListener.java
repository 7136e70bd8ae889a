/*
 * Confirm handler for the cancel-order dialog. On tap it sends a cancel request through
 * CarWashApi.manageOrder with the owning OrderDeleteActivity's order (or its bare orderId), the
 * current member and the chosen reason. It then registers the request, shows loading and closes
 * the dialog.
 */
package com.galtelix.carwash.order;

import android.view.View;

import com.galtelix.carwash.http.CancelToken;
import com.galtelix.carwash.http.CarWashApi;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.view.MessageDialog;

class CancelOrderClickListener implements View.OnClickListener {
    final OrderDeleteActivity activity;
    final MessageDialog dialog;

    CancelOrderClickListener(OrderDeleteActivity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Without an Order, the id falls back to activity.orderId and pay and service type go as
        // empty strings; the reply is delivered to activity.handler.
        CancelToken cancelToken = CarWashApi.getInstance().manageOrder("1",
                activity.order == null ? activity.orderId : activity.order.getOrder_id(), "",
                AppHelper.loadUser().getMember_id(), "",
                activity.order == null ? "" : ("" + activity.order.getPay_type()), "", "", "", "",
                "", "", "",
                activity.order == null ? "" : ("" + activity.order.getService_type()),
                activity.reason, "", "", "", activity.handler, -1);
        activity.asyncHandlers.add(cancelToken);
        activity.showLoading();
        dialog.dismiss();
    }
}
