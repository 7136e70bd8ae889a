/*
 * Serializable car record of a member: plate, type, brand, series and style as text, plus brand
 * and series ids. car_kuanshi has a getter only. Equality and hash come from car_id alone, so
 * contains, indexOf or remove on a list match a car by id, not by object.
 */
package com.galtelix.carwash.bean;

import java.io.Serializable;

public class Car implements Serializable {

	private String car_id;
	private String member_id;
	private String car_no;
	private String car_type;
	private String car_brand;
	private String car_xilie;
	private String car_kuanshi;
	private String brand_id;
	private String series_id;
	private String op_type;
	private int total_counts;

	public String getCar_id() {
		return car_id;
	}

	public void setCar_id(String car_id) {
		this.car_id = car_id;
	}

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public String getCar_no() {
		return car_no;
	}

	public void setCar_no(String car_no) {
		this.car_no = car_no;
	}

	public String getCar_type() {
		return car_type;
	}

	public void setCar_type(String car_type) {
		this.car_type = car_type;
	}

	public String getCar_brand() {
		return car_brand;
	}

	public void setCar_brand(String car_brand) {
		this.car_brand = car_brand;
	}

	public String getCar_xilie() {
		return car_xilie;
	}

	public void setCar_xilie(String car_xilie) {
		this.car_xilie = car_xilie;
	}

	public String getCar_kuanshi() {
		return car_kuanshi;
	}

	public String getBrand_id() {
		return brand_id;
	}

	public void setBrand_id(String brand_id) {
		this.brand_id = brand_id;
	}

	public String getSeries_id() {
		return series_id;
	}

	public void setSeries_id(String series_id) {
		this.series_id = series_id;
	}

	public String getOp_type() {
		return op_type;
	}

	public void setOp_type(String op_type) {
		this.op_type = op_type;
	}

	public int getTotal_counts() {
		return total_counts;
	}

	public void setTotal_counts(int total_counts) {
		this.total_counts = total_counts;
	}

	/** The same car when the car id is the same: a reloaded list holds new objects of the cars already shown. */
	@Override
	public boolean equals(Object o) {
		// Example: two Car objects both with car_id "12" are equal whatever their plates. A car
		// with a null id equals only itself, and one with an id never equals one without, in
		// either order.
		return o == this || o instanceof Car && car_id != null && car_id.equals(((Car) o).car_id);
	}

	@Override
	public int hashCode() {
		// A null id hashes to 0; equal ids give equal hashes, as equals needs. Changing car_id
		// while the car sits in a HashSet or HashMap leaves it under its old hash.
		return car_id == null ? 0 : car_id.hashCode();
	}

}
