/*
 * Carries the parameters of one payment request, and the constructor chosen decides which kind it
 * is. The three-argument constructor sets payType 0 with the top-up amount, bonus and method. The
 * six-argument one sets payType 1 with car, coupon, shop, balance and super_service, and the
 * twelve-argument one sets payType 2 and adds service, mode, time, address, requiry and
 * service_type details. Fields a constructor does not assign stay null or 0, so readers should
 * branch on getPayType before reading kind-specific fields.
 */
package com.galtelix.carwash.bean;

import java.io.Serializable;

public class PayInfo implements Serializable {
    /**
     * No constructor assigns this field or the next two; they stay null until their setters are
     * called.
     */
    private String out_trade_no;
    private String bcyyh_money;
    private String total_money;
    /**
     * Set only by the constructors; setPayType can change it later without clearing or filling the
     * fields of the other kinds.
     */
    private int payType;//0:充值 1：购买优惠券 2：预约
    /**
     * The one amount every constructor fills, kept as an unparsed string.
     */
    private String payPrice;
    private String present;//赠送
    private String config_type;//充值方式

    /**
     * 服务类型
     */
    private String service_type;


    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public String getBcyyh_money() {
        return bcyyh_money;
    }

    public void setBcyyh_money(String bcyyh_money) {
        this.bcyyh_money = bcyyh_money;
    }

    public String getTotal_money() {
        return total_money;
    }

    public void setTotal_money(String total_money) {
        this.total_money = total_money;
    }

    private String car_id;
    private String code_id;

    private String car_wash_id;
    private String remainder;
    /**
     * Copied from the constructor argument, and left at 0 when the top-up constructor is used.
     */
    private int super_service;

    private String service_id;
    private String service_mode;
    private String service_time;
    private String service_addr;
    private String requiry;


    /**
     * 优惠券使用的情况
     *
     * @param payPrice
     * @param car_id
     * @param code_id
     */
    public PayInfo(String payPrice, String car_id, String code_id, String car_wash_id, String remainder, int super_service) {
        // Fixed to 1 whatever the arguments; the service fields and service_type remain null for
        // this kind.
        payType = 1;
        this.payPrice = payPrice;
        this.car_id = car_id;
        this.code_id = code_id;
        this.car_wash_id = car_wash_id;
        this.remainder = remainder;
        this.super_service = super_service;

    }

    /**
     * Every argument is stored as given, with no validation or conversion, so prices, balance and
     * ids stay strings.
     */
    public PayInfo(String payPrice, String car_id, String service_id, String service_mode, String service_time, String service_addr, String requiry, String code_id, String car_wash_id, String remainder, int super_service, String service_type) {
        // Code 2 marks objects from this constructor; present and config_type are left null.
        payType = 2;
        this.payPrice = payPrice;
        this.car_id = car_id;
        this.service_id = service_id;
        this.service_mode = service_mode;
        this.service_time = service_time;
        this.service_addr = service_addr;
        this.requiry = requiry;
        this.code_id = code_id;
        this.car_wash_id = car_wash_id;
        this.remainder = remainder;
        this.super_service = super_service;
        this.service_type = service_type;
    }

    /**
     * 充值情况
     *
     * @param payPrice    充值金额
     * @param present     赠送金额
     * @param config_type 充值方式
     */
    public PayInfo(String payPrice, String present, String config_type) {
        // Code 0; car, coupon, shop and service fields remain null and super_service stays 0.
        payType = 0;
        this.payPrice = payPrice;
        this.present = present;
        this.config_type = config_type;
    }


    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public String getPresent() {
        return present;
    }

    public void setPresent(String present) {
        this.present = present;
    }

    public String getConfig_type() {
        return config_type;
    }

    public void setConfig_type(String config_type) {
        this.config_type = config_type;
    }

    public String getCar_id() {
        return car_id;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public String getCode_id() {
        return code_id;
    }

    public void setCode_id(String code_id) {
        this.code_id = code_id;
    }

    public String getCar_wash_id() {
        return car_wash_id;
    }

    public void setCar_wash_id(String car_wash_id) {
        this.car_wash_id = car_wash_id;
    }

    public String getRemainder() {
        return remainder;
    }

    public void setRemainder(String remainder) {
        this.remainder = remainder;
    }

    public int getSuper_service() {
        return super_service;
    }

    public void setSuper_service(int super_service) {
        this.super_service = super_service;
    }

    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public String getService_mode() {
        return service_mode;
    }

    public void setService_mode(String service_mode) {
        this.service_mode = service_mode;
    }

    public String getService_time() {
        return service_time;
    }

    public void setService_time(String service_time) {
        this.service_time = service_time;
    }

    public String getService_addr() {
        return service_addr;
    }

    public void setService_addr(String service_addr) {
        this.service_addr = service_addr;
    }

    public String getRequiry() {
        return requiry;
    }

    public void setRequiry(String requiry) {
        this.requiry = requiry;
    }

    public String getService_type() {
        return service_type;
    }

    public void setService_type(String service_type) {
        this.service_type = service_type;
    }
}
