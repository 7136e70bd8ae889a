/*
 * Holds one question-and-reply record: the member's question content and time, the reply id,
 * content and time with the replying crm_user, plus nanny id, type and name, phone, photo status
 * and addresses, and paging counts. Every field has a plain getter and setter with no checks.
 * Fields are declared in several places between methods, which Java treats the same as declaring
 * them together.
 */
package com.galtelix.carwash.bean;

import java.io.Serializable;

public class Nanny implements Serializable {
	private String reply_id;
	private String question_time;
	private String reply_time;
	private String crm_user;
	private String reply_content;
	private String nanny_id;
	private String member_id;
	private String phone;
	private int nanny_type;
	private String nanny_name;
	private String photo_status;
	
	


	public String getPhoto_status() {
		return photo_status;
	}

	public void setPhoto_status(String photo_status) {
		this.photo_status = photo_status;
	}

	/**
	 * Returns photo_addrs, a single String declared below; if several addresses are stored, the
	 * separator is chosen by whoever fills the field.
	 */
	public String getPhoto_addrs() {
		return photo_addrs;
	}

	public void setPhoto_addrs(String photo_addrs) {
		this.photo_addrs = photo_addrs;
	}

	private String photo_addrs;


	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * count and total_counts are separate ints, both 0 until set; nothing here ties one to the
	 * other.
	 */
	private int count;
	private int total_counts;
	
	
	
	
	public int getTotal_counts() {
		return total_counts;
	}

	public void setTotal_counts(int total_counts) {
		this.total_counts = total_counts;
	}

	public String getNanny_name() {
		return nanny_name;
	}

	public void setNanny_name(String nanny_name) {
		this.nanny_name = nanny_name;
	}

	public String getNanny_id() {
		return nanny_id;
	}

	public void setNanny_id(String nanny_id) {
		this.nanny_id = nanny_id;
	}

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	/**
	 * nanny_type reads 0 when unset, the same as a type explicitly set to 0.
	 */
	public int getNanny_type() {
		return nanny_type;
	}

	public void setNanny_type(int nanny_type) {
		this.nanny_type = nanny_type;
	}

	private String question_content;

	public String getQuestion_content() {
		return question_content;
	}

	public void setQuestion_content(String question_content) {
		this.question_content = question_content;
	}

	public String getQuestion_time() {
		return question_time;
	}

	public void setQuestion_time(String question_time) {
		this.question_time = question_time;
	}

	public String getReply_id() {
		return reply_id;
	}

	public void setReply_id(String reply_id) {
		this.reply_id = reply_id;
	}

	public String getReply_time() {
		return reply_time;
	}

	public void setReply_time(String reply_time) {
		this.reply_time = reply_time;
	}

	public String getCrm_user() {
		return crm_user;
	}

	public void setCrm_user(String crm_user) {
		this.crm_user = crm_user;
	}

	public String getReply_content() {
		return reply_content;
	}

	public void setReply_content(String reply_content) {
		this.reply_content = reply_content;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
