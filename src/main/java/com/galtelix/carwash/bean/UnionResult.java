/*
 * Holds a payment mode and two trade numbers: out_trade_no, which has a setter, and trade_no,
 * which is read-only here.
 */
package com.galtelix.carwash.bean;

import java.io.Serializable;

public class UnionResult implements Serializable {

	private String mode;
	private String out_trade_no;
	private String trade_no;

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public String getOut_trade_no() {
		return out_trade_no;
	}

	public void setOut_trade_no(String out_trade_no) {
		this.out_trade_no = out_trade_no;
	}

	public String getTrade_no() {
		return trade_no;
	}

}
