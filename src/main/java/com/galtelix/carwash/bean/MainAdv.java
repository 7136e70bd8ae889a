/*
 * Holds a list of MainAdvDetail and two numeric values kept as strings. The setters store the raw
 * text, and getIs_forced and getTotal_count convert it with StringUtils.toInt on each call, so
 * serialization carries the strings.
 */
package com.galtelix.carwash.bean;

import com.galtelix.carwash.util.StringUtils;

import java.io.Serializable;
import java.util.List;

public class MainAdv implements Serializable {

	private String is_forced;
	private String total_count;
	private List<MainAdvDetail> adv_list;
	
	public int getIs_forced() {
		return StringUtils.toInt(is_forced);
	}
	public void setIs_forced(String is_forced) {
		this.is_forced = is_forced;
	}

	
	public int getTotal_count() {
		return StringUtils.toInt(total_count);
	}
	public void setTotal_count(String total_count) {
		this.total_count = total_count;
	}

	public List<MainAdvDetail> getAdv_list() {
		return adv_list;
	}
	public void setAdv_list(List<MainAdvDetail> adv_list) {
		this.adv_list = adv_list;
	}


	
}
