/*
 * Mutable result holder: an int code that starts at 0, and name and result strings that stay null
 * until set.
 */
package com.galtelix.carwash.bean;

import java.io.Serializable;

public class RetJavaObj implements Serializable {

	private int code;
	private String name;
	private String result;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

}
