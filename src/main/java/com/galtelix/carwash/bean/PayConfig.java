package com.galtelix.carwash.bean;

import java.io.Serializable;

/**
 * Alipay settings from the server; out_trade_no is the order the payment is for.
 */
public class PayConfig implements Serializable {

	private String partner;
	private String seller;
	private String rsa_private;
	private String alipay_url;
	private String out_trade_no;

	public String getPartner() {
		return partner;
	}

	public String getSeller() {
		return seller;
	}

	public String getRsa_private() {
		return rsa_private;
	}

	public String getAlipay_url() {
		return alipay_url;
	}

	public String getOut_trade_no() {
		return out_trade_no;
	}

	public void setOut_trade_no(String out_trade_no) {
		this.out_trade_no = out_trade_no;
	}

}
