/*
 * Debug and error logging whose tag names the calling class, method and line, optionally prefixed
 * by tagPrefix. Each method checks its level flag and builds the tag from the caller's stack
 * frame. It then sends the message to handler when one is set, otherwise to android.util.Log.
 */
package com.galtelix.carwash.util;

import android.text.TextUtils;
import android.util.Log;

/**
 * 
 * 自定义的日志类.
 * 提供类似android.util.Log 的功能，
 * 该类是将日志的开关分为多个分支(info，debug,error等).
 * 可以为日志设置一个统一的前缀{@link #tagPrefix}来区别Tag，默认日志是开启状态
 *
 */
public class Logger {
	/**
	 * 日志前缀
	 */
	public static String tagPrefix = "";
	/**
	 * 日志输出处理类
	 */
	public static LogCallback handler;
	/**
	 * 定义日志功能是否打开
	 */
	public static boolean verboseEnabled = true;
	public static boolean errorEnabled = true;
	public static boolean warnEnabled = true;
	public static boolean infoEnabled = true;
	public static boolean debugEnabled = true;
	public static boolean traceEnabled = true;
	/**
	 * 格式化生成日志Tag
	 * @param caller 日志记录调用位置
	 */
	private static String formatTag(StackTraceElement caller) {
		String callingClass = caller.getClassName();
		callingClass = callingClass.substring(callingClass
				.lastIndexOf(".") + 1);
		String tag = String
				.format("%s.%s(L:%d)", callingClass, caller.getMethodName(),
						caller.getLineNumber());
		return TextUtils.isEmpty(tagPrefix) ? tag
				: tagPrefix + ":" + tag;
	}
	/**
	 * 
	 * 记录Debug级别的log
	 * @param msg Log 内容
	 */
	public static void log(String msg) {
		if (debugEnabled) {
			String tag = formatTag(getCallerElement());
			if (handler != null) {
				handler.onLog(tag, msg);
			} else {
				Log.d(tag, msg);
			}
		}
	}

	/**
	 * 
	 * 记录Error级别的log
	 * @param msg Log 内容
	 */
	public static void logError(String msg) {
		if (errorEnabled) {
			String tag = formatTag(getCallerElement());
			if (handler != null) {
				// A handler receives plain error messages through onLog, the same callback as
				// debug ones.
				handler.onLog(tag, msg);
			} else {
				Log.e(tag, msg);
			}
		}
	}
	
	/**
	 * 
	 * 记录Error级别的log,同时报告Throwable
	 * @param msg Log 内容
	 */	
	public static void logErrorWithThrowable(String msg, Throwable t) {
		if (errorEnabled) {
			String tag = formatTag(getCallerElement());
			if (handler != null) {
				handler.onLogWithThrowable(tag, msg, t);
			} else {
				Log.e(tag, msg, t);
			}
		}
	}
	/**
	 * 获取日志调用者
	 */
	public static StackTraceElement getCallerElement() {
		// Index 4 skips the stack-trace calls themselves, this method and the Logger method that
		// called it. The result names the right caller only when this method is reached directly
		// from log, logError or logErrorWithThrowable.
		return Thread.currentThread().getStackTrace()[4];
	}
}
