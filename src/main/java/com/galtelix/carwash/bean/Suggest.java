/*
 * Serializable data holder for one suggestion record whose ten string fields are set and read
 * through plain getters and setters. Identity in equals and hashCode rests on comp_id alone, so
 * hash-based collections treat entries with the same comp_id as a single entry.
 */
package com.galtelix.carwash.bean;

import java.io.Serializable;

public class Suggest implements Serializable{
    private String suggest_id;
    private String suggest_no;
    private String sy_price_ratio;
    private String suggest_price;
    private String comp_id;
    private String insurance_name;
    private String logo;
    private String contact_phone;
    private String gifts;
    private String insurance_id;

    public String getSuggest_id() {
        return suggest_id;
    }

    public void setSuggest_id(String suggest_id) {
        this.suggest_id = suggest_id;
    }

    public String getSuggest_no() {
        return suggest_no;
    }

    public void setSuggest_no(String suggest_no) {
        this.suggest_no = suggest_no;
    }

    public String getSy_price_ratio() {
        return sy_price_ratio;
    }

    public void setSy_price_ratio(String sy_price_ratio) {
        this.sy_price_ratio = sy_price_ratio;
    }

    public String getSuggest_price() {
        return suggest_price;
    }

    public void setSuggest_price(String suggest_price) {
        this.suggest_price = suggest_price;
    }

    public String getComp_id() {
        return comp_id;
    }

    public void setComp_id(String comp_id) {
        this.comp_id = comp_id;
    }

    public String getInsurance_name() {
        return insurance_name;
    }

    public void setInsurance_name(String insurance_name) {
        this.insurance_name = insurance_name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getContact_phone() {
        return contact_phone;
    }

    public void setContact_phone(String contact_phone) {
        this.contact_phone = contact_phone;
    }

    public String getGifts() {
        return gifts;
    }

    public void setGifts(String gifts) {
        this.gifts = gifts;
    }

    public String getInsurance_id() {
        return insurance_id;
    }

    public void setInsurance_id(String insurance_id) {
        this.insurance_id = insurance_id;
    }

    /**
     * Prints nine of the fields under the label suggest_list. insurance_id is not included, so two
     * objects that differ only there print the same.
     */
    @Override
    public String toString() {
        return "suggest_list [suggest_id=" + suggest_id + ", suggest_no=" + suggest_no + ", sy_price_ratio="
                + sy_price_ratio + ", suggest_price=" + suggest_price + ", comp_id=" + comp_id + ", insurance_name="
                + insurance_name + ", logo=" + logo + ", contact_phone=" + contact_phone + ", gifts=" + gifts + "]";
    }

    /**
     * Equality looks only at comp_id. Two Suggest objects with different suggest_id but the same
     * comp_id are equal, and so are two with a null comp_id. The instanceof test also lets a
     * subclass instance compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Suggest)) return false;

        Suggest that = (Suggest) o;

        // Worked cases: "A" against "A" gives !(!true), which is true. null against null gives
        // !(false), which is true. null against "A" gives !(true), which is false.
        return !(comp_id != null ? !comp_id.equals(that.comp_id) : that.comp_id != null);

    }

    /**
     * Hashes comp_id only, with 0 for null, so objects that equals treats as equal always share a
     * hash code.
     */
    @Override
    public int hashCode() {
        return comp_id != null ? comp_id.hashCode() : 0;
    }
}
