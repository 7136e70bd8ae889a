/*
 * Sends one authentication request over HTTP and records the server's verdict in static fields
 * shared by every caller. a(Context, u) keeps the user object in e, builds the headers and form
 * parameters, and hands them with the url from f to a request object and a client. It then passes
 * the reply bytes to a(byte[]). That parser updates status a and text b, which keep their values
 * between calls, and a(String) swaps the url that later requests use.
 */
package com.autonavi.tbt;

import android.content.Context;
import android.util.Log;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class m_2 {

    // auth status from the server: 1 passed, 0 failed, -1 not yet known
    public static int a = -1;

    // "info" text of the last auth response
    public static String b = "";

    public static int c = 0;

    /**
     * Set at the start of each a(Context, u) call and read for the User-Agent and X-INFO headers;
     * afterwards it keeps the last caller's object.
     */
    private static u e;

    public static HttpURLConnection d = null;

    // auth request url
    private static String f = p.b;

    /**
     * Synchronized on the class so two calls cannot interleave their writes to e, a and b.
     */
    public static synchronized boolean a(Context context,
            u user) {
        boolean authResult = true;
        m_2.e = user;
        String url;
        try {
            url = a();
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("Content-Type", "application/x-www-form-urlencoded");
            headers.put("Accept-Encoding", "gzip");
            headers.put("Connection", "Keep-Alive");
            headers.put("User-Agent", m_2.e.b);
            headers.put("X-INFO", o.a(context,
                    m_2.e, null));
            headers.put("ia", "1");
            headers.put("key", l.e(context));
            y httpClient = y.a();
            n req = new n();
            req.a(t.a(context));
            req.a(headers);

            Map<String, String> params = a(context);
            req.b(params);
            req.a(url);

            byte[] response = httpClient.a(req);
            authResult = a(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return authResult;
    }

    public static void a(String url) {
        f = url;
    }

    private static String a() {
        return f;
    }

    /**
     * Parses the reply as JSON. A status other than 0 or 1, or no status at all, leaves a
     * unchanged, so the result follows the earlier verdict: a still at -1 gives false and an
     * earlier 1 gives true. Null data or malformed JSON is printed and returns false.
     */
    private static boolean a(byte[] data) {
        boolean flg = true;
        try {
            // Decodes with the platform default charset.
            String response = new String(data);
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("status")) {
                int status = jsonObject.getInt("status");
                if (status == 1) {
                    a = 1;
                } else if (status == 0) {
                    a = 0;
                }
            }
            if (jsonObject.has("info")) {
                b = jsonObject.getString("info");
            }
            // Only a failed verdict is logged, with the server's info text as the message.
            if (a == 0) {
                Log.i("AuthFailure", b);
            }
            if (a == 1) {
                return flg;
            } else {
                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Builds the form body from three fixed pairs, a timestamp ts, and scode, which is derived
     * from the context, that same ts and the three pairs. If anything throws, the pairs added so
     * far are still returned.
     */
    private static Map<String, String> a(Context context) {
        // 计算sig
        Map<String, String> hashParams = new HashMap<String, String>();
        try {
            hashParams.put("resType", "json");
            hashParams.put("encode", "UTF-8");
            hashParams.put("ec", "1");

            String ts = o.a();
            hashParams.put("ts", ts);
            String sign = o
                    .a(context, ts, v.a("resType=json&encode=UTF-8&ec=1"));
            hashParams.put("scode", sign);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return hashParams;
    }
}
