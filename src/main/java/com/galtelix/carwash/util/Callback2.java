/*
 * Callback type: onResult receives a typed value, and getCarShop takes no arguments.
 */
package com.galtelix.carwash.util;

public interface Callback2 <T>{
	 public void onResult(T object);
	 public void getCarShop();
}
