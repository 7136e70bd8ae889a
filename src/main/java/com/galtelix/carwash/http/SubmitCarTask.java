/*
 * Creates a car-wash record on the server. call() runs submit, which puts op_type insert and the
 * 24 record fields into a form, adds the stored user's token when there is one, logs the request
 * and the raw reply, and posts it to the manage endpoint. The reply is read only for its status
 * through parseStatus, because the result carries no data. Any Throwable is caught and becomes a
 * code-0 result with the error and an ErrorHandler message.
 */
package com.galtelix.carwash.http;

import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.bean.User;
import com.galtelix.carwash.util.AppHelper;
import com.galtelix.carwash.util.Logger;

import java.util.HashMap;
import java.util.concurrent.Callable;

class SubmitCarTask implements Callable {
    final ShopApi api;
    final String name;
    final String shortName;
    final String logo;
    final String address;
    final String phone;
    final String adminPhone;
    final String longitude;
    final String latitude;
    /**
     * The business hours are sent as the two strings given, and their format is not checked here.
     */
    final String businessHoursFrom;
    final String businessHoursTo;
    /**
     * ifOpening and ifChain pass through as given, with no conversion to a boolean.
     */
    final String ifOpening;
    final String introduction;
    /**
     * The prices are strings and go to the server with no conversion or range check here.
     */
    final String carOriginalPrice;
    final String carVipPrice;
    final String carMemberPrice;
    final String carAgreementPrice;
    final String suvOriginalPrice;
    final String suvVipPrice;
    final String suvMemberPrice;
    final String suvAgreementPrice;
    final String opId;
    final String ifChain;
    final String cityId;
    final String crmUser;

    /**
     * All 24 record values are positional Strings after api. Two swapped arguments, such as
     * carVipPrice and carMemberPrice, still compile and are sent under each other's keys.
     */
    SubmitCarTask(ShopApi api, String name, String shortName, String logo, String address, String phone, String adminPhone, String longitude, String latitude, String businessHoursFrom, String businessHoursTo, String ifOpening, String introduction, String carOriginalPrice, String carVipPrice, String carMemberPrice, String carAgreementPrice, String suvOriginalPrice, String suvVipPrice, String suvMemberPrice, String suvAgreementPrice, String opId, String ifChain, String cityId, String crmUser) {
        this.api = api;
        this.name = name;
        this.shortName = shortName;
        this.logo = logo;
        this.address = address;
        this.phone = phone;
        this.adminPhone = adminPhone;
        this.longitude = longitude;
        this.latitude = latitude;
        this.businessHoursFrom = businessHoursFrom;
        this.businessHoursTo = businessHoursTo;
        this.ifOpening = ifOpening;
        this.introduction = introduction;
        this.carOriginalPrice = carOriginalPrice;
        this.carVipPrice = carVipPrice;
        this.carMemberPrice = carMemberPrice;
        this.carAgreementPrice = carAgreementPrice;
        this.suvOriginalPrice = suvOriginalPrice;
        this.suvVipPrice = suvVipPrice;
        this.suvMemberPrice = suvMemberPrice;
        this.suvAgreementPrice = suvAgreementPrice;
        this.opId = opId;
        this.ifChain = ifChain;
        this.cityId = cityId;
        this.crmUser = crmUser;
    }

    @Override
    public Object call() {
        return submit();
    }

    public ApiResult<Void> submit() {
        ApiResult<Void> res = new ApiResult<Void>("submitCar");
        try {
            HashMap<String, String> param = new HashMap<String, String>();
            // op_type is fixed to insert; this task has no way to request another operation type.
            param.put("op_type", "insert");
            // post2 drops fields whose value is null, empty or "null". For example, an empty
            // suvVipPrice leaves suv_vip_price out of the form instead of sending it blank.
            param.put("name", name);
            param.put("short_name", shortName);
            param.put("logo", logo);
            param.put("address", address);
            param.put("phone", phone);
            param.put("admin_phone", adminPhone);
            param.put("longitude", longitude);
            param.put("latitude", latitude);
            param.put("business_hours_from", businessHoursFrom);
            param.put("business_hours_to", businessHoursTo);
            param.put("if_opening", ifOpening);
            param.put("introduction", introduction);
            param.put("car_original_price", carOriginalPrice);
            param.put("car_vip_price", carVipPrice);
            param.put("car_member_price", carMemberPrice);
            param.put("car_agreement_price", carAgreementPrice);
            param.put("suv_original_price", suvOriginalPrice);
            param.put("suv_vip_price", suvVipPrice);
            param.put("suv_member_price", suvMemberPrice);
            param.put("suv_agreement_price", suvAgreementPrice);
            param.put("op_id", opId);
            param.put("if_chain", ifChain);
            param.put("city_id", cityId);
            param.put("crm_user", crmUser);

            User user = AppHelper.loadUser();
            if (user != null) {
                param.put("token", user.getToken());
            }

            // the session token is kept out of the log
            HashMap<String, String> logParam = new HashMap<String, String>(param);
            logParam.remove("token");
            Logger.logError("submitCar:req:" + logParam.toString());
            // The same blocking post2 call the other tasks use, with its 15-second connect
            // timeout.
            String json = HttpUtil.post2("http://203.0.113.69:8080/carWash/service/manage", param);
            Logger.logError("submitCar:res:" + json);
            // parseStatus takes no type token, which matches ApiResult<Void>.
            ApiResponseParser.parseStatus(res, json);
        } catch (Throwable e) {
            e.printStackTrace();
            res.setCode(0);
            res.setError(e);
            ErrorHandler.handle(BaseApplication.getInstance(), res);
        }
        return res;
    }
}
