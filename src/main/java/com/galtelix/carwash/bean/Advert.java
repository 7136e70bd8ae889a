/*
 * Advert entry: picture address, link and url_type; url_type has a getter but no setter in this
 * class.
 */
package com.galtelix.carwash.bean;

import java.io.Serializable;

public class Advert implements Serializable {

	private String photo_addr;
	private String url;
	private String url_type;

	public String getPhoto_addr() {
		return photo_addr;
	}

	public void setPhoto_addr(String photo_addr) {
		this.photo_addr = photo_addr;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl_type() {
		return url_type;
	}

}
