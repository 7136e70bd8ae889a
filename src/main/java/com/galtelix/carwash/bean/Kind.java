/*
 * Maps one car kind row to the xUtils database table "kind", with kind_id as the primary key and
 * series_id, name and ver_no stored in the named columns.
 */
package com.galtelix.carwash.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "kind")
public class Kind implements Serializable {

	@Id
	@Column(column = "KIND_ID")
	private String kind_id;
	
	@Column(column = "SERIES_ID")
	private String series_id;
	@Column(column = "NAME")
	private String name;
	
	/**
	 * ver_no is a float, so comparing versions with == can miss values that differ only by
	 * rounding.
	 */
	@Column(column = "VER_NO")
	private float ver_no;

	public String getKind_id() {
		return kind_id;
	}

	public void setKind_id(String kind_id) {
		this.kind_id = kind_id;
	}

	public String getSeries_id() {
		return series_id;
	}

	public void setSeries_id(String series_id) {
		this.series_id = series_id;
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
