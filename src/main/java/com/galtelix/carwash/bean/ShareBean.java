/*
 * Mutable holder of a share's title, content text, logo image address and page url, the four
 * values QQShareHelper.share takes as title, content, imageUrl and url.
 */
package com.galtelix.carwash.bean;

import java.io.Serializable;

public class ShareBean implements Serializable {

	private String title;
	private String content;
	private String logo;
	private String url;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
