/*
 * Holds one order as a mutable Serializable bean: member and contact fields, car wash name,
 * address, logo, distance and score, car brand, number, type and series, service and payment
 * fields, status flags and a creation time. Every field has a plain getter and setter with no
 * validation, and fields are scattered between methods, which Java treats the same as declaring
 * them together. There are two constructors: an empty one for building through setters, and one
 * that fills only the four status flags and the creation time.
 */
package com.galtelix.carwash.bean;

import java.io.Serializable;

public class Order implements Serializable {
	/**
	 * Fixes the serialization id at 1, so adding or removing fields does not by itself stop older
	 * serialized Orders from being read; incompatible type changes to existing fields still do.
	 */
	private static final long serialVersionUID = 1L;
	private String member_id;
	private String name;

	private String order_id;

	private String car_wash_name;
	private String car_wash_address;
	private String car_id;

	private String out_trade_no;
	private String evaluation_id;
	private String car_brand;
	private String car_no;
	private String car_type;
	private String car_wash_id;

	private String member_phone;

	public String getCode_id() {
		return code_id;
	}

	public void setCode_id(String code_id) {
		this.code_id = code_id;
	}

	public String getCode_name() {
		return code_name;
	}

	public void setCode_name(String code_name) {
		this.code_name = code_name;
	}

	private String service_content;

	/**
	 * pay_money, member_price and the other amounts are Strings, so any arithmetic needs parsing,
	 * with null or non-numeric text handled by the caller.
	 */
	private String pay_money;

	public String getConsume_type() {
		return consume_type;
	}

	public void setConsume_type(String consume_type) {
		this.consume_type = consume_type;
	}

	private String consume_type;
	private String code_id;
	private String code_name;
	private String member_price;

	/**
	 * paid_status, order_state, service_type and pay_type are ints that read 0 until set, so an
	 * unset value looks the same as an explicit 0.
	 */
	public int getPaid_status() {
		return paid_status;
	}

	public void setPaid_status(int paid_status) {
		this.paid_status = paid_status;
	}

	private int paid_status;

	private String accessories;

	private String car_xilie;

	private int service_type;

	/**
	 * order_type is a String while service_type is an int, so the two are compared in different
	 * ways.
	 */
	private String order_type;

	private String service_id;

	private String service_mode;
	private String member_name;
	/**
	 * Opening and closing hours are separate Strings; nothing here parses them or checks that from
	 * comes before to.
	 */
	private String business_hours_from;
	private String business_hours_to;
	private String service_time;
	private String service_addr;
	private String more_requiry;

	public String getService_mode() {
		return service_mode;
	}

	public void setService_mode(String service_mode) {
		this.service_mode = service_mode;
	}

	public String getBusiness_hours_from() {
		return business_hours_from;
	}

	public void setBusiness_hours_from(String business_hours_from) {
		this.business_hours_from = business_hours_from;
	}

	public String getBusiness_hours_to() {
		return business_hours_to;
	}

	public void setBusiness_hours_to(String business_hours_to) {
		this.business_hours_to = business_hours_to;
	}

	public String getService_time() {
		return service_time;
	}

	public void setService_time(String service_time) {
		this.service_time = service_time;
	}

	public String getService_addr() {
		return service_addr;
	}

	public void setService_addr(String service_addr) {
		this.service_addr = service_addr;
	}

	public String getMore_requiry() {
		return more_requiry;
	}

	public void setMore_requiry(String more_requiry) {
		this.more_requiry = more_requiry;
	}

	public String getAccessories() {
		return accessories;
	}

	public void setAccessories(String accessories) {
		this.accessories = accessories;
	}

	public String getService_content() {
		return service_content;
	}

	public void setService_content(String service_content) {
		this.service_content = service_content;
	}

	public String getCar_xilie() {
		return car_xilie;
	}

	public void setCar_xilie(String car_xilie) {
		this.car_xilie = car_xilie;
	}

	public int getService_type() {
		return service_type;
	}

	public void setService_type(int service_type) {
		this.service_type = service_type;
	}

	public String getOrder_type() {
		return order_type;
	}

	public void setOrder_type(String order_type) {
		this.order_type = order_type;
	}

	public String getService_id() {
		return service_id;
	}

	public void setService_id(String service_id) {
		this.service_id = service_id;
	}

	public String getMember_phone() {
		return member_phone;
	}

	public void setMember_phone(String member_phone) {
		this.member_phone = member_phone;
	}

	public String getMember_name() {
		return member_name;
	}

	public void setMember_name(String member_name) {
		this.member_name = member_name;
	}

	private String logo;

	/**
	 * Static, so it is called on the class as Order.getSerialVersionUID(), and it returns 1.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public String getCar_wash_name() {
		return car_wash_name;
	}

	public void setCar_wash_name(String car_wash_name) {
		this.car_wash_name = car_wash_name;
	}

	public String getCar_wash_address() {
		return car_wash_address;
	}

	public void setCar_wash_address(String car_wash_address) {
		this.car_wash_address = car_wash_address;
	}

	public String getCar_id() {
		return car_id;
	}

	public void setCar_id(String car_id) {
		this.car_id = car_id;
	}

	public int getOrder_state() {
		return order_state;
	}

	public void setOrder_state(int order_state) {
		this.order_state = order_state;
	}

	/**
	 * order_state is an int distinct from the String state field below; the two are set
	 * independently, and nothing keeps them in step.
	 */
	private int order_state;

	public String getOut_trade_no() {
		return out_trade_no;
	}

	public void setOut_trade_no(String out_trade_no) {
		this.out_trade_no = out_trade_no;
	}

	public String getEvaluation_id() {
		return evaluation_id;
	}

	public void setEvaluation_id(String evaluation_id) {
		this.evaluation_id = evaluation_id;
	}

	public String getCar_brand() {
		return car_brand;
	}

	public void setCar_brand(String car_brand) {
		this.car_brand = car_brand;
	}

	public int getTotal_counts() {
		return total_counts;
	}

	public void setTotal_counts(int total_counts) {
		this.total_counts = total_counts;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	private int total_counts;
	/**
	 * distance is text, so sorting orders by it requires parsing, because comparing the Strings
	 * directly puts "10" before "9".
	 */
	private String distance;

	public String getIf_over_time() {
		return if_over_time;
	}

	public void setIf_over_time(String if_over_time) {
		this.if_over_time = if_over_time;
	}

	public String getIf_canceled() {
		return if_canceled;
	}

	public void setIf_canceled(String if_canceled) {
		this.if_canceled = if_canceled;
	}

	public String getIf_finished() {
		return if_finished;
	}

	public void setIf_finished(String if_finished) {
		this.if_finished = if_finished;
	}

	public String getIf_evaluationed() {
		return if_evaluationed;
	}

	public void setIf_evaluationed(String if_evaluationed) {
		this.if_evaluationed = if_evaluationed;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	/**
	 * The four if_ flags are Strings rather than booleans, so callers test their text; the
	 * five-argument constructor is the one place they are all set together.
	 */
	private String if_over_time;
	private String if_canceled;
	private String if_finished;
	private String if_evaluationed;
	private String create_time;

	private String address;
	/**
	 * average_score is a float, so a value like 4.7 is held approximately and usually needs
	 * formatting before display.
	 */
	private float average_score;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public float getAverage_score() {
		return average_score;
	}

	public void setAverage_score(float average_score) {
		this.average_score = average_score;
	}

	public String getCar_no() {
		return car_no;
	}

	public void setCar_no(String car_no) {
		this.car_no = car_no;
	}

	public String getCar_type() {
		return car_type;
	}

	public void setCar_type(String car_type) {
		this.car_type = car_type;
	}

	public String getCar_wash_id() {
		return car_wash_id;
	}

	public void setCar_wash_id(String car_wash_id) {
		this.car_wash_id = car_wash_id;
	}

	/**
	 * evaluation_counts is a String, unlike the int total_counts, so counting with it needs
	 * parsing.
	 */
	public String getEvaluation_counts() {
		return evaluation_counts;
	}

	public void setEvaluation_counts(String evaluation_counts) {
		this.evaluation_counts = evaluation_counts;
	}

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getPay_money() {
		return pay_money;
	}

	public void setPay_money(String pay_money) {
		this.pay_money = pay_money;
	}

	public int getPay_type() {
		return pay_type;
	}

	public void setPay_type(int pay_type) {
		this.pay_type = pay_type;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	private String evaluation_counts;
	private int pay_type;
	private String state;

	/**
	 * The parameters run if_finished, if_canceled, if_over_time, if_evaluationed, create_time,
	 * which differs from the order the fields are declared and assigned. Callers must pass
	 * arguments in parameter order: all five are Strings, so a swap still compiles. Every other
	 * field stays at its default, null for objects and 0 for numbers.
	 */
	public Order(String if_finished, String if_canceled, String if_over_time,
			String if_evaluationed, String create_time) {
		this.if_over_time = if_over_time;
		this.if_canceled = if_canceled;
		this.if_finished = if_finished;
		this.if_evaluationed = if_evaluationed;
		this.create_time = create_time;
	}

	/**
	 * Required alongside the five-argument constructor, because declaring any constructor removes
	 * Java's implicit no-argument one; it leaves every field at its default.
	 */
	public Order() {
	}

	public String getMember_price() {
		return member_price;
	}

	public void setMember_price(String member_price) {
		this.member_price = member_price;
	}

}
