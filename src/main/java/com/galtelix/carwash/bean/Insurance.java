/*
 * Carries one insurance record as a Serializable bean. It holds string identifiers and vehicle and
 * owner details, int status and count fields, a list of Img, a list of Suggest and a list of image
 * URL strings. Every member is a field with a direct getter and setter, with no validation,
 * conversion or derived values, so a getter returns exactly what the last setter call stored.
 * Unset int fields read as 0 and unset object fields as null. toString builds a one-line summary
 * from most of the fields.
 */
package com.galtelix.carwash.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Insurance implements Serializable {
	private String insurance_id;

	/**
	 * This getter reads a field declared further down; Java resolves fields across the whole class
	 * body, so the order of declarations here has no effect.
	 */
	public int getInsur_status() {
		return insur_status;
	}

	public void setInsur_status(int insur_status) {
		this.insur_status = insur_status;
	}

	public String getCustom_submitted() {
		return custom_submitted;
	}

	public void setCustom_submitted(String custom_submitted) {
		this.custom_submitted = custom_submitted;
	}

	public String getEdit_time() {
		return edit_time;
	}

	public void setEdit_time(String edit_time) {
		this.edit_time = edit_time;
	}

	private String member_id;
	/**
	 * Kept separately from suggest_list; no code here keeps this count equal to that list's size,
	 * and total_counts is likewise independent of both lists.
	 */
	private int suggest_num;
	private String buy_suggest_id;
	private String cid;
	private String user_phone;
	private String car_no;
	private String member_name;
	private String sb_no;
	private String fdj_no;
	private String city_id;
	private String city_name;
	private int paid_status;
	private String create_time;
	private String insurance_no;
	/**
	 * Setters store the given list object itself, so later changes the caller makes through its
	 * own reference also show here, and a null list stays null.
	 */
	private List<Img> img_list;
	private List<Suggest> suggest_list;
	private int total_counts;
	/**
	 * Declared as ArrayList rather than List, so setImgUrls accepts only ArrayList instances or
	 * null.
	 */
	private ArrayList<String> imgUrls;
	private String custom_submitted;
	private String edit_time;
	private int insur_status;
	


	public int getTotal_counts() {
		return total_counts;
	}

	public void setTotal_counts(int total_counts) {
		this.total_counts = total_counts;
	}

	public String getInsurance_id() {
		return insurance_id;
	}

	public void setInsurance_id(String insurance_id) {
		this.insurance_id = insurance_id;
	}

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public int getSuggest_num() {
		return suggest_num;
	}

	public void setSuggest_num(int suggest_num) {
		this.suggest_num = suggest_num;
	}

	public String getBuy_suggest_id() {
		return buy_suggest_id;
	}

	public void setBuy_suggest_id(String buy_suggest_id) {
		this.buy_suggest_id = buy_suggest_id;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getUser_phone() {
		return user_phone;
	}

	public void setUser_phone(String user_phone) {
		this.user_phone = user_phone;
	}

	public String getCar_no() {
		return car_no;
	}

	public void setCar_no(String car_no) {
		this.car_no = car_no;
	}

	public String getMember_name() {
		return member_name;
	}

	public void setMember_name(String member_name) {
		this.member_name = member_name;
	}

	public String getSb_no() {
		return sb_no;
	}

	public void setSb_no(String sb_no) {
		this.sb_no = sb_no;
	}

	public String getFdj_no() {
		return fdj_no;
	}

	public void setFdj_no(String fdj_no) {
		this.fdj_no = fdj_no;
	}

	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public int getPaid_status() {
		return paid_status;
	}

	public void setPaid_status(int paid_status) {
		this.paid_status = paid_status;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getInsurance_no() {
		return insurance_no;
	}

	public void setInsurance_no(String insurance_no) {
		this.insurance_no = insurance_no;
	}

	public List<Img> getImg_list() {
		return img_list;
	}

	public void setImg_list(List<Img> img_list) {
		this.img_list = img_list;
	}

	public List<Suggest> getSuggest_list() {
		return suggest_list;
	}

	public void setSuggest_list(List<Suggest> suggest_list) {
		this.suggest_list = suggest_list;
	}

	public void setImgUrls(ArrayList<String> imgUrls) {
		this.imgUrls = imgUrls;
	}
	public ArrayList<String> getImgUrls() {
		return imgUrls;
	}

	/**
	 * Uses string concatenation, which prints null fields as the word null and lists via their own
	 * toString; total_counts comes first, and imgUrls, custom_submitted, edit_time and
	 * insur_status are left out.
	 */
	@Override
	public String toString() {
		return "Insurance [total_counts=" + total_counts + ", insurance_id=" + insurance_id + ", member_id=" + member_id
				+ ", suggest_num=" + suggest_num + ", buy_suggest_id=" + buy_suggest_id + ", cid=" + cid
				+ ", user_phone=" + user_phone + ", car_no=" + car_no + ", member_name=" + member_name + ", sb_no="
				+ sb_no + ", fdj_no=" + fdj_no + ", city_id=" + city_id + ", city_name=" + city_name + ", paid_status="
				+ paid_status + ", create_time=" + create_time + ", insurance_no=" + insurance_no + ", img_list="
				+ img_list + ", suggest_list=" + suggest_list + "]";
	}

	
}
