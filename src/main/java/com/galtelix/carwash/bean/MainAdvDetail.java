/*
 * Describes one advertisement entry with id, image, title, URL and type strings. Every getter
 * returns its stored string as set, except the type getter, which parses on read.
 */
package com.galtelix.carwash.bean;

import com.galtelix.carwash.util.StringUtils;

import java.io.Serializable;

public class MainAdvDetail implements Serializable {

	private String main_adv_id;
	private String main_adv_img;
	private String main_adv_title;
	private String main_adv_url;
	private String main_adv_type;
	
	public String getMain_adv_id() {
		return main_adv_id;
	}
	public void setMain_adv_id(String main_adv_id) {
		this.main_adv_id = main_adv_id;
	}
	
	public String getMain_adv_img() {
		return main_adv_img;
	}
	public void setMain_adv_img(String main_adv_img) {
		this.main_adv_img = main_adv_img;
	}
	
	public String getMain_adv_title() {
		return main_adv_title;
	}
	public void setMain_adv_title(String main_adv_title) {
		this.main_adv_title = main_adv_title;
	}
	
	public String getMain_adv_url() {
		return main_adv_url;
	}
	public void setMain_adv_url(String main_adv_url) {
		this.main_adv_url = main_adv_url;
	}
	/**
	 * Parses the stored string through StringUtils.toInt on every call rather than once at set
	 * time, so the setter keeps any text and the int form appears only when read.
	 */
	public int getMain_adv_type() {
		return StringUtils.toInt(main_adv_type);
	}
	public void setMain_adv_type(String main_adv_type) {
		this.main_adv_type = main_adv_type;
	}

}
