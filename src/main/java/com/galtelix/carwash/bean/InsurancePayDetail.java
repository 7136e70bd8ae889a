/*
 * Holds the payment breakdown of an insurance order as a mutable Serializable bean: the insured
 * person and contact phone, the sy, jq and cc price and ratio pairs, fee and other prices, a total
 * and a price, a code with its count, the insurance number and gifts. The breakdown parts are
 * Strings while total_price and price are doubles, and nothing here derives one from the other.
 * Setting a part leaves the totals unchanged, so whoever fills the object must keep them
 * consistent.
 */
package com.galtelix.carwash.bean;

import java.io.Serializable;

public class InsurancePayDetail implements Serializable{
	/**
	 * An int, so it reads 0 until set; which values mean what is decided by the code that sets and
	 * reads it.
	 */
	private int pay_flag;
	
	private String bx_name;
	private String bx_user_name;
	private String contanct_phone;
	private String sy_price;
	private String sy_ratios;
	private String sy_pay_price;
	private String comp_name;
	private String jq_price;
	private String jq_ratios;
	private String cc_price;
	private String cc_ratios; 
	private String fee_price; 
	private String other_prices;
	/**
	 * double is binary floating point, so decimal amounts are not stored exactly; for example 0.1
	 * + 0.2 gives 0.30000000000000004, and sums need rounding before display.
	 */
	private double total_price;
	private double price;
	
	/**
	 * code_count, code_id and code_name are set independently, and a count of 0 is also what an
	 * unset field reads.
	 */
	private int code_count;
	private String code_id;
	private String code_name;
	private String insurance_no;
	
	private String gifts;
	
	public String getInsurance_no() {
		return insurance_no;
	}

	public void setInsurance_no(String insurance_no) {
		this.insurance_no = insurance_no;
	}

	public int getCode_count() {
		return code_count;
	}

	public void setCode_count(int code_count) {
		this.code_count = code_count;
	}
	
	public String getCode_name() {
		return code_name;
	}

	public void setCode_name(String code_name) {
		this.code_name = code_name;
	}

	public String getCode_id() {
		return code_id;
	}

	public void setCode_id(String code_id) {
		this.code_id = code_id;
	}

	public int getPay_flag() {
		return pay_flag;
	}

	public void setPay_flag(int pay_flag) {
		this.pay_flag = pay_flag;
	}

	public String getComp_name() {
		return comp_name;
	}

	public void setComp_name(String comp_name) {
		this.comp_name = comp_name;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public String getBx_name() {
		return bx_name;
	}

	public void setBx_name(String bx_name) {
		this.bx_name = bx_name;
	}

	public String getBx_user_name() {
		return bx_user_name;
	}

	public void setBx_user_name(String bx_user_name) {
		this.bx_user_name = bx_user_name;
	}

	public String getContanct_phone() {
		return contanct_phone;
	}

	public void setContanct_phone(String contanct_phone) {
		this.contanct_phone = contanct_phone;
	}

	public String getSy_price() {
		return sy_price;
	}

	public void setSy_price(String sy_price) {
		this.sy_price = sy_price;
	}

	public String getSy_ratios() {
		return sy_ratios;
	}

	public void setSy_ratios(String sy_ratios) {
		this.sy_ratios = sy_ratios;
	}

	public String getSy_pay_price() {
		return sy_pay_price;
	}

	public void setSy_pay_price(String sy_pay_price) {
		this.sy_pay_price = sy_pay_price;
	}

	public String getJq_price() {
		return jq_price;
	}

	public void setJq_price(String jq_price) {
		this.jq_price = jq_price;
	}

	public String getJq_ratios() {
		return jq_ratios;
	}

	public void setJq_ratios(String jq_ratios) {
		this.jq_ratios = jq_ratios;
	}

	public String getCc_price() {
		return cc_price;
	}

	public void setCc_price(String cc_price) {
		this.cc_price = cc_price;
	}

	public String getCc_ratios() {
		return cc_ratios;
	}

	public void setCc_ratios(String cc_ratios) {
		this.cc_ratios = cc_ratios;
	}

	public String getFee_price() {
		return fee_price;
	}

	public void setFee_price(String fee_price) {
		this.fee_price = fee_price;
	}

	public double getTotal_price() {
		return total_price;
	}

	public void setTotal_price(double total_price) {
		this.total_price = total_price;
	}

	public String getOther_prices() {
		return other_prices;
	}

	public void setOther_prices(String other_prices) {
		this.other_prices = other_prices;
	}

	public String getGifts() {
		return gifts;
	}

	public void setGifts(String gifts) {
		this.gifts = gifts;
	}

}
