/*
 * Carries one evaluation entry: score, phone, vehicle number and type, the shop's car_wash_id,
 * text content, an evaluation id and time, plus a total count. Values pass through plain accessors
 * unchanged, and toString prints every field on one line.
 */
package com.galtelix.carwash.bean;

import java.io.Serializable;

public class Evaluate implements Serializable {
    /**
     * A fixed serialVersionUID keeps previously serialized Evaluate data readable after compatible
     * field changes, since the ID is not recomputed from the class shape.
     */
    private static final long serialVersionUID = 1L;

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    /**
     * Kept as a String, while CarShop holds average_score as a float; any numeric use requires
     * parsing by the caller.
     */
    private String score;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    private String phone;

    public int getTotal_counts() {
        return total_counts;
    }

    public void setTotal_counts(int total_counts) {
        this.total_counts = total_counts;
    }

    private int total_counts;

    private String car_no;
    /**
     * Same name and type as the field CarShop uses as its identity; nothing here links the two or
     * checks that the shop exists.
     */
    private String car_wash_id;
    private String content;
    private String evaluation_id;
    private String car_type;
    private String evaluation_time;

    public String getCar_no() {
        return car_no;
    }

    public void setCar_no(String car_no) {
        this.car_no = car_no;
    }

    public String getCar_wash_id() {
        return car_wash_id;
    }

    public void setCar_wash_id(String car_wash_id) {
        this.car_wash_id = car_wash_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getEvaluation_id() {
        return evaluation_id;
    }

    public void setEvaluation_id(String evaluation_id) {
        this.evaluation_id = evaluation_id;
    }

    public String getCar_type() {
        return car_type;
    }

    public void setCar_type(String car_type) {
        this.car_type = car_type;
    }

    public String getEvaluation_time() {
        return evaluation_time;
    }

    public void setEvaluation_time(String evaluation_time) {
        this.evaluation_time = evaluation_time;
    }

    @Override
    public String toString() {
        return "Evaluate [score=" + score + ", phone=" + phone + ", total_counts=" + total_counts + ", car_no=" + car_no + ", car_wash_id=" + car_wash_id + ", content=" + content + ", evaluation_id=" + evaluation_id + ", car_type=" + car_type + ", evaluation_time=" + evaluation_time + "]";
    }
}
