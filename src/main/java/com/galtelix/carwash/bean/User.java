/*
 * Every field is a String, including amounts such as account_remainder and present_money and flags
 * such as if_salesman, so callers compare or parse text. token and present_money have getters
 * only. Setters change only this object in memory; the stored copy changes only when it is written
 * out again.
 */
package com.galtelix.carwash.bean;

import java.io.Serializable;

/**
 * The logged-in member as the server returns it (login, member info, payments). AppHelper keeps
 * it in a file through ObjectOutputStream.
 */
public class User implements Serializable {

	/**
	 * Stored through ObjectOutputStream with no serialVersionUID declared, so adding, removing or
	 * retyping a field changes the serial form and a file written before such a change may fail to
	 * load.
	 */
	private String member_id;
	private String member_phone;
	/**
	 * Sent with requests such as CheckVerifyCodeTask's, which adds it when a user is loaded and
	 * removes it from its logged copy of the parameters.
	 */
	private String token;
	private String city_id;
	private String account_remainder;
	private String present;
	private String present_money;
	private String if_first_presented;
	private String if_salesman;
	private String crm_user;
	private String share_order_url;
	private String out_trade_no;

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public String getMember_phone() {
		return member_phone;
	}

	public void setMember_phone(String member_phone) {
		this.member_phone = member_phone;
	}

	public String getToken() {
		return token;
	}

	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public String getAccount_remainder() {
		return account_remainder;
	}

	public void setAccount_remainder(String account_remainder) {
		this.account_remainder = account_remainder;
	}

	public String getPresent() {
		return present;
	}

	public void setPresent(String present) {
		this.present = present;
	}

	public String getPresent_money() {
		return present_money;
	}

	public String getIf_first_presented() {
		return if_first_presented;
	}

	public void setIf_first_presented(String if_first_presented) {
		this.if_first_presented = if_first_presented;
	}

	public String getIf_salesman() {
		return if_salesman;
	}

	public void setIf_salesman(String if_salesman) {
		this.if_salesman = if_salesman;
	}

	public String getCrm_user() {
		return crm_user;
	}

	public void setCrm_user(String crm_user) {
		this.crm_user = crm_user;
	}

	public String getShare_order_url() {
		return share_order_url;
	}

	public void setShare_order_url(String share_order_url) {
		this.share_order_url = share_order_url;
	}

	public String getOut_trade_no() {
		return out_trade_no;
	}

	public void setOut_trade_no(String out_trade_no) {
		this.out_trade_no = out_trade_no;
	}

}
