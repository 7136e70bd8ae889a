/*
 * Handles two message codes. what 27 is dispatched as result type 1 and what 47 as type 0; other
 * codes are ignored. handleResult sends a service list to showServerTypes. A shop becomes the
 * fragment's carShop before its info is refreshed and its data requested.
 */
package com.galtelix.carwash.main;

import android.os.Message;

import com.galtelix.carwash.bean.CarShop;
import com.galtelix.carwash.bean.ServerType;
import com.galtelix.carwash.util.MessageDispatchHandler;

import java.util.List;

class MainHandler extends MessageDispatchHandler {
  final CarShopFragment host;// 代理主控类

  MainHandler(CarShopFragment host) {
    this.host = host;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
    case 27:
      dispatch(msg, 1);
      break;
    case 47:
      dispatch(msg, 0);
      break;
    }
  }

  @Override
  public void handleResult(Message msg, int type) {
    switch (type) {
    case 0: // 服务项列表
      @SuppressWarnings("unchecked") List<ServerType> serverTypes = (List<ServerType>) msg.obj;
      // A null or empty list leaves the fragment unchanged, as does a null shop below.
      if (serverTypes != null && serverTypes.size() > 0) {
        host.showServerTypes(serverTypes);
      }
      break;
    case 1: // 店铺信息
      CarShop carShop = (CarShop) msg.obj;
      if (carShop != null) {
        host.carShop = carShop;
        host.refreshShopInfo();
        host.requestShopData(carShop);
      }
      break;
    }
  }
}
