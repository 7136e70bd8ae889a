package com.normetor.sdk.android.execute;

import android.os.Message;

import com.normetor.sdk.android.Parameters;
import com.normetor.sdk.android.common.ResultHandler;
import com.normetor.sdk.android.http.HttpHelper;

/**
 * Posts a request of SessionInitializer to the data SDK's server on its own thread and hands the
 * answer to the handler.
 */
final class ApiPoster
  implements Runnable
{
  private final String url;
  private final Parameters params;
  private final ResultHandler handler;

  ApiPoster(String paramString, Parameters paramParameters, ResultHandler paramResultHandler)
  {
    this.url = paramString;
    this.params = paramParameters;
    this.handler = paramResultHandler;
  }

  @Override
  public final void run()
  {
    String str = HttpHelper.get(this.url, LibJuheSDK.Encrypt(ApiExecutor.encodeParams(this.params, false)));
    if (str != null)
    {
      Message.obtain(this.handler, 1, str).sendToTarget();
      return;
    }
    this.handler.sendEmptyMessage(0);
  }
}
