/*
 * Serializable detail of one insurance suggestion: ids, suggest_type with suggest_url and
 * suggest_list of Suggest, contact and gift text, paid_status and insur_status, prices and display
 * texts. Coverage items follow one pattern, a prefix with _status or _price, and all but bl_stauts
 * have a matching _bjmp_status. Only the three ids, suggest_list, contact_phone, gifts, the two
 * statuses and pay_price have setters; the rest are read-only here. Every price and status is a
 * String, so no numeric conversion happens in this class.
 */
package com.galtelix.carwash.bean;

import java.io.Serializable;
import java.util.List;

public class InsuranceDetail implements Serializable {

	private String suggest_id;
	private String insurance_id;
	private String comp_id;
	private String define_id;
	/**
	 * Integer rather than int, so a missing value stays null instead of 0; unboxing it into an int
	 * while null throws NullPointerException.
	 */
	private Integer suggest_type;
	private String suggest_url;
	/**
	 * May be null; the getter returns this list itself, so changes made through it change this
	 * object.
	 */
	private List<Suggest> suggest_list;
	private String contact_phone;
	private String gifts;
	private String paid_status;
	private String insur_status;
	/**
	 * Unlike the fk_ prices, pay_price has a setter, so it can be changed after the object is
	 * filled.
	 */
	private String pay_price;
	private String fk_member_price;
	private String fk_orginal_price;
	private String bixu_title;
	private String sy_title;
	private String sy_content;
	private String bjmp_title;
	private String bjmp_content;
	private String bjmp_desc;
	private String total_content;
	private String cs_status;
	private String cs_bjmp_status;
	private String sz_price;
	private String sz_bjmp_status;
	private String dq_status;
	private String dq_bjmp_status;
	private String sj_price;
	private String sj_bjmp_status;
	private String ck_price;
	private String ck_bjmp_status;
	/**
	 * The only coverage prefix with no _bjmp_status partner; the getter keeps the same spelling,
	 * so renaming either changes the bean property name.
	 */
	private String bl_stauts;
	private String ss_status;
	private String ss_bjmp_status;
	private String hh_price;
	private String hh_bjmp_status;
	private String zr_status;
	private String zr_bjmp_status;

	public String getSuggest_id() {
		return suggest_id;
	}

	public void setSuggest_id(String suggest_id) {
		this.suggest_id = suggest_id;
	}

	public String getInsurance_id() {
		return insurance_id;
	}

	public void setInsurance_id(String insurance_id) {
		this.insurance_id = insurance_id;
	}

	public String getComp_id() {
		return comp_id;
	}

	public void setComp_id(String comp_id) {
		this.comp_id = comp_id;
	}

	public String getDefine_id() {
		return define_id;
	}

	public Integer getSuggest_type() {
		return suggest_type;
	}

	public String getSuggest_url() {
		return suggest_url;
	}

	public List<Suggest> getSuggest_list() {
		return suggest_list;
	}

	public void setSuggest_list(List<Suggest> suggest_list) {
		this.suggest_list = suggest_list;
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

	public String getPaid_status() {
		return paid_status;
	}

	public void setPaid_status(String paid_status) {
		this.paid_status = paid_status;
	}

	public String getInsur_status() {
		return insur_status;
	}

	public void setInsur_status(String insur_status) {
		this.insur_status = insur_status;
	}

	public String getPay_price() {
		return pay_price;
	}

	public void setPay_price(String pay_price) {
		this.pay_price = pay_price;
	}

	public String getFk_member_price() {
		return fk_member_price;
	}

	public String getFk_orginal_price() {
		return fk_orginal_price;
	}

	public String getBixu_title() {
		return bixu_title;
	}

	public String getSy_title() {
		return sy_title;
	}

	public String getSy_content() {
		return sy_content;
	}

	public String getBjmp_title() {
		return bjmp_title;
	}

	public String getBjmp_content() {
		return bjmp_content;
	}

	public String getBjmp_desc() {
		return bjmp_desc;
	}

	public String getTotal_content() {
		return total_content;
	}

	public String getCs_status() {
		return cs_status;
	}

	public String getCs_bjmp_status() {
		return cs_bjmp_status;
	}

	public String getSz_price() {
		return sz_price;
	}

	public String getSz_bjmp_status() {
		return sz_bjmp_status;
	}

	public String getDq_status() {
		return dq_status;
	}

	public String getDq_bjmp_status() {
		return dq_bjmp_status;
	}

	public String getSj_price() {
		return sj_price;
	}

	public String getSj_bjmp_status() {
		return sj_bjmp_status;
	}

	public String getCk_price() {
		return ck_price;
	}

	public String getCk_bjmp_status() {
		return ck_bjmp_status;
	}

	public String getBl_stauts() {
		return bl_stauts;
	}

	public String getSs_status() {
		return ss_status;
	}

	public String getSs_bjmp_status() {
		return ss_bjmp_status;
	}

	public String getHh_price() {
		return hh_price;
	}

	public String getHh_bjmp_status() {
		return hh_bjmp_status;
	}

	public String getZr_status() {
		return zr_status;
	}

	public String getZr_bjmp_status() {
		return zr_bjmp_status;
	}

}
