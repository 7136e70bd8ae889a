/*
 * Holds one reservation or order record as a Serializable bean whose fields are mostly strings,
 * with getters and setters scattered among the field declarations. Most accessors return the
 * stored value unchanged. getOrder_price and getPay_price differ: they take text through their
 * setters and parse it into a double on every read. Location, time and count values stay as text,
 * so callers convert them where needed.
 */
package com.galtelix.carwash.bean;

import com.galtelix.carwash.util.StringUtils;

import java.io.Serializable;

public class Reserve implements Serializable {
    private String name;
    private String reg_name;
    private String car_no;


    private String create_time;
    private String update_time;

    /**
     * The status code and reserve_status_name are stored independently; nothing here keeps the
     * name in step with the code.
     */
    private int reserve_status;
    private String reserve_status_name;
    /**
     * An int, while total_counts below is a String; the two are separate fields with separate
     * accessors.
     */
    private int total;

    private int reserve_type;
    private String out_trade_no;
    private String b_time;

    public String getB_time() {
        return b_time;
    }

    public void setB_time(String b_time) {
        this.b_time = b_time;
    }

    private String logo;
    private String e_time;
    private int service_type;
    private String addr;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getE_time() {
        return e_time;
    }

    public void setE_time(String e_time) {
        this.e_time = e_time;
    }

    public int getService_type() {
        return service_type;
    }

    public void setService_type(int service_type) {
        this.service_type = service_type;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getService_name() {
        return service_name;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    /**
     * Parses order_price on each call. "25.5" returns 25.5, a value that StringUtils.isEmpty
     * reports empty returns 0.0, and text that is not a number makes Double.parseDouble throw
     * NumberFormatException to the caller.
     */
    public double getOrder_price() {
        return StringUtils.isEmpty( order_price )?0.0: Double.parseDouble( order_price );
    }

    /**
     * Accepts text while the getter returns a double, so the read and write types of this property
     * differ.
     */
    public void setOrder_price(String order_price) {
        this.order_price = order_price;
    }

    /**
     * Raw price text, read only through the parsing getter; no accessor returns it unparsed.
     */
    private String order_price;

    private String service_name;


    public int getReserve_type() {
        return reserve_type;
    }

    public void setReserve_type(int reserve_type) {
        this.reserve_type = reserve_type;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    private String member_id;
    public int getReserve_status() {
        return reserve_status;
    }

    public void setReserve_status(int reserve_status) {
        this.reserve_status = reserve_status;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCar_no() {
        return car_no;
    }

    public void setCar_no(String car_no) {
        this.car_no = car_no;
    }

    public String getReserve_status_name() {
        return reserve_status_name;
    }

    public void setReserve_status_name(String reserve_status_name) {
        this.reserve_status_name = reserve_status_name;
    }

    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    private String service_id;
    private String city_name;

    public String getTotal_counts() {
        return total_counts;
    }

    public void setTotal_counts(String total_counts) {
        this.total_counts = total_counts;
    }

    /**
     * Kept as a String here, whereas OwnShop holds its total_counts as an int.
     */
    private String total_counts;
    private String car_id;
    private String car_wash_id;

    public String getCar_id() {
        return car_id;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public String getCar_wash_id() {
        return car_wash_id;
    }

    public void setCar_wash_id(String car_wash_id) {
        this.car_wash_id = car_wash_id;
    }

    /**
     * Coordinates are kept as strings, unlike the double coordinates in OwnShop, and the setter
     * stores them without checking their format.
     */
    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    private String longitude;

    public String getReg_name() {
        return reg_name;
    }

    public void setReg_name(String reg_name) {
        this.reg_name = reg_name;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    private String latitude;
    private String province_name;

    public String getMember_phone() {
        return member_phone;
    }

    public void setMember_phone(String member_phone) {
        this.member_phone = member_phone;
    }

    private String member_phone;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /**
     * Same pattern as order_price: stored as text and exposed only as a parsed double.
     */
    private String pay_price;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getReserve_day() {
        return reserve_day;
    }

    public void setReserve_day(String reserve_day) {
        this.reserve_day = reserve_day;
    }

    private String reserve_day;


    /**
     * "0" and an empty value both read as 0.0, so a zero amount cannot be told from a missing one
     * here. The value is not cached, so a malformed string throws NumberFormatException on every
     * call.
     */
    public double getPay_price() {
        return StringUtils.isEmpty(pay_price)?0.0:Double.parseDouble(pay_price);
    }

    public void setPay_price(String pay_price) {
        this.pay_price = pay_price;
    }
}
