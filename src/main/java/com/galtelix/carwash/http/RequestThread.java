/*
 * Runs one Callable on its own thread and reports start, success and finish to a ResultListener
 * through AsyncRunner.
 */
package com.galtelix.carwash.http;

import java.util.concurrent.Callable;

final class RequestThread extends Thread {

	RequestThread(ResultListener callback,
			Callable callable,
			CancelToken canceller) {
		this.callback = callback;
		this.callable = callable;
		this.canceller = canceller;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void run() {
		final ResultListener callback = this.callback;
		try {
			AsyncRunner.notifyStart(callback);

			final Object result = callable.call();
			// A cancelled request still runs to completion, but its result is dropped;
			// notifyFinish in finally runs either way, even after an exception.
			if (!canceller.isCancelled()) {
				AsyncRunner.notifySuccess(callback, result);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			AsyncRunner.notifyFinish(callback);
		}
	}

	private final ResultListener callback;
	private final Callable callable;
	private final CancelToken canceller;

}
