/*
 * Gives a failed ApiResult a message. It makes sure an error is present, logs the error's message,
 * and picks the result message by the error's kind.
 */
package com.galtelix.carwash.http;

import android.content.Context;

import com.galtelix.carwash.util.Logger;
import com.galtelix.carwash.util.crash.LogFileStorage;

import java.io.EOFException;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.HttpException;

public class ErrorHandler {

    private static final String tag = LogFileStorage.class.getName();

    public static void handle(Context ctx, ApiResult<?> res) {
        // A code of 1 is reset to 0; other codes are left as they are.
        if (res.getCode() == 1) {
            res.setCode(0);
        }
        Throwable e = res.getError();
        // When no error is recorded, a DException with the unknown-error text is created and
        // stored on the result.
        if (e == null) {
            e = new DException("未知错误");
            res.setError(e);
        }

        Logger.logError(e.getMessage());

        String name = e.getClass().getName();
        //自定义错误
        if (e instanceof DException) {
            res.setMessage(e.getMessage());
        }
        //http层错误
        else if (e instanceof HttpException) {
            res.setMessage("网络问题");
        }
        //底层网络错误如网络超时,DNS解析错误等
        else if (name.startsWith("java.net") || name.startsWith("org.apache.http")
                || e instanceof SocketTimeoutException
                || e instanceof UnknownHostException || e instanceof EOFException
                || e instanceof IOException) {
            res.setMessage("网络问题");
        } else if (res.getMessage() == null) {
            StringBuilder sb = new StringBuilder("未知错误\r\n");
            sb.append(e.getMessage());
            String message = sb.toString();
            res.setMessage(message);
        }
    }
}
