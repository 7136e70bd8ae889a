/*
 * Sends form and multipart POSTs and file downloads with OkHttp, and each call builds its own
 * client. Every request URL first goes through serverUrl, so a system property can point the
 * fixed-address requests at another server. post2 uses a 15-second connect timeout, while
 * postWithTimeout takes the timeout from the caller. The form and multipart methods skip
 * parameters whose value is null, empty or the text "null", and return the response body as a
 * string read on the calling thread.
 */
package com.galtelix.carwash.http;

import android.text.TextUtils;

import com.galtelix.carwash.base.BaseApplication;
import com.galtelix.carwash.util.Logger;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.concurrent.TimeUnit;

public class HttpUtil {

    /**
     * Built when the class loads, so BaseApplication.getInstance() must be non-null by then. Its
     * size bound is Long.MAX_VALUE.
     */
    static final Cache cache = new Cache(BaseApplication.getInstance().getFileStreamPath("cache"), Long.MAX_VALUE);
    /**
     * Every uploaded file is labelled image/jpg, whatever its real type.
     */
    private final static MediaType imageType = MediaType.parse("image/jpg");

    // With the system property carwash.server set (e.g. http://127.0.0.1:8123), the fixed server
    // addresses that the tasks name are sent to that base address instead.
    static String serverUrl(String url) {
        String base = System.getProperty("carwash.server");
        // The prefix is replaced only when the URL starts with one of the two fixed hosts on port
        // 8080; other URLs pass through unchanged. Trailing slashes are cut from the base, so for
        // a base ending in "/" the path /carWash/service/detail joins it with a single slash.
        return base == null || base.isEmpty() ? url : url.replaceFirst("^http://203\\.0\\.113\\.(10|69):8080", base.replaceAll("/+$", ""));
    }


    /**
     * Blocking form POST with a 15-second connect timeout; the read and write timeouts stay at the
     * client defaults. A failed call surfaces as IOException from execute.
     */
    public static String post2(String url, HashMap<String, String> param) throws IOException {
        OkHttpClient client = new OkHttpClient();

        client.setConnectTimeout(15, TimeUnit.SECONDS);
        FormEncodingBuilder builder = new FormEncodingBuilder();
        boolean hasParam = false;
        if (param != null) {
            Iterator<Entry<String, String>> it = param.entrySet().iterator();
            Entry<String, String> entry;
            while (it.hasNext()) {
                entry = it.next();
                // Example: {member_id=null, page_index="1", token=""} sends only page_index=1.
                // TextUtils.isEmpty rejects null and "", and the literal "null" is refused too.
                if (!TextUtils.isEmpty(entry.getValue()) && !"null".equals(entry.getValue())) {
                    builder.add(entry.getKey(), entry.getValue());
                    hasParam = true;
                }
            }
        }

        Request request;
        if (hasParam) {
            RequestBody body = builder.build();
            request = new Request.Builder()
                    .url(serverUrl(url))
                    .post(body)
                    .build();
        } else {
            // With no usable parameters, an empty form body is still posted.
            request = new Request.Builder()
                    .url(serverUrl(url))
                    .post(builder.build())
                    .build();
        }
        Response response = client.newCall(request).execute();
        // The whole body is read into a string for any HTTP status, so an error page also comes
        // back as text.
        return response.body().string();
    }

    /**
     * Same as post2, except that the connect timeout, in seconds, comes from the caller.
     */
    public static String postWithTimeout(String url, HashMap<String, String> param, long timeout) throws IOException {
        OkHttpClient client = new OkHttpClient();
        client.setConnectTimeout(timeout,TimeUnit.SECONDS);
        FormEncodingBuilder builder = new FormEncodingBuilder();
        boolean hasParam = false;
        if (param != null) {
            Iterator<Entry<String, String>> it = param.entrySet().iterator();
            Entry<String, String> entry;
            while (it.hasNext()) {
                entry = it.next();
                if (!TextUtils.isEmpty(entry.getValue()) && !"null".equals(entry.getValue())) {
                    builder.add(entry.getKey(), entry.getValue());
                    hasParam = true;
                }
            }
        }

        Request request;
        if (hasParam) {
            RequestBody body = builder.build();
            request = new Request.Builder()
                    .url(serverUrl(url))
                    .post(body)
                    .build();
        } else {
            request = new Request.Builder()
                    .url(serverUrl(url))
                    .post(builder.build())
                    .build();
        }
        Response response = client.newCall(request).execute();
        return response.body().string();
    }

    /**
     * 上传文件
     *
     * @param url  服务器url地址
     * @param param 需要的参数
     * @param filePath 需要上传的文件
     */
    public static String postFile(String url, HashMap<String, String> param, String filePath) throws IOException {
        OkHttpClient client = new OkHttpClient();
        MultipartBuilder multipartBuilder = new MultipartBuilder().type(MultipartBuilder.FORM);

        if (param != null) {
            Iterator<Entry<String, String>> it = param.entrySet().iterator();
            Entry<String, String> entry;
            while (it.hasNext()) {
                entry = it.next();
                if (!TextUtils.isEmpty(entry.getValue()) && !"null".equals(entry.getValue())) {
                    multipartBuilder.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }
        }
        // A null filePath makes new File throw NullPointerException. A missing file fails only
        // when the body is written during execute, as an IOException.
        File file = new File(filePath);
        multipartBuilder.addFormDataPart("file", file.getName(), RequestBody.create(imageType, file));
        RequestBody body = multipartBuilder.build();

        Request request = new Request.Builder()
                .url(serverUrl(url))
                .post(body)
                .build();
        Response response = client.newCall(request).execute();
        return response.body().string();
    }

    /**
     * Starts an asynchronous GET and returns at once. ImageDownloadCallback handles the response
     * with the target file and the original url, not the one serverUrl rewrote. Exceptions while
     * building or queueing the request are logged, not thrown.
     */
    public static void download(String url, File file) {
        try {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(serverUrl(url)).build();
            Call call = client.newCall(request);
            call.enqueue(new ImageDownloadCallback(file, url));
        } catch (Exception e) {
            Logger.logErrorWithThrowable("download apk file error", e);
        }
    }
}
