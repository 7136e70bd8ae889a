package com.galtelix.carwash.view;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.galtelix.carwash.bean.RetJavaObj;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * JavaScript-to-Java bridge that needs no addJavascriptInterface. The page gets an object, for
 * example window.js2java, with one function per public static method of the target class whose
 * first parameter is a WebView. Calling one sends {"obj":name,"func":method,"args":[...]} through
 * prompt(); BridgeChromeClient runs the method with the WebView and the arguments, answers the
 * prompt with the method's return value and reports the call to onBridgeResult.
 */
public class SafeWebViewBridge {

	/** Script that defines window[name] with a function for each bridge method of cls. */
	static String buildScript(String name, Class<?> cls) {
		StringBuilder js = new StringBuilder("(function(){if(window.").append(name)
				.append(")return;var call=function(f,a){return prompt(JSON.stringify({obj:'").append(name)
				.append("',func:f,args:Array.prototype.slice.call(a)}));};window.").append(name).append("={");
		boolean first = true;
		for (Method method : cls.getMethods()) {
			if (!isBridgeMethod(method)) continue;
			if (!first) js.append(',');
			first = false;
			js.append(method.getName()).append(":function(){return call('").append(method.getName())
					.append("',arguments);}");
		}
		return js.append("};})();").toString();
	}

	private static boolean isBridgeMethod(Method method) {
		Class<?>[] types = method.getParameterTypes();
		return Modifier.isStatic(method.getModifiers()) && types.length > 0 && types[0] == WebView.class;
	}

	/** Runs func of cls with args; code 200 with the return value as result, else 500. */
	static RetJavaObj call(WebView view, Class<?> cls, String func, JSONArray args) {
		RetJavaObj ret = new RetJavaObj();
		ret.setName(func);
		ret.setCode(500);
		for (Method method : cls.getMethods()) {
			if (!isBridgeMethod(method) || !method.getName().equals(func)) continue;
			Class<?>[] types = method.getParameterTypes();
			Object[] values = new Object[types.length];
			values[0] = view;
			try {
				for (int i = 1; i < types.length; i++) {
					values[i] = convert(args.opt(i - 1), types[i]);
				}
				Object result = method.invoke(null, values);
				ret.setResult(result == null ? "" : String.valueOf(result));
				ret.setCode(200);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		return ret;
	}

	/** A missing or null argument gives null, or 0 / false for a primitive parameter. */
	private static Object convert(Object arg, Class<?> type) {
		boolean missing = arg == null || arg == JSONObject.NULL;
		if (type == String.class) return missing ? null : String.valueOf(arg);
		if (type == int.class || type == Integer.class) return missing ? 0 : Integer.valueOf(number(arg).intValue());
		if (type == long.class || type == Long.class) return missing ? 0L : Long.valueOf(number(arg).longValue());
		if (type == double.class || type == Double.class) return missing ? 0d : Double.valueOf(number(arg).doubleValue());
		if (type == boolean.class || type == Boolean.class) return !missing && Boolean.parseBoolean(String.valueOf(arg));
		return missing ? null : arg;
	}

	private static Number number(Object arg) {
		return arg instanceof Number ? (Number) arg : Double.valueOf(String.valueOf(arg));
	}

	/**
	 * WebChromeClient that puts the bridge object into each page once it has started loading and
	 * answers the bridge's prompts. Other prompts go on to the default handling.
	 */
	public static class BridgeChromeClient extends WebChromeClient {
		private final String injectedName;
		private final Class<?> injectedClass;
		private final String script;
		private boolean injected;

		public BridgeChromeClient(String injectedName, Class<?> injectedClass) {
			this.injectedName = injectedName;
			this.injectedClass = injectedClass;
			this.script = buildScript(injectedName, injectedClass);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// A new page starts at low progress, so the object is put in again for each page.
			if (newProgress <= 25) {
				injected = false;
			} else if (!injected) {
				view.loadUrl("javascript:" + script);
				injected = true;
			}
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
				JsPromptResult result) {
			JSONObject call = null;
			try {
				if (message != null && message.startsWith("{")) call = new JSONObject(message);
			} catch (JSONException e) {
				call = null;
			}
			if (call == null || !injectedName.equals(call.optString("obj"))) {
				return super.onJsPrompt(view, url, message, defaultValue, result);
			}
			JSONArray args = call.optJSONArray("args");
			RetJavaObj ret = SafeWebViewBridge.call(view, injectedClass, call.optString("func"),
					args == null ? new JSONArray() : args);
			result.confirm(ret.getResult() == null ? "" : ret.getResult());
			onBridgeResult(ret);
			return true;
		}

		/** Called after each bridge call with its method name, code and result. */
		public void onBridgeResult(RetJavaObj obj) {
		}
	}
}
