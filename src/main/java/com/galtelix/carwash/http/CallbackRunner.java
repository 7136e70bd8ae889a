/*
 * Wraps a ResultListener so that running this Runnable calls the listener's onFinish method.
 */
package com.galtelix.carwash.http;

final class CallbackRunner implements Runnable {

    final ResultListener callback;

      CallbackRunner(ResultListener listener) {
        this.callback = listener;
      }

      public void run() {
        this.callback.onFinish();
      }
      
}
