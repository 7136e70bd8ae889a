/*
 * Static wrappers over android.util.Log that write only while enableDefaultLog is true. Otherwise
 * they skip logging and return -1 in place of Log's byte count.
 */
package com.galtelix.carwash.util.crash;

import android.util.Log;

public class LogHelper
{
	private static final int RETURN_NOLOG = -1;
	/**
	 * It is public and false by default, so every call is silent until a caller sets it.
	 */
	public static boolean enableDefaultLog = false;

	public static int i(String tag, String msg)
	{
		msg = msg == null ? "" : msg;
		if (enableDefaultLog){
			return Log.i(tag, msg);
		}
		return RETURN_NOLOG;
	}

	public static int d(String tag, String msg)
	{
		msg = msg == null ? "" : msg;
		if (enableDefaultLog){
			return Log.d(tag, msg);
		}
		return RETURN_NOLOG;
	}

	public static int e(String tag, String msg)
	{
		msg = msg == null ? "" : msg;
		if (enableDefaultLog){
			return Log.e(tag, msg);
		}
		return RETURN_NOLOG;
	}

	public static int w(String tag, String msg)
	{
		msg = msg == null ? "" : msg;
		if (enableDefaultLog){
			return Log.w(tag, msg);
		}
		return RETURN_NOLOG;
	}
}
