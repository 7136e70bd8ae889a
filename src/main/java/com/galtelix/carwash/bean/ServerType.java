/*
 * Carries one car-wash service offered by a store as a serializable bean: its identifiers, names,
 * several prices, content and timing text, payment options and wash count. Every accessor passes
 * the value straight through except getCode_count, which turns a missing count into 0. The double
 * prices default to 0.0 when unset, while vip_price is text and defaults to null, so callers show
 * or compute it differently from the double prices.
 */
package com.galtelix.carwash.bean;

import java.io.Serializable;

/**
 * 洗车服务类型
 */
public class ServerType implements Serializable {

    private String car_wash_id;   //洗车输入门店ID
    private String service_id;    //服务类型ID
    private String service_name; //服务名称
    private int pay_flag;
    private String code_id;
    /**
     * The four price fields are doubles that read 0.0 when unset, so a 0.0 price cannot be told
     * apart from a missing one.
     */
    private double price;      //普通价格
    private double original_price;    //原价
    private double member_price;      //会员价
    private double agreement_price;   //协议价
    private String service_content;   //服务内容
    private String service_mode;      //服务方式
    private String service_time;      //服务时长
    private String service_addr;      //服务地址
    private String accessories;      //消费品
    private String requiry;          //客户要求
    /**
     * Text flag, read as given; no conversion to boolean happens here.
     */
    private String offline_pay;       //是否允许线下支付
    /**
     * An int, so when absent from the data it reads 0 rather than null.
     */
    private int service_type;         //是否扣次
    private String service_group;     //服务分组
    private String code_name;         //二维码名称
    private String comp_name;        //公司名字
    /**
     * Boxed Integer so a missing count can be null; getCode_count hides that from callers by
     * returning 0 instead.
     */
    private Integer code_count;     //洗车次数
    /**
     * Text, while member_price is a double; the two are separate fields and neither setter touches
     * the other.
     */
    private String vip_price;         //会员价

    public String getCode_name() {
        return code_name;
    }

    public void setCode_name(String code_name) {
        this.code_name = code_name;
    }

    public String getCode_id() {
        return code_id;
    }

    public void setCode_id(String code_id) {
        this.code_id = code_id;
    }

    public int getPay_flag() {
        return pay_flag;
    }

    public void setPay_flag(int pay_flag) {
        this.pay_flag = pay_flag;
    }

    public String getComp_name() {
        return comp_name;
    }

    public void setComp_name(String comp_name) {
        this.comp_name = comp_name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getVip_price() {
        return vip_price;
    }

    public void setVip_price(String vip_price) {
        this.vip_price = vip_price;
    }

    public String getService_group() {
        return service_group;
    }

    public void setService_group(String service_group) {
        this.service_group = service_group;
    }

    public String getAccessories() {
        return accessories;
    }

    /**
     * Lazily replaces a null count with 0 and stores it, so after the first call the field itself
     * holds 0 and later reads never return null. Example: on a new bean, getCode_count() returns 0
     * and code_count is now 0.
     */
    public Integer getCode_count() {
        if (code_count == null) {
            code_count = 0;
        }
        return code_count;
    }

    /**
     * Accepts null; the getter turns it back into 0 on its next call.
     */
    public void setCode_count(Integer code_count) {
        this.code_count = code_count;
    }

    public void setAccessories(String accessories) {
        this.accessories = accessories;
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

    public String getOffline_pay() {
        return offline_pay;
    }

    public void setOffline_pay(String offline_pay) {
        this.offline_pay = offline_pay;
    }

    public int getService_type() {
        return service_type;
    }

    public void setService_type(int service_type) {
        this.service_type = service_type;
    }

    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public String getCar_wash_id() {
        return car_wash_id;
    }

    public void setCar_wash_id(String car_wash_id) {
        this.car_wash_id = car_wash_id;
    }

    public String getService_name() {
        return service_name;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    public double getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(double original_price) {
        this.original_price = original_price;
    }

    public double getMember_price() {
        return member_price;
    }

    public void setMember_price(double member_price) {
        this.member_price = member_price;
    }

    public double getAgreement_price() {
        return agreement_price;
    }

    public void setAgreement_price(double agreement_price) {
        this.agreement_price = agreement_price;
    }

    public String getService_content() {
        return service_content;
    }

    public void setService_content(String service_content) {
        this.service_content = service_content;
    }

    public String getService_mode() {
        return service_mode;
    }

    public void setService_mode(String service_mode) {
        this.service_mode = service_mode;
    }

}
