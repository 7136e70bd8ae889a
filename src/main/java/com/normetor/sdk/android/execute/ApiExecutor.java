/*
 * Builds query strings from Parameters and hands API calls to the LocationRequest held by
 * SdkState. encodeParams joins key=value pairs with '&', URL-encoding both sides as UTF-8 when
 * asked, and returns an empty string for null input.
 */
package com.normetor.sdk.android.execute;

import android.util.Log;

import com.normetor.sdk.android.DataCallBack;
import com.normetor.sdk.android.Parameters;
import com.normetor.sdk.android.common.ContextMissingException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ApiExecutor
{
  /**
   * Fetched once when the executor is built; SdkState creates the LocationRequest lazily on the
   * first call.
   */
  private LocationRequest requester = SdkState.getRequester();

  public static String encodeParams(Parameters paramParameters, boolean paramBoolean)
  {
    if (paramParameters != null)
    {
      StringBuilder localStringBuilder = new StringBuilder();
      // Flag for the first pair, so no '&' is written before it: {a=1, b=2} gives "a=1&b=2".
      int i = 1;
      for (int j = 0; j < paramParameters.size(); j++)
      {
        if (i != 0)
          i = 0;
        else
          localStringBuilder.append("&");
        String str1 = paramParameters.getKey(j);
        String str2 = paramParameters.getValue(str1);
        // Keys whose value is null are logged and left out of the output.
        if (str2 == null)
        {
          Log.i("encodeUrl", "key:" + str1 + " 's value is null");
          continue;
        }
        if (!paramBoolean)
        {
          localStringBuilder.append(str1 + "=" + str2);
          continue;
        }
        try
        {
          localStringBuilder.append(URLEncoder.encode(str1, "utf-8") + "=" + URLEncoder.encode(str2, "utf-8"));
        }
        catch (UnsupportedEncodingException localUnsupportedEncodingException)
        {
          localUnsupportedEncodingException.printStackTrace();
        }
      }
      return localStringBuilder.toString();
    }
    return "";
  }

  public final void execute(int paramInt, String paramString1, String paramString2, Parameters paramParameters, DataCallBack paramDataCallBack)
    throws ContextMissingException
  {
    this.requester.request(paramInt, paramString1, paramString2, paramParameters, paramDataCallBack);
  }
}
