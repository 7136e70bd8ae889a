/*
 * Describes one purchased coupon: its id, names and text, face value, usage type, validity window,
 * remaining uses, issuing company and status. Getters for the boxed numeric fields replace a null
 * field with zero and store it, so callers read numbers without null checks, and getCodeName turns
 * the service_type number into a fixed label. Four fields, code_status, service_name, pack_title
 * and pack_remark, have getters but no setters, so outside this class they are filled only through
 * reflection or Java deserialization.
 */
package com.galtelix.carwash.bean;

import java.io.Serializable;

public class Code implements Serializable {
    private String code_id;

    private String code_name;
    ///券名称

    private String code_desc;
    ///提示信息

    private String code_content;
    ///券码内容

    private Double price;
    ///券面值

    private Integer consume_type;
    ///消费申请类型

    private String end_time;
    ///有效期

    private Integer remain_times;
    ///剩余次数

    private String create_time;
    ///购买时间

    private Integer service_type;

    private String comp_id;

    private Integer times_limit;

    private String comp_name;

    private Integer pay_flag;

    private String begin_time;

    /**
     * Primitive, so it reads 0 when unset, unlike the boxed counters such as remain_times that
     * start as null.
     */
    private int code_count;

    private int total_counts;

    private String code_status;

    private String service_name;

    private String pack_title;

    private String pack_remark;

    public String getCode_status() {
        return code_status;
    }

    public String getService_name() {
        return service_name;
    }

    public String getPack_title() {
        return pack_title;
    }

    public String getPack_remark() {
        return pack_remark;
    }

    /**
     * Same null-to-zero pattern as the other boxed getters: a null times_limit becomes 0 and is
     * stored back, so the field is non-null after the first read.
     */
    public Integer getTimes_limit() {
        if (times_limit == null) {
            times_limit = 0;
        }
        return times_limit;
    }

    public void setTimes_limit(Integer times_limit) {
        this.times_limit = times_limit;
    }

    /**
     * Accepts null; getPay_flag converts it to 0 on the next read.
     */
    public void setPay_flag(Integer pay_flag) {
        this.pay_flag = pay_flag;
    }

    public String getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(String begin_time) {
        this.begin_time = begin_time;
    }

    public int getCode_count() {
        return code_count;
    }

    public void setCode_count(int code_count) {
        this.code_count = code_count;
    }

    public int getTotal_counts() {
        return total_counts;
    }

    public void setTotal_counts(int total_counts) {
        this.total_counts = total_counts;
    }

    public String getCode_id() {
        return code_id;
    }

    public void setCode_id(String code_id) {
        this.code_id = code_id;
    }

    public String getCode_content() {
        return code_content;
    }

    public void setCode_content(String code_content) {
        this.code_content = code_content;
    }

    /**
     * A price that was never set reads as 0.0 instead of null, so callers can unbox the result
     * without a NullPointerException.
     */
    public Double getPrice() {
        if (price == null) {
            price = 0d;
        }
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Integer getConsume_type() {
        if (consume_type == null) {
            consume_type = 0;
        }
        return consume_type;
    }

    public void setConsume_type(Integer consume_type) {
        this.consume_type = consume_type;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public Integer getService_type() {
        if (service_type == null) {
            service_type = 0;
        }
        return service_type;
    }

    public void setService_type(Integer service_type) {
        this.service_type = service_type;
    }

    public String getCode_name() {
        return code_name;
    }

    public void setCode_name(String code_name) {
        this.code_name = code_name;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    /**
     * A null count reads as 0, which callers cannot tell apart from a real count of 0.
     */
    public Integer getRemain_times() {
        if (remain_times == null) {
            remain_times = 0;
        }
        return remain_times;
    }

    public void setRemain_times(Integer remain_times) {
        this.remain_times = remain_times;
    }

    public String getCode_desc() {
        return code_desc;
    }

    public void setCode_desc(String code_desc) {
        this.code_desc = code_desc;
    }

    public String getComp_id() {
        return comp_id;
    }

    public void setComp_id(String comp_id) {
        this.comp_id = comp_id;
    }

    public String getComp_name() {
        return comp_name;
    }

    public void setComp_name(String comp_name) {
        this.comp_name = comp_name;
    }

    public Integer getPay_flag() {
        if (pay_flag == null) {
            pay_flag = 0;
        }
        return pay_flag;
    }

    /**
     * Label for service_type 0 to 5; any other value gives an empty string. This switches on
     * getService_type(), so a null service_type is set to 0 and gives the label for type 0.
     */
    public String getCodeName() {
        // Starts empty so a service_type outside 0 to 5 falls through the default branch and
        // returns "".
        String code_name = "";
        // getService_type() never returns null, so unboxing for the switch cannot throw; e.g.
        // setService_type(3) followed by getCodeName() takes case 3.
        switch (getService_type()) {
            case 0:
                code_name = "洗车券";
                break;
            case 1:
                code_name = "保养券";
                break;
            case 2:
                code_name = "划痕券";
                break;
            case 3:
                code_name = "美容券";
                break;
            case 4:
                code_name = "救援券";
                break;
            case 5:
                code_name = "保姆券";
                break;
            default:
                break;
        }
        return code_name;
    }

}
