package com.galtelix.carwash.util;

/**
 * 日志输出接口．用于Logger对外扩展
 *
 */
public interface LogCallback{
	/**
	 * 以Error级别输出日志
	 * @param tag 日志Tag
	 * @param log 日志内容
	 */
	public void onLog(final String tag, final String log);
	/**
	 * 以Error级别输出日志
	 * @param tag 日志Tag
	 * @param log 日志内容
	 * @param error 日志报告抛出的异常
	 */
	public void onLogWithThrowable(final String tag, final String log, Throwable error);
}
