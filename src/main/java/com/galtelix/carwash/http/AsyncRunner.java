/*
 * Runs a Callable away from the caller and routes listener callbacks to the Android main thread.
 * execute wraps the task, the listener and a new CancelToken in a RequestThread, starts it and
 * hands the token back. The three notify methods share one rule: a null listener is skipped; on
 * the main thread the listener is called directly; on any other thread a runnable is posted to a
 * Handler bound to the main Looper.
 */
package com.galtelix.carwash.http;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncRunner {
	private static final Handler mainHandler;
	private static ExecutorService executor;

	static {
		mainHandler = new Handler(Looper.getMainLooper());
		executor = Executors.newFixedThreadPool(8);
	}

	/**
	 * The token is returned right after start(), without waiting for the task.
	 */
	public static <T> CancelToken execute(Callable<T> task, ResultListener<T> handler) {
		CancelToken token = new CancelToken();
		new RequestThread(handler, task, token).start();
		return token;
	}

	public static <T> void notifyFinish(ResultListener<T> handler) {
		if (handler != null) {
			if (Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId()) {
				handler.onFinish();
			} else {
				mainHandler.post(new CallbackRunner(handler));
			}
		}
	}

	public static <T> void notifySuccess(ResultListener<T> handler, T result) {
		if (handler != null) {
			if (Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId()) {
				handler.onResult(result);
			} else {
				mainHandler.post(new CallbackRunnable(handler, result));
			}
		}
	}

	public static <T> void notifyStart(ResultListener<T> handler) {
		if (handler != null) {
			if (Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId()) {
				handler.onStart();
			} else {
				mainHandler.post(new CallbackRunnable2(handler));
			}
		}
	}
}
