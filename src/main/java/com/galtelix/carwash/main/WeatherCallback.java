/*
 * Parses a weather JSON reply and shows it on the home fragment. On a "success" status the
 * "result" object supplies host.today and the title, then the future list is searched for the
 * dates one and two days after today's date_y. The three-day popup and the arrow are updated only
 * when both dates are found. Any other status disables the city layout, and parse exceptions are
 * printed and ignored.
 */
package com.galtelix.carwash.main;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.galtelix.carwash.bean.Future;
import com.galtelix.carwash.bean.Wether;
import com.galtelix.carwash.util.DateUtil;
import com.galtelix.carwash.util.FastJsonUtil;
import com.galtelix.carwash.util.Logger;
import com.galtelix.carwash.util.StringUtils;
import com.normetor.sdk.android.DataCallBack;

import java.util.List;

class WeatherCallback implements DataCallBack {
    final HomeFragment host;

    WeatherCallback(HomeFragment homeFragment) {
        host = homeFragment;
    }

    @Override
    public void resultLoaded(int statusCode, String statusText, String content) {
        com.galtelix.carwash.bean.Future tomorrow = null;
        Logger.logError(" weather ............result = " + content);
        if ("success".equals(statusText)) {
            // The layout is made clickable before parsing, so it stays enabled even when the
            // content fails to parse.
            host.cityLayout.setClickable(true);
            try {
                JSONObject json = JSONObject.parseObject(content);
                // A result that StringUtils.isEmpty reports as empty leaves today, the title and
                // the popup unchanged.
                if (!StringUtils.isEmpty(json.getString("result"))) {
                    Wether wether = json.getObject("result", com.galtelix.carwash.bean.Wether.class);
                    if (wether != null) {
                        host.today = wether.getToday();
                        host.titleView.setText(new StringBuilder().append("今天·").append(host.today.getWeather()).toString());
                        String day = host.today.getDate_y();
                        // Matching is exact string equality, so addDaysToDate must return the same
                        // format as each future entry's date.
                        String day1 = DateUtil.addDaysToDate(day, 1);
                        String day2 = DateUtil.addDaysToDate(day, 2);

                        com.galtelix.carwash.bean.Future day2Future = null;
                        List list = FastJsonUtil.parseArray(wether.getFuture(), com.galtelix.carwash.bean.Future.class);
                        // If two entries share a date, the later one wins; an entry with a null
                        // date throws, and the catch below ends the update with the title already
                        // set.
                        for (int i = 0; i < list.size(); i++) {
                            if (((com.galtelix.carwash.bean.Future) list.get(i)).getDate().equals(day1))
                                tomorrow = ((com.galtelix.carwash.bean.Future) list.get(i));
                            if (((com.galtelix.carwash.bean.Future) list.get(i)).getDate().equals(day2))
                                day2Future = ((com.galtelix.carwash.bean.Future) list.get(i));
                        }
                        // When either day is missing, the title has changed but the popup and
                        // arrow keep their earlier state.
                        if (tomorrow != null && day2Future != null) {
                            host.cityPopup.showWeather(host.today, tomorrow, day2Future);
                            host.cityArrow.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Any status other than "success" makes the city layout unclickable until a later
            // successful reply.
            host.cityLayout.setClickable(false);
            Logger.logError(" weather ............error");
        }
    }
}
