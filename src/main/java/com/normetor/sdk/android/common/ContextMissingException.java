package com.normetor.sdk.android.common;

/**
 * Thrown when a request is made before SDKInitializer.initialize has given the SDK a Context.
 */
public class ContextMissingException extends Exception
{
  public ContextMissingException()
  {
    super("No Context: call SDKInitializer.initialize first.");
  }
}
