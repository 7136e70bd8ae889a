/*
 * Static holder for process-wide SDK state that SessionInitializer fills through init(Context) and
 * the request classes read. init must run first: until then getCustomParams, getDeviceInfo's users
 * and getLocation would dereference a null deviceInfo, and isNetworkAvailable throws
 * ContextMissingException. getLocation asks DeviceInfo to refresh, then returns whatever
 * setLocation last stored, which may still be null.
 */
package com.normetor.sdk.android.execute;

import android.content.Context;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.normetor.sdk.android.common.ConfigMissingException;
import com.normetor.sdk.android.common.ContextMissingException;

import java.util.Map;

final class SdkState
{
  private static Context context;
  private static DeviceInfo deviceInfo;
  private static String imei;
  private static Location location;
  private static String openid;
  private static String pname;
  private static LocationRequest requester;

  protected static void init(Context paramContext)
  {
    context = paramContext;
    deviceInfo = new DeviceInfo(paramContext);
    imei = deviceInfo.getImei();
    // fall back to another device id when no IMEI is available
    if ((imei == null) || (imei.equals("")))
      imei = deviceInfo.getFallbackId();
    openid = deviceInfo.getMetaData("com.normetor.juheapi.openid");
    // A missing openid is only reported by printing a ConfigMissingException; init carries on and
    // openid stays null or empty.
    if ((openid == null) || (openid.equals("")))
    {
      try
      {
        throw new ConfigMissingException();
      }
      catch (ConfigMissingException localConfigMissingException)
      {
        localConfigMissingException.printStackTrace();
      }
    }
    pname = deviceInfo.getPackageName();
  }

  protected static String getImei()
  {
    return imei;
  }

  protected static String getOpenid()
  {
    return openid;
  }

  protected static String getPname()
  {
    return pname;
  }

  protected static Map<String, Integer> getCustomParams()
  {
    return deviceInfo.getExtraParams();
  }

  protected static void setLocation(Location paramLocation)
  {
    location = paramLocation;
  }

  protected static DeviceInfo getDeviceInfo()
  {
    return deviceInfo;
  }

  protected static Location getLocation()
  {
    deviceInfo.updateLocation();
    return location;
  }

  /**
   * Creates the LocationRequest on the first call and returns that same instance on every later
   * call.
   */
  protected static LocationRequest getRequester()
  {
    if (requester == null)
      requester = new LocationRequest();
    return requester;
  }

  protected static boolean isNetworkAvailable()
    throws ContextMissingException
  {
    if (context == null)
      throw new ContextMissingException();
    boolean bool;
    // Mobile is checked first and wifi only as a fallback; the result is true only when one of
    // them reports CONNECTED.
    ConnectivityManager localConnectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
    // type 0 is the mobile network, type 1 is wifi
    NetworkInfo localNetworkInfo = localConnectivityManager.getNetworkInfo(0);
    if ((localNetworkInfo != null) && (localNetworkInfo.getState() == NetworkInfo.State.CONNECTED))
    {
      bool = true;
    }
    else
    {
      localNetworkInfo = localConnectivityManager.getNetworkInfo(1);
      bool = (localNetworkInfo != null) && (localNetworkInfo.getState() == NetworkInfo.State.CONNECTED);
    }
    return bool;
  }
}
