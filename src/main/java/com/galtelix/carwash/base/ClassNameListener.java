/*
 * Callback that receives the class name carried by a "finish" broadcast.
 */
package com.galtelix.carwash.base;

public abstract interface ClassNameListener {
	public abstract void onClassName(String className);
}
