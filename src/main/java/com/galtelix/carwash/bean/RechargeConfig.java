/*
 * Describes one recharge offer: an amount, its bonus, a description and the city it applies to,
 * stored as a serializable bean with plain accessors.
 */
package com.galtelix.carwash.bean;

import java.io.Serializable;

public class RechargeConfig implements Serializable {
	
	private String config_id;          //充值配置ID
	/**
	 * A float here, unlike the text amount in Recharge, so values can be compared or summed
	 * directly but carry float rounding.
	 */
	private float recharge_money;      //充值金额
	private String present;            //赠送金额
	private String confg_desc;         //赠送描述
	private String city_id;            //城市ID
	/**
	 * Defaults to 0 when never set.
	 */
	private int config_type;           //充值状态
	
	public int getConfig_type() {
		return config_type;
	}
	public void setConfig_type(int config_type) {
		this.config_type = config_type;
	}
	public String getCity_id() {
		return city_id;
	}
	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}
	public String getConfig_id() {
		return config_id;
	}
	public void setConfig_id(String config_id) {
		this.config_id = config_id;
	}
	public float getRecharge_money() {
		return recharge_money;
	}
	public void setRecharge_money(float recharge_money) {
		this.recharge_money = recharge_money;
	}
	public String getPresent() {
		return present;
	}
	public void setPresent(String present) {
		this.present = present;
	}
	public String getConfg_desc() {
		return confg_desc;
	}
	public void setConfg_desc(String confg_desc) {
		this.confg_desc = confg_desc;
	}
		
}
