package com.galtelix.carwash.bean;

import java.io.Serializable;

/**
 * WeChat pay request parameters. The reply key "package" is a Java keyword: the tasks copy it into
 * wxpackage by hand.
 */
public class WePay implements Serializable {

	private String appid;
	private String partnerid;
	private String prepayid;
	private String noncestr;
	private String timestamp;
	private String sign;
	private String wxpackage;
	private String out_trade_no;

	public String getAppid() {
		return appid;
	}

	public String getPartnerid() {
		return partnerid;
	}

	public String getPrepayid() {
		return prepayid;
	}

	public String getNoncestr() {
		return noncestr;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getSign() {
		return sign;
	}

	public String getWxpackage() {
		return wxpackage;
	}

	public void setWxpackage(String wxpackage) {
		this.wxpackage = wxpackage;
	}

	public String getOut_trade_no() {
		return out_trade_no;
	}

	public void setOut_trade_no(String out_trade_no) {
		this.out_trade_no = out_trade_no;
	}

}
