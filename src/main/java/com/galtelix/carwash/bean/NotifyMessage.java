/*
 * Mutable bean of four values: the int codes msgType and isNotify, which stay 0 when not set, and
 * title and content text, which stay null.
 */
package com.galtelix.carwash.bean;

import java.io.Serializable;

/**
 * Push payload (read by fastjson).
 */
public class NotifyMessage implements Serializable {

	private int msgType;
	private int isNotify;
	private String title;
	private String content;

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public int getIsNotify() {
		return isNotify;
	}

	public void setIsNotify(int isNotify) {
		this.isNotify = isNotify;
	}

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

}
