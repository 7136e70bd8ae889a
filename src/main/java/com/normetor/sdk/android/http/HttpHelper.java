/*
 * Synchronous HTTP GET and POST over Apache DefaultHttpClient, returning the response body only
 * for status 200 and null otherwise. get appends the second argument to the URL, while post sends
 * it as a UTF-8 string entity. Each call builds and shuts down its own client, so nothing is
 * shared between requests.
 */
package com.normetor.sdk.android.http;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public final class HttpHelper
{
  public static String get(String paramString1, String paramString2)
  {
    return request(paramString1, paramString2, HttpMethod.get);
  }

  public static String post(String paramString1, String paramString2)
  {
    return request(paramString1, paramString2, HttpMethod.post);
  }

  // With the system property carwash.server set (e.g. http://127.0.0.1:8123), the SDK's fixed
  // hosts are replaced by that base address.
  static String serverUrl(String url)
  {
    String base = System.getProperty("carwash.server");
    // Trailing slashes are trimmed from the base before it replaces the scheme and host, so a base
    // ending in '/' still gives one slash before a path such as "/api2?".
    return base == null || base.isEmpty() ? url : url.replaceFirst("^http://(v|sdk)\\.juhe\\.cn", base.replaceAll("/+$", ""));
  }

  private static String request(String paramString1, String paramString2, HttpMethod paramHttpMethod)
  {
    // Stays null on any exception or non-200 status.
    String localObject = null;
    DefaultHttpClient localDefaultHttpClient = new DefaultHttpClient();
    try
    {
      HttpRequestBase localHttpRequestBase;
      switch (paramHttpMethod)
      {
      case get:
        // GET appends the query to the URL
        localHttpRequestBase = new HttpGet(serverUrl(paramString1) + paramString2);
        break;
      case post:
        HttpPost localHttpPost = new HttpPost(serverUrl(paramString1));
        localHttpRequestBase = localHttpPost;
        localHttpPost.setEntity(new StringEntity(paramString2, "utf-8"));
        break;
      default:
        localHttpRequestBase = null;
        break;
      }
      // Connect and read timeouts are both 120000 ms, so a stalled server can block the calling
      // thread for two minutes.
      localHttpRequestBase.getParams().setParameter("http.connection.timeout", Integer.valueOf(120000));
      localHttpRequestBase.getParams().setParameter("http.socket.timeout", Integer.valueOf(120000));
      HttpResponse localHttpResponse = localDefaultHttpClient.execute(localHttpRequestBase);
      if (localHttpResponse.getStatusLine().getStatusCode() == 200)
        localObject = EntityUtils.toString(localHttpResponse.getEntity());
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    finally
    {
      // Runs on every path, releasing the client's connections even after an exception.
      localDefaultHttpClient.getConnectionManager().shutdown();
    }
    return localObject;
  }
}
