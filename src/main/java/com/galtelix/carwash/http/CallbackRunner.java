package com.galtelix.carwash.http;

final class CallbackRunner implements Runnable {

    final ResultListener callback;

      CallbackRunner(ResultListener paramResultListener) {
        this.callback = paramResultListener;
      }

      public void run() {
        this.callback.onFinish();
      }
      
}
