/*
 * Serializable holder for a car wash id and a service type. The type is stored as the raw string
 * but read back as an int through StringUtils.toInt on every call.
 */
package com.galtelix.carwash.bean;

import com.galtelix.carwash.util.StringUtils;

import java.io.Serializable;

public class WebCallCarShop implements Serializable{
	
	private String car_wash_id;
	private String service_type;
	
	public String getCar_wash_id() {
		return car_wash_id;
	}
	public void setCar_wash_id(String car_wash_id) {
		this.car_wash_id = car_wash_id;
	}
	public int getService_type() {
		return StringUtils.toInt(service_type);
	}
	public void setService_type(String service_type) {
		this.service_type = service_type;
	}


}
