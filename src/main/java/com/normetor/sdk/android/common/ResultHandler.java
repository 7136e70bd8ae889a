/*
 * Turns message codes posted from worker threads into DataCallBack calls on the handler's thread.
 * What 1 carries the response body, 0 marks a failed server request and 2 marks that no network is
 * available, and each is reported with a fixed code and text.
 */
package com.normetor.sdk.android.common;

import android.os.Handler;
import android.os.Message;

import com.normetor.sdk.android.DataCallBack;

public final class ResultHandler extends Handler
{
  private DataCallBack callback;

  public ResultHandler(DataCallBack paramDataCallBack)
  {
    this.callback = paramDataCallBack;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 0:
      if (this.callback != null)
        this.callback.resultLoaded(30001, "Server network anomalies.", null);
      break;
    case 1:
      // A success message without an obj is dropped, so the callback is not invoked at all.
      if ((this.callback != null) && (paramMessage.obj != null))
        this.callback.resultLoaded(0, "success", String.valueOf(paramMessage.obj));
      break;
    case 2:
      if (this.callback != null)
        this.callback.resultLoaded(30002, "Network anomaly.", null);
      break;
    default:
      break;
    }
  }
}
