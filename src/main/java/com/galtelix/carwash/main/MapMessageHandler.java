/*
 * Routes the map screen's response messages to CarShopMapController. Codes 4, 42, 56, 76 and 77 go
 * to the inherited dispatch with action ids 0 to 4, and these are the same ids that the result and
 * error overrides switch on. Code 1111 is the nanny-order polling tick. Results update the map's
 * shop list and markers, the cached user, the shop pager, or the order panel and its polling.
 */
package com.galtelix.carwash.main;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;
import com.galtelix.carwash.R;
import com.galtelix.carwash.bean.CarShop;
import com.galtelix.carwash.bean.NannyOrder;
import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.recharge.NannyOrderVerifyActivity;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Logger;
import com.galtelix.carwash.util.MessageDispatchHandler;
import com.galtelix.carwash.util.StringUtils;
import com.galtelix.carwash.view.Toaster;

import java.util.List;

class MapMessageHandler extends MessageDispatchHandler {

  final CarShopMapController owner;

  MapMessageHandler(CarShopMapController owner) {
    this.owner = owner;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 4:
        dispatch(msg, 0);
        break;

      case 42:
        dispatch(msg, 1);
        break;

      case 56:
        dispatch(msg, 2);
        break;

      case 76:
        dispatch(msg, 3);
        break;

      case 77:
        dispatch(msg, 4);
        break;

      // polling
      case 1111:
        // Polling repeats only because case 3 posts 1111 again after 30 s. It stops once no order
        // is found or loggedIn is false.
        if (AppHelper.loggedIn) {
          owner.requestNannies();
        }

        break;

      default:
        break;
    }
  }

  @Override
  public void showServerError(Message msg, int actionId) {
    // Only action 2, the pager shop load, needs cleanup on error: initialShopsLoaded is cleared
    // and loading hidden before the inherited error handling runs.
    if (actionId == 2) {
      owner.initialShopsLoaded = false;
      owner.activity.hideLoading();
    }

    super.showServerError(msg, actionId);
  }

  @Override
  public void showNetworkError(Message msg, int actionId) {
    // Same cleanup as for server errors, so a network failure on action 2 also leaves the loading
    // indicator hidden.
    if (actionId == 2) {
      owner.initialShopsLoaded = false;
      owner.activity.hideLoading();
    }

    super.showNetworkError(msg, actionId);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void handleResult(Message msg, int actionId) {
    switch (actionId) {
      case 0:
        // Action 0 is the map's shop list. A non-empty list replaces the shops through setShops,
        // while a null or empty list wipes the map.
        owner.showHelpOnce();

        List<CarShop> shops = (List<CarShop>) msg.obj;
        if (shops != null && shops.size() > 0) {
          owner.setShops(shops);
          owner.activity.hideLoading();
        } else {
          owner.activity.hideLoading();
          // aMap.clear removes every overlay. positionMarker is therefore nulled and redrawn from
          // AppHelper.location before the shop and marker lists are emptied.
          owner.aMap.clear();

          owner.positionMarker = null;
          if (AppHelper.location != null) {
            owner.updateLocationMarker(new LatLng(AppHelper.location.latitude,
                AppHelper.location.longitude));
          }
          owner.shops.clear();
          owner.shopMarkers.clear();
        }
        break;

      case 1:
        // Action 1 caches the returned user. A null result is ignored.
        User user = (User) msg.obj;
        if (user != null) {
          AppHelper.saveUser(user);
        }
        break;

      case 2:

        // Cleared first, so both branches end with the flag reset.
        owner.initialShopsLoaded = false;

        List<CarShop> carShops = (List<CarShop>) msg.obj;
        // When shops are found, the side layouts show, the bottom bar hides and the pager receives
        // the list.
        if (carShops != null && carShops.size() > 0) {
          owner.leftLayout.setVisibility(View.VISIBLE);
          owner.rightLayout.setVisibility(View.VISIBLE);
          owner.bottomBar.setVisibility(View.GONE);
          owner.updateShopPager(carShops);
        } else {
          // With no shops, the camera moves to the city at ZOOM and the side layouts give
          // way to the bottom bar.
          owner.activity.hideLoading();

          // Set location
          if (AppHelper.city != null) {
            // Skipped when AppHelper.city is null, which leaves the camera where it is.
            LatLng latLng = new LatLng(AppHelper.city.getLatitude(),
                AppHelper.city.getLongitude());
            owner.moveCameraZoom(latLng, owner.ZOOM);
          }

          owner.rightLayout.setVisibility(View.GONE);
          owner.leftLayout.setVisibility(View.GONE);
          owner.bottomBar.setVisibility(View.VISIBLE);
        }
        break;

      case 3:
        owner.showHelpOnce();
        Logger.logError("nannyorder lunxun");
        // Action 3 is the polling result, and it empties the shop list on every poll.
        if (owner.shops != null && owner.shops.size() > 0) {
          owner.shops.clear();
        }
        NannyOrder nannyOrder = (NannyOrder) msg.obj;

        if (nannyOrder != null && !StringUtils.isEmpty(nannyOrder.getOrder_id())) {
          // nannyOrderVerify makes an order in state 2 open the verify screen (request code 77)
          // only once, even though polling repeats.
          if ("2".equals(nannyOrder.getNanny_state()) && !owner.nannyOrderVerify) {
            owner.nannyOrderVerify = true;
            Logger.logError(" msg.obj isNannyOrderVerify = " + owner.nannyOrderVerify);
            Bundle bundle = new Bundle();
            bundle.putSerializable("nannyOrder", nannyOrder);
            bundle.putBoolean("isCanBack", true);
            owner.activity
                .openActivityWithExtras(NannyOrderVerifyActivity.class, false, bundle,
                    77);
          }
          // Any order with an id, whatever its state, is shown in the order panel and schedules
          // the next poll 30000 ms later.
          owner.nannyOrder = nannyOrder;
          owner.showNannyOrder();
          owner.statusText.setText("订单执行中");
          owner.actionText.setText("取消订单");
          owner.actionText.setTextColor(owner.activity.getResources().getColor(
              R.color.primary));

          ((MapListActivity) owner.activity).orderExecuting = true;
          owner.orderLayout.setVisibility(View.VISIBLE);
          owner.handler.sendEmptyMessageDelayed(1111, 30000);
        } else {
          // With no order, order mode is switched off and no 1111 is posted, so polling stops
          // here.
          owner.switchOrderMode(false);
        }
        break;

      case 4:
        // Action 4 leaves order mode, reloads shops around the user and shows an order-completed
        // toast.
        owner.switchOrderMode(false);
        owner.requestShopsAroundMe();
        Toaster.show(owner.activity, "订单已完成", Toast.LENGTH_SHORT);
        break;

      default:
        break;
    }
  }

}
