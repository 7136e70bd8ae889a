/*
 * Serializable order entry: order id and create time, plus car_wash_id, name, logo, admin phone,
 * distance, coordinates, member and original price, nanny_state and service count. Coordinates are
 * doubles while distance, prices and count stay as text. nanny_state has a getter only, so it is
 * set only when the object is filled, not through this class's methods.
 */
package com.galtelix.carwash.bean;

import java.io.Serializable;

public class NannyOrder implements Serializable {

	private String order_id;
	private String car_wash_id;
	private String name;
	private String logo;
	private String admin_phone;
	private String create_time;
	private String distance;
	/**
	 * Both coordinates default to 0.0 when not set, which is itself a valid position, so a missing
	 * coordinate cannot be told apart from a zero one.
	 */
	private double longitude;
	private double latitude;
	private String member_price;
	private String original_price;
	private String nanny_state;
	/**
	 * Kept as text; a null or non-numeric value makes Integer.parseInt throw, so check before
	 * counting with it.
	 */
	private String service_count;

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getCar_wash_id() {
		return car_wash_id;
	}

	public void setCar_wash_id(String car_wash_id) {
		this.car_wash_id = car_wash_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getAdmin_phone() {
		return admin_phone;
	}

	public void setAdmin_phone(String admin_phone) {
		this.admin_phone = admin_phone;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public String getMember_price() {
		return member_price;
	}

	public void setMember_price(String member_price) {
		this.member_price = member_price;
	}

	public String getOriginal_price() {
		return original_price;
	}

	public void setOriginal_price(String original_price) {
		this.original_price = original_price;
	}

	public String getNanny_state() {
		return nanny_state;
	}

	public String getService_count() {
		return service_count;
	}

	public void setService_count(String service_count) {
		this.service_count = service_count;
	}

}
