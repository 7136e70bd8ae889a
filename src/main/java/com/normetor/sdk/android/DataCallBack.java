package com.normetor.sdk.android;

/**
 * Receives the result of a data request on the main thread (see common.ResultHandler): code 0 with
 * msg "success" and the reply text, or an error code (30001 server, 30002 network) with a null result.
 */
public interface DataCallBack
{
  void resultLoaded(int code, String msg, String result);
}
