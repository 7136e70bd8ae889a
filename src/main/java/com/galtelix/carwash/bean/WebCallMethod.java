/*
 * Four constants, stored in WebCall's method field.
 */
package com.galtelix.carwash.bean;

public enum WebCallMethod {
	detail
	,aliPay,tenPay,unionPay
}
