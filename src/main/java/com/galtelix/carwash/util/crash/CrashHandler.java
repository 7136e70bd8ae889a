package com.galtelix.carwash.util.crash;

import android.content.Context;
import android.os.Build;

import com.galtelix.carwash.util.AppHelper;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 崩溃处理: writes the report of an uncaught exception (app version, device and stack trace) to
 * AppHelper.cacheDir through LogFileStorage, then hands the exception on to the handler that was
 * installed before, so the app still stops as usual.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static CrashHandler instance;

	private final Context context;

	private Thread.UncaughtExceptionHandler defaultHandler;

	private CrashHandler(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized CrashHandler getInstance(Context context) {
		if (instance == null) {
			instance = new CrashHandler(context);
		}
		return instance;
	}

	/**
	 * Installs this handler for every thread. A second call keeps the handler saved by the first,
	 * so the report is never handed back to this one.
	 */
	public void init() {
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		if (current != this) {
			defaultHandler = current;
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		StringWriter report = new StringWriter();
		PrintWriter writer = new PrintWriter(report);
		try {
			writer.println("version: " + context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0).versionName);
		} catch (Exception e) {
			writer.println("version: unknown");
		}
		writer.println("device: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android "
				+ Build.VERSION.RELEASE);
		writer.println("thread: " + thread.getName());
		ex.printStackTrace(writer);
		writer.flush();
		LogFileStorage.save(AppHelper.cacheDir, report.toString());
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
