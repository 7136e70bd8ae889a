/*
 * A single-method callback that receives a string result.
 */
package com.galtelix.carwash.view;

/**
 * 简单的字符串回调接口
 *
 */
public interface StringCallback {
	void onResult(final String result);
}
