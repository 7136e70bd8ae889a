/*
 * Public entry point that forwards every API call to one shared ApiExecutor. A
 * ContextMissingException raised there is only printed, so when the SDK context was never set the
 * caller's callback receives nothing at all.
 */
package com.normetor.sdk.android;

import com.normetor.sdk.android.common.ContextMissingException;
import com.normetor.sdk.android.execute.ApiExecutor;

public class JuheData
{
  public static final String GET = "get";
  private static ApiExecutor baseData = new ApiExecutor();
  public static final String POST = "post";

  public static void executeWithAPI(int paramInt, String paramString1, String paramString2, Parameters paramParameters, DataCallBack paramDataCallBack)
  {
    try
    {
      baseData.execute(paramInt, paramString1, paramString2, paramParameters, paramDataCallBack);
      return;
    }
    catch (ContextMissingException localContextMissingException)
    {
      localContextMissingException.printStackTrace();
    }
  }
}
