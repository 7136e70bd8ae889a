/*
 * Handler bound to an OrderAdapter that acts only on messages whose what is 19, choosing an action
 * by arg1. Code 7 sets the order at index arg2 to state -1 and redraws. Codes 8 and 10 show
 * msg.obj as a short toast, falling back to a fixed server-error or network-error text when it is
 * empty.
 */
package com.galtelix.carwash.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.galtelix.carwash.util.StringUtils;
import com.galtelix.carwash.view.Toaster;

class OrderHandler extends Handler {
  final OrderAdapter adapter;

  OrderHandler(OrderAdapter orderAdapter) {
    // The no-argument Handler constructor binds to the creating thread's Looper, so messages are
    // handled on that thread.
    super();
    adapter = orderAdapter;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 19:
        processMessage(msg);
        break;
    }
  }

  private void processMessage(Message msg) {
    switch (msg.arg1) {
      case 7:// mark the order as waiting for review
        int refunding_index = msg.arg2;
        adapter.orders.get(refunding_index).setOrder_state(-1);
        adapter.notifyDataSetChanged();
        break;
      case 8:
        String error_msg8 = (String) msg.obj;
        if (!StringUtils.isEmpty(error_msg8))
          Toaster.show(adapter.activity, error_msg8, Toast.LENGTH_SHORT);
        else
          Toaster.show(adapter.activity, "服务器出错", Toast.LENGTH_SHORT);
        break;
      case 10:
        String error_msg = (String) msg.obj;
        if (!StringUtils.isEmpty(error_msg))
          Toaster.show(adapter.activity, error_msg, Toast.LENGTH_SHORT);
        else
          Toaster.show(adapter.activity, "网络不给力，请稍后再试", Toast.LENGTH_SHORT);
        break;
      default:
        break;
    }
  }
}
