/*
 * Carries one car-wash shop as plain mutable properties: ids, location, contact details, opening
 * hours, per-vehicle-class prices, rating totals, coupon details and a selection flag. Almost
 * every method stores or returns its field unchanged; getCode_count turns a null count into 0, and
 * equals and hashCode treat car_wash_id as the shop's identity. Prices and the account balance are
 * kept as Strings, so parsing and arithmetic are left to callers. Being Serializable, whole
 * instances can be written and read in Java serialized form.
 */
package com.galtelix.carwash.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the serialization ID is computed from the class shape;
 * adding, removing or retyping a field makes previously serialized CarShop data unreadable.
 */
public class CarShop implements Serializable {
    /**
     * Sole identity key: equals and hashCode read only this field and dereference it directly, so
     * it must be non-null before an instance is compared or put in a hash-based collection.
     */
    private String car_wash_id;
    ///店铺ID

    private String area_id;
    ///区域ID

    private String name;
    ///店铺名称

    private String logo;
    ///店铺图片地址

    private double longitude;
    ///经度

    private double latitude;
    ///纬度

    private String city_id;
    ///城市id

    private String province_id;
    ///省id

    private String address;
    ///地址

    private String introduction;
    ///简介

    private String phone;
    ///联系电话，店铺的

    private String business_hours_from;
    ///营业时间起

    private String business_hours_to;
    ///营业时间止

    private String car_agreement_price;
    ///小车套餐价格

    private String car_original_price;
    ///小车原价

    private String car_member_price;
    ///小车会员价格

    private String suv_agreement_price;
    ///SUV套餐价格

    private String suv_original_price;
    ///SUV原价

    private String suv_member_price;
    ///SUV会员价格

    private String account_remainder;
    ///账户余额

    private String admin_id;
    ///管理员（登录）账号

    private String comp_name;
    ///公司简称/品牌名称

    private String if_verified;

    /**
     * Held as one String; nothing in this class splits it into separate addresses.
     */
    private String photo_addrs;
    ///相关图片地址

    private String op_id;
    ///操作人

    private String op_time;
    ///操作时间

    private float distance;

    /**
     * Kept apart from the float distance field; neither is computed from longitude or latitude in
     * this class, so callers set each value they need.
     */
    private String target_distance;

    /**
     * Stored independently of city_id; setting one does not update the other.
     */
    private String city_name;

    /**
     * Another price variant beside the member and agreement prices; the class keeps all of these
     * as independent Strings with no link between them.
     */
    private String car_vip_price;

    private String suv_vip_price;

    private String short_name;

    private String offline_pay;

    /**
     * The int and float rating fields read 0 until set, while total_score is a String that stays
     * null; no method here keeps them consistent with one another.
     */
    private int evaluation_counts;

    private float average_score;

    private String total_score;

    private int total_counts;

    private String if_opening;//是否营业

    ///结束营业标识
    private  String off_work;

    /**
     * Unlike Code.service_type, an Integer that Code.getCodeName maps to a label, this is a String
     * with no mapping.
     */
    private  String service_type;

    private  String service_year;

    private  String service_count;

    /**
     * Generic service prices kept beside the car_ and suv_ specific prices; nothing here derives
     * one from another.
     */
    private  String original_price;

    private  String member_price;

    private String service_name;

    private String code_name;
    private String code_id;

    /**
     * Primitive int, so it reads 0 when unset, whereas Code keeps pay_flag as an Integer and turns
     * null into 0 in its getter.
     */
    private int pay_flag;

    /**
     * Boxed so it can be null after construction; getCode_count replaces that null with 0.
     */
    private Integer code_count;

    /**
     * The bd_ coordinates are Strings kept separately from the double longitude and latitude; no
     * conversion between the two pairs happens here.
     */
    public String getBd_longitude() {
        return bd_longitude;
    }

    public void setBd_longitude(String bd_longitude) {
        this.bd_longitude = bd_longitude;
    }

    public String getBd_latitude() {
        return bd_latitude;
    }

    public void setBd_latitude(String bd_latitude) {
        this.bd_latitude = bd_latitude;
    }

    private String bd_longitude;
    private String bd_latitude;
    /**
     * Per-instance selection state that equals ignores, so two instances with the same car_wash_id
     * compare equal even when only one is selected.
     */
    private boolean isSelect;

    /**
     * JavaBean naming: the getter isSelect and setter setSelect expose a boolean property called
     * select.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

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

    /**
     * A double, unlike the String price fields, so it reads 0.0 rather than null when never set.
     */
    private double price;

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getPhoto_addrs() {
        return photo_addrs;
    }

    public void setPhoto_addrs(String photo_addrs) {
        this.photo_addrs = photo_addrs;
    }

    public String getOff_work() {
        return off_work;
    }

    public void setOff_work(String off_work) {
        this.off_work = off_work;
    }

    public String getService_type() {
        return service_type;
    }

    public void setService_type(String service_type) {
        this.service_type = service_type;
    }

    public String getService_year() {
        return service_year;
    }

    public void setService_year(String service_year) {
        this.service_year = service_year;
    }

    public String getService_count() {
        return service_count;
    }

    public void setService_count(String service_count) {
        this.service_count = service_count;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }

    public String getMember_price() {
        return member_price;
    }

    public void setMember_price(String member_price) {
        this.member_price = member_price;
    }

    public String getService_name() {
        return service_name;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    /**
     * Writes 0 into code_count the first time it is read as null, so this getter never returns
     * null and later reads see the stored 0; e.g. after setCode_count(null), getCode_count()
     * returns 0 and the field now holds 0.
     */
    public Integer getCode_count() {
        if (code_count == null) {
            code_count = 0;
        }
        return code_count;
    }

    /**
     * Accepts null; the null is replaced only when getCode_count is next called.
     */
    public void setCode_count(Integer code_count) {
        this.code_count = code_count;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getAdmin_phone() {
        return admin_phone;
    }

    public void setAdmin_phone(String admin_phone) {
        this.admin_phone = admin_phone;
    }

    /**
     * Declared after its accessors, which has no effect; it is a separate value from the shop's
     * phone field.
     */
    private String admin_phone;

    public String getCar_vip_price() {
        return car_vip_price;
    }

    public void setCar_vip_price(String car_vip_price) {
        this.car_vip_price = car_vip_price;
    }

    public String getSuv_vip_price() {
        return suv_vip_price;
    }

    public void setSuv_vip_price(String suv_vip_price) {
        this.suv_vip_price = suv_vip_price;
    }

    public String getShort_name() {
        return short_name;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }


    public String getOffline_pay() {
        return offline_pay;
    }

    public void setOffline_pay(String offline_pay) {
        this.offline_pay = offline_pay;
    }

    public String getTarget_distance() {
        return target_distance;
    }

    public void setTarget_distance(String target_distance) {
        this.target_distance = target_distance;
    }

    public String getOp_id() {
        return op_id;
    }

    public void setOp_id(String op_id) {
        this.op_id = op_id;
    }

    public String getOp_time() {
        return op_time;
    }

    public void setOp_time(String op_time) {
        this.op_time = op_time;
    }

    public int getTotal_counts() {
        return total_counts;
    }

    public void setTotal_counts(int total_counts) {
        this.total_counts = total_counts;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public String getSuv_member_price() {
        return suv_member_price;
    }

    public void setSuv_member_price(String suv_member_price) {
        this.suv_member_price = suv_member_price;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public int getEvaluation_counts() {
        return evaluation_counts;
    }

    public void setEvaluation_counts(int evaluation_counts) {
        this.evaluation_counts = evaluation_counts;
    }

    public float getAverage_score() {
        return average_score;
    }

    public void setAverage_score(float average_score) {
        this.average_score = average_score;
    }

    public String getSuv_agreement_price() {
        return suv_agreement_price;
    }

    public void setSuv_agreement_price(String suv_agreement_price) {
        this.suv_agreement_price = suv_agreement_price;
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getTotal_score() {
        return total_score;
    }

    public void setTotal_score(String total_score) {
        this.total_score = total_score;
    }

    public String getIf_verified() {
        return if_verified;
    }

    public void setIf_verified(String if_verified) {
        this.if_verified = if_verified;
    }

    public String getBusiness_hours_from() {
        return business_hours_from;
    }

    public void setBusiness_hours_from(String business_hours_from) {
        this.business_hours_from = business_hours_from;
    }

    public String getSuv_original_price() {
        return suv_original_price;
    }

    public void setSuv_original_price(String suv_original_price) {
        this.suv_original_price = suv_original_price;
    }

    public String getCar_wash_id() {
        return car_wash_id;
    }

    public void setCar_wash_id(String car_wash_id) {
        this.car_wash_id = car_wash_id;
    }

    public String getAdmin_id() {
        return admin_id;
    }

    public void setAdmin_id(String admin_id) {
        this.admin_id = admin_id;
    }

    public String getCar_agreement_price() {
        return car_agreement_price;
    }

    public void setCar_agreement_price(String car_agreement_price) {
        this.car_agreement_price = car_agreement_price;
    }

    public String getBusiness_hours_to() {
        return business_hours_to;
    }

    public void setBusiness_hours_to(String business_hours_to) {
        this.business_hours_to = business_hours_to;
    }

    public String getCar_member_price() {
        return car_member_price;
    }

    public void setCar_member_price(String car_member_price) {
        this.car_member_price = car_member_price;
    }

    /**
     * Returned as the raw String; callers parse it if they need a number.
     */
    public String getAccount_remainder() {
        return account_remainder;
    }

    public void setAccount_remainder(String account_remainder) {
        this.account_remainder = account_remainder;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getCar_original_price() {
        return car_original_price;
    }

    public void setCar_original_price(String car_original_price) {
        this.car_original_price = car_original_price;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getIf_opening() {
        return if_opening;
    }

    public void setIf_opening(String if_opening) {
        this.if_opening = if_opening;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    /**
     * Prints a fixed subset of fields; coupon, service, VIP price, bd_ coordinate, selection,
     * admin_phone and several other fields are left out, so a new field only appears here if it is
     * appended to this string.
     */
    @Override
    public String toString() {
        return "CarShop [suv_member_price=" + suv_member_price + ", city_id=" + city_id + ", evaluation_counts=" + evaluation_counts + ", average_score=" + average_score + ", suv_agreement_price=" + suv_agreement_price + ", province_id=" + province_id + ", total_score=" + total_score + ", if_verified=" + if_verified + ", business_hours_from=" + business_hours_from + ", suv_original_price=" + suv_original_price + ", car_wash_id=" + car_wash_id + ", admin_id=" + admin_id + ", car_agreement_price=" + car_agreement_price + ", business_hours_to=" + business_hours_to + ", car_member_price=" + car_member_price + ", account_remainder=" + account_remainder + ", longitude=" + longitude + ", car_original_price=" + car_original_price + ", latitude=" + latitude + ", phone=" + phone + ", address=" + address + ", logo=" + logo + ", if_opening=" + if_opening + ", name=" + name + ", area_id=" + area_id + ", distance=" + distance + ", introduction=" + introduction + ", total_counts=" + total_counts + "]";
    }

    /**
     * Equality rests on car_wash_id alone: two CarShop objects with id "12" are equal even if
     * their names, prices and selection differ. The getClass() check means a subclass instance
     * never equals a plain CarShop. A null car_wash_id on this object throws NullPointerException,
     * while a null id only on the other object gives false.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CarShop shop = (CarShop) o;

        if (!car_wash_id.equals(shop.car_wash_id)) return false;

        return true;
    }

    /**
     * Hashes the same single field that equals compares, keeping the two consistent; changing
     * car_wash_id while the object is a HashSet element or HashMap key leaves it in the wrong
     * bucket.
     */
    @Override
    public int hashCode() {
        return car_wash_id.hashCode();
    }
}
