/*
 * Describes one insurer option within a quote: insurer id, logo, suggested-plan id, intro and
 * price, service-pack price and content, name, sy_price_ratio and gifts. It can be built empty and
 * filled through setters, or copied from an InsuranceInfo; lists of these are held by
 * InsuranceInfo's insuranceOderDetails field.
 */
package com.galtelix.carwash.bean;

import java.io.Serializable;

public class InsuranceOderDetail implements Serializable{
	private String insurance_id;
	private String logo;

	private String suggest_id;
	private String suggest_intro;
	private String suggest_price;
	private String service_pack_price;
	private String service_pack_content;
	private String insurance_name;
	private String sy_price_ratio;
	private String gifts;
	
	
	public String getSy_price_ratio() {
		return sy_price_ratio;
	}
	public void setSy_price_ratio(String sy_price_ratio) {
		this.sy_price_ratio = sy_price_ratio;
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
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	/**
	 * Needed alongside the copy constructor, since declaring any constructor removes Java's
	 * implicit no-argument one.
	 */
	public InsuranceOderDetail() {

	}
	
	/**
	 * Copies nine fields one by one; logo is not copied and stays null until setLogo is called.
	 * The copy reassigns String references, and Strings are immutable, so later setter calls on
	 * the source InsuranceInfo do not change this object. A null argument throws
	 * NullPointerException at the first getter call.
	 */
	public InsuranceOderDetail(InsuranceInfo insuranceInfo){
		this.suggest_id = insuranceInfo.getSuggest_id();
		this.suggest_intro= insuranceInfo.getSuggest_intro();
		this.suggest_price = insuranceInfo.getSuggest_price();
		this.service_pack_price= insuranceInfo.getService_pack_price();
		this.service_pack_content = insuranceInfo.getService_pack_content() ;
		this.insurance_name = insuranceInfo.getInsurance_name();
		this.insurance_id=insuranceInfo.getInsurance_id();
		this.sy_price_ratio =insuranceInfo.getSy_price_ratio();
		this.gifts =insuranceInfo.getGifts();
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
	
}
