/*
 * Drives the home fragment's data screen from handler messages: handleMessage maps each response
 * code to a type index for dispatch, and handleResult and the two error overrides switch on that
 * same index. Results fill host fields such as adverts, cityService and carShops, render the
 * weather, and open follow-up screens for rescue, nanny orders and insurance. Timer codes 1111 to
 * 1113 request adverts, services and recommended shops again every 20 seconds until handleResult
 * sets the matching flag, and for adverts and services also removes the queued timer. The error
 * overrides retry the weather, fall back to the map list, or show an empty shop row.
 */
package com.galtelix.carwash.main;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.galtelix.carwash.R;
import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.CityService;
import com.galtelix.carwash.bean.InsuranceIntro;
import com.galtelix.carwash.bean.NannyOrder;
import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.bean.Weather;
import com.galtelix.carwash.insurance.InsuranceActivity;
import com.galtelix.carwash.recharge.NannyOrderVerifyActivity;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Logger;
import com.galtelix.carwash.util.MessageDispatchHandler;
import com.galtelix.carwash.util.StringUtils;
import com.galtelix.carwash.view.Toaster;

import java.util.List;

class MainPageHandler extends MessageDispatchHandler {
    final HomeFragment host;

    MainPageHandler(HomeFragment homeFragment) {
        host = homeFragment;
    }

    @Override
    public void handleMessage(Message message) {
        // Every message, matched or not, first closes the loading dialog; all but the timer messages
        // afterwards reset the loading and selection state below.
        host.hideLoading();
        // Codes 888 and 1111 to 1113 return early and skip the reset block; every other code,
        // listed or not, reaches it after dispatch.
        switch (message.what) {
            case 4:
                dispatch(message, 3);
                break;

            case 42:
                dispatch(message, 7);
                break;

            case 65:
                dispatch(message, 4);
                break;

            case 69:
                dispatch(message, 0);
                break;

            case 70:
                dispatch(message, 1);
                break;

            case 72:
                dispatch(message, 2);
                break;

            case 76:
                dispatch(message, 5);
                break;

            case 80:
                dispatch(message, 6);
                break;

            case 888:
                // Code 888 only loads the insurance banner and, like the timers, leaves the
                // loading flags untouched.
                host.loadInsuranceBanner();
                return;

            // Retry every 20 seconds until fresh data has arrived
            case 1111:
                // Example chain: after login type 0 clears adsFromCache and posts 1111, which
                // requests adverts and queues another 1111 in 20000 ms; the next non-empty reply,
                // with counter now 0, sets adsFromCache true and removes that queued message,
                // ending the chain.
                if (!host.adsFromCache) {
                    host.requestAdverts();
                    host.handler.sendEmptyMessageDelayed(1111, 20000L);
                }
                return;

            case 1112:
                if (!host.servicesFromCache) {
                    host.requestServices();
                    host.handler.sendEmptyMessageDelayed(1112, 20000L);
                }
                return;

            case 1113:
                // shopsFromCache is set only by a type 2 result, never by a type 2 error, so
                // failed shop requests leave a running retry chain active.
                if (!host.shopsFromCache) {
                    host.requestRecommend();
                    host.handler.sendEmptyMessageDelayed(1113, 20000L);
                }
                return;
        }
        // Resetting idle and selectedShop here ends any pending type 5 shop click, even on
        // unrelated non-timer messages.
        host.guanjiaLoading = false;
        host.idle = false;
        host.nearbyLoading = false;
        host.fastRepairLoading = false;
        host.cityCheckPending = false;
        host.selectedShop = null;
        host.cityRequestBusy = false;
    }

    @Override
    public void handleResult(Message message, int type) {
        switch (type) {
            case 0:
                List ads = (List) message.obj;
                if (ads != null && ads.size() > 0) {
                    // Only a non-empty list replaces the adverts; a null or empty reply keeps the
                    // previous ones and leaves the 1111 timer as it was.
                    host.adverts = ads;
                    host.setupAdverts(host.adverts);
                    // HomeActivityHandler sets counter to 1 on login, so the first advert reply
                    // after login starts one more fetch instead of ending the retry.
                    if (BaseApplication.getInstance().counter == 1) {
                        host.adsFromCache = false;
                        BaseApplication.getInstance().counter = 0;
                        host.handler.sendEmptyMessage(1111);
                    } else {
                        host.adsFromCache = true;
                        host.handler.removeMessages(1111);
                    }
                }
                return;

            case 1:
                CityService service = (CityService) message.obj;
                if (service != null) {
                    // The success toast appears only when cityServiceMissing was set, and clearing
                    // the flag keeps later replies silent.
                    if (host.cityServiceMissing) {
                        Toaster.show(host.activity, "获取城市服务开通信息成功", Toast.LENGTH_SHORT);
                        host.cityServiceMissing = false;
                    }
                    host.cityService = service;
                    host.servicesFromCache = true;
                    host.handler.removeMessages(1112);
                }
                return;

            case 2:
                // The list is stored and shown even when null, and shopsFromCache is set whatever
                // the list holds.
                host.carShops = (List) message.obj;
                host.shopsFromCache = true;
                host.showCarShops(host.carShops);
                return;

            case 3:
                List messages = (List) message.obj;
                if (messages != null) {
                    // Exactly one entry opens NurseActivity with type 4. Any other size, including
                    // zero, calls openServiceList instead. cityService must be non-null.
                    if (messages.size() == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("service_type", 4);
                        bundle.putString("isopen", host.cityService.getJiuyuan());
                        // Request code 67 is shared with the map list screens opened by type 5 and
                        // by the error paths.
                        host.openActivity(NurseActivity.class, bundle, 67);
                    }
                    if (messages.size() != 1)
                        host.openServiceList(R.id.line_rescue);
                }
                return;

            case 4:
                List weather = (List) message.obj;
                // Fewer than three entries, e.g. two, disable the city layout and request the
                // weather again at once, since showWeather needs entries 0, 1 and 2.
                if (weather == null || weather.size() < 3) {
                    host.cityLayout.setClickable(false);
                    host.requestCityWeather();
                    Toaster.show(host.activity, "error", Toast.LENGTH_LONG);
                    Logger.logError(" weather ............error");
                } else {
                    host.cityLayout.setClickable(true);
                    // The title is a fixed prefix followed by the first entry's weather text.
                    host.titleView.setText((new StringBuilder()).append("今天·").append(((Weather) weather.get(0)).getWeather()).toString());
                    host.cityPopup.showWeather((Weather) weather.get(0), (Weather) weather.get(1), (Weather) weather.get(2));
                    host.cityArrow.setVisibility(View.VISIBLE);
                }
                return;

            case 5: {
                Bundle bundle = new Bundle();
                // The bundle is created up front so that an order with an id, when not in state
                // "2", is carried along to MapListActivity.
                NannyOrder nannyOrder = (NannyOrder) message.obj;
                if (nannyOrder != null && !StringUtils.isEmpty(nannyOrder.getOrder_id()))
                    if ("2".equals(nannyOrder.getNanny_state())) {
                        Bundle unverified = new Bundle();
                        unverified.putSerializable("nannyOrder", nannyOrder);
                        unverified.putBoolean("isCanBack", true);
                        host.activity.openActivityWithExtras(NannyOrderVerifyActivity.class, false, unverified, 77);
                        return;
                    } else {
                        bundle.putSerializable("nannyOrder", nannyOrder);
                    }
                // The order clause reduces to "no order, or an empty order id"; idle and
                // selectedShop come from a logged-in type "5" tap in ShopClickListener, and the
                // reset block in handleMessage clears them after dispatch.
                if (host.idle && host.selectedShop != null && (nannyOrder == null || nannyOrder != null && StringUtils.isEmpty(nannyOrder.getOrder_id()))) {
                    bundle.putSerializable("carshop", host.selectedShop);
                    bundle.putInt("service_type", 5);
                    bundle.putInt("source", 1);
                    host.activity.openActivityWithExtras(NurseActivityNew.class, false, bundle, 68);
                    return;
                }
                // Fallback: e.g. with no pending shop tap and an order in state "1" with an id,
                // MapListActivity opens carrying that order; cityService must be non-null for
                // getGuanjia.
                bundle.putInt("service_type", 5);
                bundle.putString("isopen", host.cityService.getGuanjia());
                bundle.putBoolean("isCityChange", host.cityChanged);
                host.openActivity(MapListActivity.class, bundle, 67);
                return;
            }

            case 6:
                InsuranceIntro intro = (InsuranceIntro) message.obj;
                // intro must be non-null; an empty btn_text shows an error toast instead of
                // opening the insurance screen.
                if (StringUtils.isEmpty(intro.getBtn_text())) {
                    Toaster.show(host.activity, "系统错误，请联系客服", Toast.LENGTH_SHORT);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("insuranceIntro", intro);
                    host.openActivity(InsuranceActivity.class, bundle, 80);
                }
                return;

            case 7:
                User updated = (User) message.obj;
                // A null user is ignored; type 7 only updates the stored user.
                if (updated != null)
                    AppHelper.saveUser(updated);
                return;
        }
    }

    @Override
    public void showServerError(Message message, int type) {
        // Weather failures disable the city layout and request the weather again at once, with no
        // delay between attempts.
        if (type == 4) {
            host.cityLayout.setClickable(false);
            host.requestCityWeather();
        } else if (type == 5) {
            Bundle bundle = new Bundle();
            bundle.putInt("service_type", 5);
            bundle.putString("isopen", host.cityService.getGuanjia());
            bundle.putBoolean("isCityChange", host.cityChanged);
            host.openActivity(MapListActivity.class, bundle, 67);
        } else if (type == 2) {
            // Shop list failures replace all rows with a single item_like_null view.
            host.shopListContainer.removeAllViews();
            View view = View.inflate(host.activity, R.layout.item_like_null, null);
            host.shopListContainer.addView(view);
        } else {
            super.showServerError(message, type);
        }
    }

    @Override
    public void showNetworkError(Message message, int type) {
        // Network failures are handled branch for branch like showServerError.
        if (type == 4) {
            host.cityLayout.setClickable(false);
            host.requestCityWeather();
        } else if (type == 5) {
            Bundle bundle = new Bundle();
            bundle.putInt("service_type", 5);
            bundle.putString("isopen", host.cityService.getGuanjia());
            bundle.putBoolean("isCityChange", host.cityChanged);
            host.openActivity(MapListActivity.class, bundle, 67);
        } else if (type == 2) {
            host.shopListContainer.removeAllViews();
            View view = View.inflate(host.activity, R.layout.item_like_null, null);
            host.shopListContainer.addView(view);
        } else {
            super.showNetworkError(message, type);
        }
    }
}
