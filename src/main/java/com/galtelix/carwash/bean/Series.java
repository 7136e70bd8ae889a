/*
 * xUtils annotations map this class to table "series" with upper-case column names: SERIES_ID is
 * the primary key, BRAND_ID and NAME are text columns and VER_NO is a float.
 */
package com.galtelix.carwash.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "series")
public class Series implements Serializable {

	@Id
	@Column(column = "SERIES_ID")
	private String series_id;
	@Column(column = "BRAND_ID")
	private String brand_id;
	@Column(column = "NAME")
	private String name;
	/**
	 * A float: 1.1 is kept as the nearest float, so comparing it with the double 1.1 by == gives
	 * false.
	 */
	@Column(column = "VER_NO")
	private float ver_no;

	public String getSeries_id() {
		return series_id;
	}

	public void setSeries_id(String series_id) {
		this.series_id = series_id;
	}

	public String getBrand_id() {
		return brand_id;
	}

	public void setBrand_id(String brand_id) {
		this.brand_id = brand_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public float getVer_no() {
		return ver_no;
	}

	public void setVer_no(float ver_no) {
		this.ver_no = ver_no;
	}

}
