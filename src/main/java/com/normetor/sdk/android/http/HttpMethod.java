/*
 * Selects how HttpHelper.request sends its payload: appended to the URL or as a POST body.
 */
package com.normetor.sdk.android.http;

public enum HttpMethod
{
  get,
  post
}
