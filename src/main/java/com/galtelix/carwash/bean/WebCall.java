/*
 * Serializable holder pairing a raw param string with a WebCallModel and a WebCallMethod. All
 * three fields stay null until set.
 */
package com.galtelix.carwash.bean;

import java.io.Serializable;

public class WebCall implements Serializable{
	
	private String param;
	private WebCallModel model;
	private WebCallMethod method;

	public String getParam() {
		return param;
	}

	public void setParam(String param) {
		this.param = param;
	}

	public WebCallModel getModel() {
		return model;
	}

	public void setModel(WebCallModel model) {
		this.model = model;
	}

	public WebCallMethod getMethod() {
		return method;
	}

	public void setMethod(WebCallMethod method) {
		this.method = method;
	}

}
