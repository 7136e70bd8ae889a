package com.galtelix.carwash.recharge;

import android.webkit.WebView;

/**
 * Methods that the web pages call through the "js2java" bridge (SafeWebViewBridge). Each result
 * goes to RechargeWebClient.onBridgeResult under the method's name.
 */
public class JsBridgeTarget {

	/** The page hands over its share data as JSON, in answer to getJson(). */
	public static String onJsonResult(WebView view, String json) {
		return json;
	}

	/** The page asks for a picture to upload; its address comes back through getFileUrl(). */
	public static String onJsonFile(WebView view) {
		return "";
	}
}
