/*
 * Handles replies to the order verify request on the UI thread. Messages with what 77 go through
 * the inherited dispatch under code 0, and other values are ignored. The overridden result and
 * error methods each hide the activity's loading indicator first. After a successful share-address
 * reply, it opens either the share page or the order list and then closes the activity.
 */
package com.galtelix.carwash.recharge;

import android.os.Bundle;
import android.os.Message;

import com.galtelix.carwash.bean.ShareUrl;
import com.galtelix.carwash.order.OrderActivity;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.MessageDispatchHandler;
import com.galtelix.carwash.util.StringUtils;

class NannyOrderVerifyHandler extends MessageDispatchHandler {
  final NannyOrderVerifyActivity activity;

  NannyOrderVerifyHandler(NannyOrderVerifyActivity nOVA) {
    activity = nOVA;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
    case 77:
      dispatch(msg, 0);
      break;
    }
  }

  @Override
  public void handleResult(Message msg, int code) {
    switch (code) {
    case 0: // 分享地址请求成功
      // The request is marked done, and loading is hidden, before the payload is checked, so this
      // happens even when no ShareUrl arrives.
      activity.done = true;
      activity.dismissLoading();

      ShareUrl shareUrl = (ShareUrl) msg.obj;
      // With a null payload the activity stays open, because navigation and finishing happen only
      // when a ShareUrl is present.
      if (shareUrl != null) {
        // The share page is chosen only when app config exists, its share-order flag is exactly
        // "1", and the share URL is non-empty. Otherwise the order list opens with the same type
        // "2" and service type 5.
        if (AppHelper.appConfig != null
            && "1".equals(AppHelper.appConfig.getOpen_share_order_flag())
            && !StringUtils.isEmpty(shareUrl.getShare_order_url())) {
          Bundle bundle = new Bundle();
          // The suffix from buildUrlSuffix is computed from the URL itself and appended to it.
          bundle.putString("share_order_url", shareUrl.getShare_order_url()
              + StringUtils.buildUrlSuffix(shareUrl.getShare_order_url()));
          bundle.putString("type", "2");
          // resource 1 is the value that makes ShareUrlActivity show its view-order button.
          bundle.putInt("resource", 1);
          bundle.putInt("service_type", 5);
          activity.turnToActivity(ShareUrlActivity.class, false, bundle, null);
        } else {
          Bundle bundle = new Bundle();
          bundle.putString("type", "2");
          bundle.putInt("service_type", 5);
          activity.turnToActivity(OrderActivity.class, false, bundle, null);
        }

        activity.finishWithResult();
        activity.finish();
      }
      break;
    }
  }

  @Override
  public void showServerError(Message msg, int code) {
    // On both server and network failure, loading is hidden before the inherited error display
    // runs.
    activity.dismissLoading();
    super.showServerError(msg, code);
  }

  @Override
  public void showNetworkError(Message msg, int code) {
    activity.dismissLoading();
    super.showNetworkError(msg, code);
  }
}
