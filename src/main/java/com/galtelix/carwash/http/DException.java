/*
 * Exception whose message ErrorHandler copies unchanged into the result's message.
 */
package com.galtelix.carwash.http;

/**
 * 自定义错误
 *
 */
public class DException extends Exception {

	public DException(String msg) {
		super(msg);
	}
}
