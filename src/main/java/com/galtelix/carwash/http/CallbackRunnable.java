/*
 * Pairs a listener with a result so that running it, on whatever thread runs it, calls onResult
 * with that result.
 */
package com.galtelix.carwash.http;

final class CallbackRunnable implements Runnable {
    final ResultListener callback;
    final Object result;

    CallbackRunnable(ResultListener callback, Object result) {
        this.callback = callback;
        this.result = result;
    }

    public void run() {
        callback.onResult(result);
    }
}
