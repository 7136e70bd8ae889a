/*
 * xUtils-mapped row of the "brand" table, holding id, logo, name, version number and letter.
 */
package com.galtelix.carwash.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "brand")
public class Brand implements Serializable {

	/**
	 * Primary key; DataMessageHandler looks rows up by this column to choose between update and
	 * save.
	 */
	@Column(column = "BRAND_ID")
	@Id
	private String brand_id;
	@Column(column = "LOGO")
	private String logo;
	@Column(column = "NAME")
	private String name;
	@Column(column = "VER_NO")
	private float ver_no;
	/**
	 * A new column must also be added to DataMessageHandler's update list, or existing rows keep
	 * their old value.
	 */
	@Column(column = "LETTER")
	private String letter;

	public String getLetter() {
		return letter;
	}

	public void setLetter(String letter) {
		this.letter = letter;
	}

	public String getBrand_id() {
		return brand_id;
	}

	public void setBrand_id(String brand_id) {
		this.brand_id = brand_id;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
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
