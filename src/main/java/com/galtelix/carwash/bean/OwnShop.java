/*
 * Holds one service shop's record as a flat Serializable bean: identity, location, opening hours,
 * prices for several vehicle and service categories, coupon, rating and list-display state, each
 * reached through a plain getter and setter. Only a few accessors compute anything.
 * getService_types turns a comma-separated string of numeric codes into labels through
 * getServiceName, getLatLng builds a map point from the two double coordinates, and getCode_count
 * replaces a null count with 0. Identity rests on car_wash_id alone, which equals and hashCode
 * both read, so that field must be set before an instance is compared or put into a hash-based
 * collection.
 */
package com.galtelix.carwash.bean;

import com.amap.api.maps.model.LatLng;
import com.galtelix.carwash.util.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Prices come in mixed forms. price and member_price are primitive doubles that default to 0.0,
 * the bao and mei prices are nullable Double, and the car, suv and vip prices are Strings, so
 * callers must convert or null-check according to the field they read.
 */
public class OwnShop implements Serializable {

    /**
     * 洗车点ID   ShopId
     */
    private String car_wash_id;
    /**
     * 管理员ID
     */
    private String admin_id;
    /**
     * 营业时间开始
     */
    private String business_hours_from;
    /**
     * 营业时间结束
     */
    private String business_hours_to;
    /**
     * 是否营业
     */
    private String if_opening;
    /**
     * 账户余额
     */
    private String account_remainder;
    /**
     *  会员价
     */
    private double member_price;
    /**
     * 洗车点名称
     */
    private String name;
    /**
     * 城市ID
     */
    private String city_id;
    //城市名字
    private String city_name;
    /**
     * 所在地区ID
     */
    private String area_id;
    /**
     * 地址
     */
    private String address;
    /**
     * 店铺内图片地址
     */
    private String photo_addrs;
    /**
     * 商家联系电话
     */
    private String phone;
    /**
     * logo
     */
    private String logo;
    /**
     * 价格操作员ID
     */
    private String op_id;
    /**
     * 价格操作时间
     */
    private String op_time;
    /**
     * 价格
     */
    private double price;

    private String service_intro_url;//服务说明URL

    /**
     * Returned exactly as stored; unlike service_types, no code-to-label conversion is applied.
     */
    private String service_names;//服务标签

    /**
     * Text form of a distance, kept apart from the float distance field; neither is computed from
     * the other in this class.
     */
    private String target_distance;//距离
    private String comp_name;
    /**
     * Both coordinates default to 0, and getLatLng treats a 0 in either one as having no position.
     */
    private double latitude;//洗车点地纬度
    private double longitude;//洗车点地经度
    private String off_work;
    /**
     * Stored as strings and separate from the double latitude and longitude; getLatLng reads only
     * the doubles, so setting these alone gives no map point.
     */
    private String bd_longitude;//百度经度
    private String bd_latitude;//百度纬度
    //商家信息
    private float distance;//距离
    private int total_counts;
    private String introduction;
    /**
     * Kept as text while member_price is a double, so any arithmetic on it needs parsing by the
     * caller.
     */
    private String suv_member_price;//suv会员价
    private String car_member_price;//car会员价

    private int evaluation_counts;// 已评论数
    private float average_score;//平均评分
    private String vip_price;//优惠价
    private String suv_agreement_price;   // suv协议价
    private String car_original_price;    //  car原价
    private String car_agreement_price;   // car协议价
    private String province_id;
    private String offline_pay;//线下支付
    /**
     * Boxed Double, so this and the next three prices stay null when never set, and unboxing one
     * of them into a double would throw NullPointerException.
     */
    private Double bao_original_price;
    private Double bao_member_price;
    private Double mei_original_price;
    private Double mei_member_price;
    /**
     * Boxed so it can be null; getCode_count turns a null into 0 and writes that 0 back.
     */
    private Integer code_count;//优惠券数量

    private String code_id; //优惠券ID
    private String code_name; //优惠券名称
    private String total_score;//综合评分
    private int pay_flag;
    private String if_verified;//认证标志
    private String accessories;//车辆配件
    private String suv_original_price;    //  suv原价
    /**
     * Selection flag, false by default; its setter is setIsSelect while the getter is isSelect.
     */
    private boolean isSelect;//是否选中

    private String suv_vip_price;//suv会员价
    private String car_vip_price;//car会员价
    private String short_name;
    private String admin_phone;//负责人电话

    /**
     * A single numeric category code, as opposed to service_types, which may hold several codes;
     * getServiceName gives the label for such a code.
     */
    private int service_type;//服务类型

    private String service_year;//服务年限
    private String service_count;//服务次数


    /**
     * Display position and last-item flag, set through setTagIndex and setEnd; neither takes part
     * in equals, hashCode or toString.
     */
    private int tagIndex;
    private boolean end;

    private String service_id;
    private String service_name;//服务名称
    /**
     * The stored text is never returned directly: getService_types converts it to labels, and only
     * setService_types writes it.
     */
    private String service_types;//服务类型，多个用逗号分隔
    private String service_content;
    private String service_group;

    private boolean isNoRightMargin;

    private double agreement_price;//协议价


    private String service_mode;//服务方式
    private String service_time;
    private String service_addr;
    private String requiry;

    private LatLng latLng;

    /**
     * Converts the stored code list to a comma-joined label string. An empty value gives an empty
     * string, a value without a comma is treated as one code, and otherwise each non-empty element
     * is parsed and labelled in order. For example "1,3" becomes the label for 1, a comma, then
     * the label for 3.
     */
    public String getService_types() {
        // Any element that is not an integer, including one with surrounding spaces such as " 3",
        // throws NumberFormatException, and the catch below discards every label built so far and
        // returns an empty string.
        try {
            if (StringUtils.isEmpty(service_types)) {
                return "";
            } else if (!service_types.contains(",")) {
                // A lone code such as "2" is labelled directly; a code outside 1 to 8 yields an
                // empty string.
                return getServiceName(Integer.valueOf(service_types));
            } else {
                // String.split drops trailing empty elements, so "1,3," splits into two elements,
                // while leading or inner empty elements remain and are skipped below.
                String[] ss = service_types.split(",");
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < ss.length; i++) {
                    String sb = ss[i];
                    // An empty element adds neither a label nor a comma, so "1,,3" still yields
                    // two labels with one comma between them.
                    if (!StringUtils.isEmpty(sb)) {
                        int index = Integer.valueOf(sb);
                        buffer.append(getServiceName(index));
                        // The comma depends on array position, not on whether a label was
                        // produced, so an unknown code still gets its separator: "1,9" yields the
                        // label for 1 followed by a comma.
                        if (i != ss.length - 1) {
                            buffer.append(",");
                        }
                    }
                }
                return buffer.toString();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Maps a category code to its fixed Chinese label. Codes 1 to 8 each have one, and every other
     * value, including 0 and negatives, falls to the empty string. getService_types calls it for
     * each parsed code.
     */
    public String getServiceName(int service_type) {
        String serviceTypeName = "";
        switch (service_type) {
            case 1:
                serviceTypeName = "保养";
                break;
            case 2:
                serviceTypeName = "钣喷/快修";
                break;
            case 3:
                serviceTypeName = "美容";
                break;
            case 4:
                serviceTypeName = "救援";
                break;
            case 5:
                serviceTypeName = "车保姆";
                break;
            case 6:
                serviceTypeName = "速援";
                break;
            case 7:
                serviceTypeName = "免费送修";
                break;
            case 8:
                serviceTypeName = "年检代办";
                break;
            default:
                serviceTypeName = "";
        }
        return serviceTypeName;
    }

    public void setService_types(String service_types) {
        this.service_types = service_types;
    }

    /**
     * Builds a new LatLng on every call from the double latitude and longitude. If either is
     * exactly 0, which is also the unset default, it returns null, so callers must check for null
     * before using the result. A point lying exactly on the equator or prime meridian is therefore
     * reported as null too.
     */
    public LatLng getLatLng() {
        if (latitude != 0 && longitude != 0) {
            return new LatLng(latitude, longitude);
        } else {
            return null;
        }
    }

    public int getTagIndex() {
        return tagIndex;
    }

    public boolean isEnd() {
        return end;
    }

    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public Double getBao_original_price() {
        return bao_original_price;
    }

    public void setBao_original_price(Double bao_original_price) {
        this.bao_original_price = bao_original_price;
    }

    public Double getBao_member_price() {
        return bao_member_price;
    }

    public void setBao_member_price(Double bao_member_price) {
        this.bao_member_price = bao_member_price;
    }

    public Double getMei_original_price() {
        return mei_original_price;
    }

    public void setMei_original_price(Double mei_original_price) {
        this.mei_original_price = mei_original_price;
    }

    public Double getMei_member_price() {
        return mei_member_price;
    }

    public void setMei_member_price(Double mei_member_price) {
        this.mei_member_price = mei_member_price;
    }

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

    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean select) {
        isSelect = select;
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

    public int getService_type() {
        return service_type;
    }

    public void setService_type(int service_type) {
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

    public double getMember_price() {
        return member_price;
    }

    public void setMember_price(double member_price) {
        this.member_price = member_price;
    }

    public String getService_name() {
        return service_name;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    /**
     * Lazily normalises a null count to 0 and stores it, so after this call the field is not null
     * and auto-unboxing by callers cannot throw; a count later set to null through setCode_count
     * reads as 0 again.
     */
    public Integer getCode_count() {
        if (code_count == null) code_count = 0;
        return code_count;
    }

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
     * Lists only part of the fields, mostly identity, location, hours, rating and car/suv prices;
     * service, coupon, tag and selection fields are left out, so two instances printing the same
     * text may still differ.
     */
    @Override
    public String toString() {
        return "CarShop [suv_member_price=" + suv_member_price + ", city_id=" + city_id
                + ", evaluation_counts=" + evaluation_counts
                + ", average_score=" + average_score + ", suv_agreement_price="
                + suv_agreement_price + ", province_id=" + province_id + ", total_score="
                + total_score + ", if_verified=" + if_verified + ", business_hours_from="
                + business_hours_from + ", suv_original_price=" + suv_original_price
                + ", car_wash_id=" + car_wash_id + ", admin_id=" + admin_id + ", car_agreement_price="
                + car_agreement_price + ", business_hours_to=" + business_hours_to
                + ", car_member_price=" + car_member_price + ", account_remainder="
                + account_remainder + ", longitude=" + longitude + ", car_original_price="
                + car_original_price + ", latitude=" + latitude + ", phone=" + phone + ", address="
                + address + ", logo=" + logo + ", if_opening=" + if_opening + ", name=" + name
                + ", area_id=" + area_id + ", distance=" + distance + ", introduction="
                + introduction + ", total_counts=" + total_counts + "]";
    }


    /**
     * 原价
     */
    private String original_price;


    /**
     * Two shops are equal when they are the same class and share car_wash_id, whatever their other
     * fields; getClass rather than instanceof means a subclass instance never equals an OwnShop.
     * car_wash_id is dereferenced directly, so it must be non-null whenever this instance is
     * compared with another, non-identical OwnShop.
     */
    @Override
    public boolean equals(Object o) {
        return this == o ||
                o != null && getClass() == o.getClass() &&
                        car_wash_id.equals(((OwnShop) o).car_wash_id);
    }

    /**
     * Consistent with equals because both read only car_wash_id. It is dereferenced without a null
     * check, and changing the id while the object is a HashSet member or HashMap key leaves it in
     * the wrong bucket.
     */
    @Override
    public int hashCode() {
        return car_wash_id.hashCode();
    }

    public void setTagIndex(int index) {
        tagIndex = index;
    }

    public void setEnd(boolean isEnd) {
        end = isEnd;
    }

    /**
     * Holds the list reference handed to setTags as is, and getTags returns that same reference,
     * so changes made through either side are visible to the other.
     */
    private List<String> tags;

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getService_intro_url() {
        return service_intro_url;
    }

    public void setService_intro_url(String service_intro_url) {
        this.service_intro_url = service_intro_url;
    }

    public String getService_names() {
        return service_names;
    }

    public void setService_names(String service_names) {
        this.service_names = service_names;
    }

    public boolean isNoRightMargin() {
        return isNoRightMargin;
    }

    public void setIsNoRightMargin(boolean noRightMargin) {
        isNoRightMargin = noRightMargin;
    }
}
