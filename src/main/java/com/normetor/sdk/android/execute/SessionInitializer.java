/*
 * Registers the device with the server until a registration succeeds. The constructor fills
 * SdkState; initSession, unless the SESSION preferences already hold isInit=1, sends device
 * identity and system details from a background ApiPoster thread. The callback sets the flag only
 * on a success whose body parses to 1, so any other outcome lets the next initSession call try
 * again.
 */
package com.normetor.sdk.android.execute;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.normetor.sdk.android.DataCallBack;
import com.normetor.sdk.android.Parameters;
import com.normetor.sdk.android.common.ResultHandler;

public final class SessionInitializer
{
  private Context context;

  /**
   * SdkState.init is called here, so this constructor must run before JuheData calls can find a
   * context.
   */
  public SessionInitializer(Context paramContext)
  {
    this.context = paramContext;
    SdkState.init(paramContext);
  }

  public final void initSession()
  {
    SharedPreferences localSharedPreferences = this.context.getSharedPreferences("SESSION", 0);
    if (localSharedPreferences.getInt("isInit", 0) != 1)
    {
      final SharedPreferences.Editor localEditor = localSharedPreferences.edit();
      DeviceInfo localDeviceInfo = SdkState.getDeviceInfo();
      Parameters localParameters = new Parameters();
      localParameters.add("imei", SdkState.getImei());
      localParameters.add("openid", SdkState.getOpenid());
      localParameters.add("type", "android");
      String str1 = Build.VERSION.RELEASE;
      // os, model, sim and network are added only when non-null.
      if (str1 != null)
        localParameters.add("os", str1);
      String str2 = Build.MODEL;
      if (str2 != null)
        localParameters.add("model", str2);
      String str3 = localDeviceInfo.getSim();
      if (str3 != null)
        localParameters.add("sim", str3);
      String str4 = localDeviceInfo.getNetwork();
      if (str4 != null)
        localParameters.add("network", str4);
      DataCallBack local1 = new DataCallBack()
      {
        @Override
        public final void resultLoaded(int paramInt, String paramString1, String paramString2)
        {
          // Codes 30001 and 30002 from ResultHandler leave the flag unset.
          if (paramInt == 0)
          {
            try
            {
              // the server answers "1" once the device is registered
              if (Integer.valueOf(String.valueOf(paramString2)).intValue() == 1)
              {
                localEditor.putInt("isInit", 1);
                localEditor.commit();
                return;
              }
              Log.e("CommonFun", " Failed to initalize! ");
            }
            catch (NumberFormatException localNumberFormatException)
            {
              // A non-numeric reply is only printed, and the flag stays unset.
              localNumberFormatException.printStackTrace();
            }
          }
        }
      };
      String str5 = "http://sdk.juhe.cn/initapi?";
      // Created on the calling thread, so the callback and the preference commit run there.
      ResultHandler localResultHandler = new ResultHandler(local1);
      new Thread(new ApiPoster(str5, localParameters, localResultHandler)).start();
    }
  }
}
