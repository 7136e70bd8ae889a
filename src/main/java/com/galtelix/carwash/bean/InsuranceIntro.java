/*
 * Holds the display settings for an insurance entry screen: a target URL, a usage flag, a service
 * phone number, an advertising image URL and button text, each a String with a plain getter and
 * setter.
 */
package com.galtelix.carwash.bean;

import java.io.Serializable;

public class InsuranceIntro implements Serializable{
	
	/**
	 * 跳转url
	 */
	private String intro_url;
	/**
	 * is_used is text, not a boolean, so callers compare its value as a string.
	 */
	private String is_used;
	private String service_phone;
	private String adv_img_url;
	private String btn_text;
	
	public String getIntro_url() {
		return intro_url;
	}
	public void setIntro_url(String intro_url) {
		this.intro_url = intro_url;
	}
	public String getIs_used() {
		return is_used;
	}
	public void setIs_used(String is_used) {
		this.is_used = is_used;
	}
	public String getService_phone() {
		return service_phone;
	}
	public void setService_phone(String service_phone) {
		this.service_phone = service_phone;
	}
	public String getAdv_img_url() {
		return adv_img_url;
	}
	public void setAdv_img_url(String adv_img_url) {
		this.adv_img_url = adv_img_url;
	}
	public String getBtn_text() {
		return btn_text;
	}
	public void setBtn_text(String btn_text) {
		this.btn_text = btn_text;
	}
	

}
