/*
 * Holds one member recharge record as a serializable bean, so it can be passed between screens as
 * an Intent or Bundle extra; the getters and setters read and write each field with no checks or
 * conversion.
 */
package com.galtelix.carwash.bean;

import java.io.Serializable;

public class Recharge implements Serializable {
	
	private String recharge_id;                 //充值金额ID
	private String member_id;                   //会员ID
	private String recharge_time;               //充值时间
	private String recharge_type;               //充值类型
	private String out_trade_no;                //订单号
	/**
	 * Amounts are kept as text, so any arithmetic on recharge_money or present must parse them
	 * first; an unset value is null.
	 */
	private String recharge_money;              //充值金额
	private String present;                     //赠送金额
	/**
	 * Status is text here, while RechargeConfig keeps its config_type as an int.
	 */
	private String config_type;                 //充值状态
	/**
	 * Unlike the text fields, this int reads as 0 rather than null when never set.
	 */
	private int total_counts;          //洗车次数
	
	public int getTotal_counts() {
		return total_counts;
	}
	public void setTotal_counts(int total_counts) {
		this.total_counts = total_counts;
	}
	public String getRecharge_id() {
		return recharge_id;
	}
	public void setRecharge_id(String recharge_id) {
		this.recharge_id = recharge_id;
	}
	public String getMember_id() {
		return member_id;
	}
	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}
	public String getRecharge_time() {
		return recharge_time;
	}
	public void setRecharge_time(String recharge_time) {
		this.recharge_time = recharge_time;
	}
	public String getRecharge_type() {
		return recharge_type;
	}
	public void setRecharge_type(String recharge_type) {
		this.recharge_type = recharge_type;
	}
	public String getOut_trade_no() {
		return out_trade_no;
	}
	public void setOut_trade_no(String out_trade_no) {
		this.out_trade_no = out_trade_no;
	}
	public String getRecharge_money() {
		return recharge_money;
	}
	public void setRecharge_money(String recharge_money) {
		this.recharge_money = recharge_money;
	}
	public String getPresent() {
		return present;
	}
	public void setPresent(String present) {
		this.present = present;
	}
	public String getConfig_type() {
		return config_type;
	}
	public void setConfig_type(String config_type) {
		this.config_type = config_type;
	}
	
	
	
}
