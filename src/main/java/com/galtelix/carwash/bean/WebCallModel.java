/*
 * Two constants, stored in WebCall's model field.
 */
package com.galtelix.carwash.bean;

public enum WebCallModel {
	carWash
	,thirdPay
}
