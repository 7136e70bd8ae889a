/*
 * Callback base for async calls: onResult is required, and the start and finish hooks default to
 * doing nothing.
 */
package com.galtelix.carwash.http;

public abstract class ResultListener<T> {
    public void onStart() {
    }

    public abstract void onResult(T result);

    public void onFinish() {
    }
}
