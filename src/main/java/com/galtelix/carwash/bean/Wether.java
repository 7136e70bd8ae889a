package com.galtelix.carwash.bean;

import java.io.Serializable;

/**
 * The "result" of the weather reply (read by fastjson); future is the forecast list as JSON text.
 */
public class Wether implements Serializable {

	private Today today;
	private String future;

	public Today getToday() {
		return today;
	}

	public void setToday(Today today) {
		this.today = today;
	}

	public String getFuture() {
		return future;
	}

	public void setFuture(String future) {
		this.future = future;
	}

}
