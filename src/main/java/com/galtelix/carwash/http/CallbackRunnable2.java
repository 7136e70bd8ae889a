/*
 * Runnable that, when run, only calls onStart on the wrapped listener.
 */
package com.galtelix.carwash.http;

final class CallbackRunnable2 implements Runnable {
    final ResultListener callback;

    CallbackRunnable2(final ResultListener<?> callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onStart();
    }
}
