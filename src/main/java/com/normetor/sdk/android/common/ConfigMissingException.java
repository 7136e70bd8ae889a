package com.normetor.sdk.android.common;

/**
 * Thrown when the manifest lacks the meta-data com.normetor.juheapi.openid.
 */
public class ConfigMissingException extends Exception
{
  public ConfigMissingException()
  {
    super("Missing meta-data com.normetor.juheapi.openid in AndroidManifest.xml.");
  }
}
