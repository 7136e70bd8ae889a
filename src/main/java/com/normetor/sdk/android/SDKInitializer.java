package com.normetor.sdk.android;

import android.content.Context;

import com.normetor.sdk.android.execute.SessionInitializer;

/**
 * Called once from the Application: keeps the context for later requests and registers the device
 * with the data server unless that was done before.
 */
public class SDKInitializer
{
  public static void initialize(Context paramContext)
  {
    new SessionInitializer(paramContext).initSession();
  }
}
