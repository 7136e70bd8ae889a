/*
 * Routes work posted to a given Looper onto a StatLbsClient. What 0 clears with a
 * StatLbsClearOption, 1 registers a user, 2 requests with a StatLbsRequestOption, 3 and 4 start
 * and stop location, and other codes fall to Handler's default. Every message is logged first.
 */
package com.tencent.stat.lbs;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

class LocationHandler extends Handler
{
  final StatLbsClient client;

  public LocationHandler(StatLbsClient paramStatLbsClient, Looper paramLooper)
  {
    super(paramLooper);
    this.client = paramStatLbsClient;
  }

  @Override
  public void handleMessage(Message paramMessage)
  {
    StatLbsClient.logger.d("LocationHandler>>handleMessage msg:" + paramMessage);
    switch (paramMessage.what)
    {
    case 0:
      StatLbsClient.access$3900(this.client, (StatLbsClearOption)paramMessage.obj);
      break;
    case 1:
      try
      {
        // Message 1 carries a JSONObject with the user under "user" and an optional option under
        // "option"; a missing user raises JSONException, which is logged and skips registration.
        JSONObject localJSONObject = (JSONObject)paramMessage.obj;
        StatUser localStatUser = (StatUser)localJSONObject.get("user");
        StatLbsRegisterOption localStatLbsRegisterOption = (StatLbsRegisterOption)localJSONObject.opt("option");
        this.client.register(localStatUser, localStatLbsRegisterOption);
      }
      catch (JSONException localJSONException)
      {
        StatLbsClient.logger.w(localJSONException);
      }
      break;
    case 2:
      StatLbsClient.access$4000(this.client, (StatLbsRequestOption)paramMessage.obj);
      break;
    case 3:
      this.client.startLocation();
      break;
    case 4:
      this.client.stopLocation();
      break;
    default:
      super.handleMessage(paramMessage);
      break;
    }
  }
}
