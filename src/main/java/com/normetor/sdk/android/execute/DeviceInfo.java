/*
 * Reads device and app details: ids, manifest meta-data, package name, SIM operator, network type
 * and location. The telephony and network getters ask system services afresh on each call and
 * return null when a service, permission or value is missing. updateLocation is the only member
 * that writes outside the object; it passes the newest last known fix to SdkState.
 */
package com.normetor.sdk.android.execute;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.HashMap;
import java.util.Map;

/**
 * What the SDK reads from the device: ids, the app's meta-data and package, SIM operator, network
 * type and the last known location (handed to SdkState).
 */
final class DeviceInfo
{
  private final Context context;
  /**
   * The same map comes back on every getExtraParams call, so entries a caller puts there stay;
   * nothing here fills it.
   */
  private final Map<String, Integer> extraParams = new HashMap<String, Integer>();

  DeviceInfo(Context paramContext)
  {
    this.context = paramContext;
  }

  String getImei()
  {
    try
    {
      TelephonyManager localTelephonyManager = (TelephonyManager)this.context.getSystemService(Context.TELEPHONY_SERVICE);
      // Null without a telephony service; a SecurityException, such as a permission not granted,
      // also gives null.
      return localTelephonyManager == null ? null : localTelephonyManager.getDeviceId();
    }
    catch (SecurityException localSecurityException)
    {
      return null;
    }
  }

  String getFallbackId()
  {
    return Settings.Secure.getString(this.context.getContentResolver(), Settings.Secure.ANDROID_ID);
  }

  String getMetaData(String paramString)
  {
    try
    {
      ApplicationInfo localApplicationInfo = this.context.getPackageManager().getApplicationInfo(this.context.getPackageName(), PackageManager.GET_META_DATA);
      Bundle localBundle = localApplicationInfo.metaData;
      // Null when the app declares no meta-data or lacks this key.
      if ((localBundle == null) || (localBundle.get(paramString) == null))
        return null;
      // Any value type comes back as text, so a numeric entry is returned as its digits.
      return String.valueOf(localBundle.get(paramString));
    }
    catch (PackageManager.NameNotFoundException localNameNotFoundException)
    {
      return null;
    }
  }

  String getPackageName()
  {
    return this.context.getPackageName();
  }

  String getSim()
  {
    TelephonyManager localTelephonyManager = (TelephonyManager)this.context.getSystemService(Context.TELEPHONY_SERVICE);
    // Operator code of the SIM, MCC followed by MNC.
    return localTelephonyManager == null ? null : localTelephonyManager.getSimOperator();
  }

  String getNetwork()
  {
    ConnectivityManager localConnectivityManager = (ConnectivityManager)this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo localNetworkInfo = localConnectivityManager == null ? null : localConnectivityManager.getActiveNetworkInfo();
    // Type name of the active network, such as WIFI or MOBILE; null when no network is active.
    return localNetworkInfo == null ? null : localNetworkInfo.getTypeName();
  }

  Map<String, Integer> getExtraParams()
  {
    return this.extraParams;
  }

  // Hands the newest last known fix of the enabled providers to SdkState; without one the previous
  // location stays.
  void updateLocation()
  {
    LocationManager localLocationManager = (LocationManager)this.context.getSystemService(Context.LOCATION_SERVICE);
    if (localLocationManager == null)
      return;
    Location localLocation1 = null;
    // Only enabled providers are asked.
    for (String str : localLocationManager.getProviders(true))
    {
      try
      {
        // A provider refused for lack of permission is skipped, so the others are still tried.
        Location localLocation2 = localLocationManager.getLastKnownLocation(str);
        // Keeps the fix with the latest timestamp across all providers.
        if ((localLocation2 != null) && ((localLocation1 == null) || (localLocation2.getTime() > localLocation1.getTime())))
          localLocation1 = localLocation2;
      }
      catch (SecurityException localSecurityException)
      {
      }
    }
    if (localLocation1 != null)
      SdkState.setLocation(localLocation1);
  }
}
