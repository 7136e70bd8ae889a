/*
 * Holds a server message, share links, a share title and share content as a serializable bean;
 * accessors cover the message, the action link and the order share link.
 */
package com.galtelix.carwash.bean;

import java.io.Serializable;

public class ShareUrl implements Serializable {
	
	private String msg;                     //消息
	private String code_action_url;         //分享链接
	private String share_code_url;
	private String share_order_url;         //邀请好友的链接地址
	private String share_order_title;       //分享标题
	private String share_order_content;     //分享内容
	
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getCode_action_url() {
		return code_action_url;
	}
	public void setCode_action_url(String code_action_url) {
		this.code_action_url = code_action_url;
	}
	public String getShare_order_url() {
		return share_order_url;
	}
	public void setShare_order_url(String share_order_url) {
		this.share_order_url = share_order_url;
	}
	
	
	
	
	

}
