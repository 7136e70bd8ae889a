/*
 * Carries one insurance quote record as a mutable Serializable bean: the requesting user's contact
 * and photo fields, the insurer's quote details, the vehicle and member identifiers, and a list of
 * InsuranceOderDetail entries with a total count. Every member is a private field with a plain
 * getter and setter, with no validation, conversion or derived values, so whatever a caller sets
 * is returned unchanged. InsuranceOderDetail can be built from an instance of this class by
 * copying its quote-detail fields.
 */
package com.galtelix.carwash.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable without declaring serialVersionUID, so the JVM computes one from the
 * class shape; adding or removing fields changes it, and instances serialized before such a change
 * will then fail to deserialize.
 */
public class InsuranceInfo implements Serializable{
	
	/**
	 * 报价信息
	 */
	private String cid;
	private String user_phone;
	private String photo_addr;
	
	/**
	 * 报价详情
	 */
	private String insurance_id;
	private String source_name;
	private String logo;
	
	private String suggest_id;
	private String suggest_intro;
	/**
	 * Price, ratio and money fields are held as String, so a caller doing arithmetic must parse
	 * them and handle null or non-numeric text itself.
	 */
	private String suggest_price;
	private String service_pack_price;
	private String service_pack_content;
	private String insurance_name;
	private String sy_price_ratio;
	private String buy_suggest_id;
	private String buy_suggest_money;
	
	/**
	 * 车牌等信息
	 */
	private String car_no;
	private String sb_no;
	private String fdj_no;
	private String member_id;
	private String member_name;
	
	public String getSource_name() {
		return source_name;
	}

	public void setSource_name(String source_name) {
		this.source_name = source_name;
	}

	private String insurance_no;
	private String gifts;
	
	private String waiting_suggests;
	
	
	public String getGifts() {
		return gifts;
	}
	public void setGifts(String gifts) {
		this.gifts = gifts;
	}
	public String getWaiting_suggests() {
		return waiting_suggests;
	}
	public void setWaiting_suggests(String waiting_suggests) {
		this.waiting_suggests = waiting_suggests;
	}
	public String getSy_price_ratio() {
		return sy_price_ratio;
	}
	public void setSy_price_ratio(String sy_price_ratio) {
		this.sy_price_ratio = sy_price_ratio;
	}
	public String getInsurance_no() {
		return insurance_no;
	}
	public void setInsurance_no(String insurance_no) {
		this.insurance_no = insurance_no;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	/**
	 * Primitive counters default to 0, not null, so an unset total_counts or suggest_num cannot be
	 * told apart from a real zero.
	 */
	private int total_counts;
	/**
	 * Elements are InsuranceOderDetail, whose copy constructor takes an InsuranceInfo, so a quote
	 * can be turned into one entry of this list.
	 */
	private List<InsuranceOderDetail> insuranceOderDetails;
	
	private int suggest_num;
	
	public List<InsuranceOderDetail> getInsuranceOderDetails() {
		return insuranceOderDetails;
	}
	/**
	 * Stores the caller's list reference as is, with no copy; later changes made to that list
	 * through other references show up here, and a null argument makes the getter return null.
	 */
	public void setInsuranceOderDetails(
			List<InsuranceOderDetail> insuranceOderDetails) {
		this.insuranceOderDetails = insuranceOderDetails;
	}
	public String getCar_no() {
		return car_no;
	}
	public void setCar_no(String car_no) {
		this.car_no = car_no;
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
	public String getMember_name() {
		return member_name;
	}
	public void setMember_name(String member_name) {
		this.member_name = member_name;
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
	public String getBuy_suggest_money() {
		return buy_suggest_money;
	}
	public void setBuy_suggest_money(String buy_suggest_money) {
		this.buy_suggest_money = buy_suggest_money;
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
	public String getPhoto_addr() {
		return photo_addr;
	}
	public void setPhoto_addr(String photo_addr) {
		this.photo_addr = photo_addr;
	}
	public String getSuggest_id() {
		return suggest_id;
	}
	public void setSuggest_id(String suggest_id) {
		this.suggest_id = suggest_id;
	}
	public String getSuggest_intro() {
		return suggest_intro;
	}
	public void setSuggest_intro(String suggest_intro) {
		this.suggest_intro = suggest_intro;
	}
	public String getSuggest_price() {
		return suggest_price;
	}
	public void setSuggest_price(String suggest_price) {
		this.suggest_price = suggest_price;
	}
	public String getService_pack_price() {
		return service_pack_price;
	}
	public void setService_pack_price(String service_pack_price) {
		this.service_pack_price = service_pack_price;
	}
	public String getService_pack_content() {
		return service_pack_content;
	}
	public void setService_pack_content(String service_pack_content) {
		this.service_pack_content = service_pack_content;
	}
	public String getInsurance_name() {
		return insurance_name;
	}
	public void setInsurance_name(String insurance_name) {
		this.insurance_name = insurance_name;
	}
	public int getTotal_counts() {
		return total_counts;
	}
	public void setTotal_counts(int total_counts) {
		this.total_counts = total_counts;
	}
	
}
