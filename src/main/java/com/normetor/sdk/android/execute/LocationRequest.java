/*
 * Runs one API call on a background thread. It checks connectivity, takes a location snapshot,
 * builds a parameter set of device identity, location and call details, posts it through
 * LibJuheSDK.Encrypt and HttpHelper, and reports through a ResultHandler. The caller's own
 * Parameters are flattened into a single unencoded 'params' value, which is then URL-encoded along
 * with everything else.
 */
package com.normetor.sdk.android.execute;

import android.location.Location;
import android.os.Message;

import com.normetor.sdk.android.DataCallBack;
import com.normetor.sdk.android.Parameters;
import com.normetor.sdk.android.common.ContextMissingException;
import com.normetor.sdk.android.common.ResultHandler;
import com.normetor.sdk.android.http.HttpHelper;

import java.util.Map;

public final class LocationRequest
{
  /**
   * Location taken by request() and read by the worker thread that request() starts.
   */
  Location location;
  private boolean running = false;

  public final void request(final int paramInt, final String paramString1, final String paramString2, final Parameters paramParameters, DataCallBack paramDataCallBack)
    throws ContextMissingException
  {
    // Created on the calling thread, so results are delivered to that thread's Looper, which
    // Handler's no-argument constructor requires.
    final ResultHandler localResultHandler = new ResultHandler(paramDataCallBack);
    // Without a network the callback gets code 30002 and no thread starts; a missing context
    // throws ContextMissingException back to the caller.
    if (!SdkState.isNetworkAvailable())
    {
      localResultHandler.sendEmptyMessage(2);
      return;
    }
    this.location = SdkState.getLocation();
    new Thread()
    {
      @Override
      public final void run()
      {
        Parameters localParameters2 = new Parameters();
        localParameters2.add("imei", SdkState.getImei());
        Map<String, Integer> localMap = SdkState.getCustomParams();
        if ((localMap != null) && (!localMap.isEmpty()))
        {
          for (String str : localMap.keySet())
            localParameters2.add(str, localMap.get(str).intValue());
        }
        Location localLocation = LocationRequest.this.location;
        // lat and lon are sent only when a location is known.
        if (localLocation != null)
        {
          localParameters2.add("lat", localLocation.getLatitude());
          localParameters2.add("lon", localLocation.getLongitude());
        }
        localParameters2.add("pname", SdkState.getPname());
        localParameters2.add("openid", SdkState.getOpenid());
        localParameters2.add("did", paramInt);
        localParameters2.add("uri", paramString1);
        localParameters2.add("method", paramString2);
        if ((paramParameters != null) && (!paramParameters.equals("")))
          localParameters2.add("params", ApiExecutor.encodeParams(paramParameters, false));
        String str4 = HttpHelper.post("http://sdk.juhe.cn/api2?", LibJuheSDK.Encrypt(ApiExecutor.encodeParams(localParameters2, true)));
        // A null body, from an exception or a non-200 status, becomes message 0 and is reported as
        // code 30001.
        if (str4 != null)
        {
          Message localMessage = localResultHandler.obtainMessage();
          localMessage.obj = str4;
          localMessage.what = 1;
          localResultHandler.sendMessage(localMessage);
          return;
        }
        localResultHandler.sendEmptyMessage(0);
      }
    }
    .start();
  }
}
