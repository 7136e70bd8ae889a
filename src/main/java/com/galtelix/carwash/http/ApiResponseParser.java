/*
 * Parses the server's JSON envelope into an ApiResult and turns a finished ApiResult into an
 * Android Handler message. Both parse methods copy the state and msg fields into the result's code
 * and message. parseResponse also decodes the data field with the shared Gson instance, but only
 * when the result reports success. The dispatch methods choose arg1 and the payload from the code,
 * then post through the send helpers. Before posting, those helpers drop any message with the same
 * what that is still queued.
 */
package com.galtelix.carwash.http;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResponseParser {

    /**
     * Created once with default Gson settings and shared by every parse call.
     */
    public static Gson gson = new GsonBuilder().create();

    public static <T> void parseResponse(final ApiResult<T> result, final String json,
                                         final Type type) throws JSONException {
        final JSONObject jResult = new JSONObject(json);
        // A missing state field gives -1, which matches neither dispatch case, so no message is
        // sent. A missing msg becomes an empty string.
        result.setCode(jResult.optInt("state", -1));
        result.setMessage(jResult.optString("msg"));
        if (result.isSuccess()) {
            // Read only on success. If data is absent, getString throws JSONException, and the
            // calling tasks catch it and record it as code 0.
            String jsonData = jResult.getString("data");
            final T data = gson.fromJson(jsonData, type);
            result.setData(data);
        }
    }

    /**
     * Same as parseResponse without the data step, for replies whose payload is not used.
     */
    public static <T> void parseStatus(final ApiResult<T> result, final String json) throws JSONException {
        final JSONObject jResult = new JSONObject(json);
        result.setCode(jResult.optInt("state", -1));
        result.setMessage(jResult.optString("msg"));
    }

    // Code 0 sends the message with arg1 = 8, code 1 sends the data with arg1 = 7.
    protected void dispatchResult(final ApiResult result, final Handler handler,
                                  final int msg) {
        // Any other code, such as -1 from a reply without state, sends nothing at all.
        switch (result.getCode()) {
            case 0:
                sendMessage(handler, msg, 8,
                        result.getMessage());
                break;
            case 1:
                sendMessage(handler, msg, 7,
                        result.getData());
                break;
            default:
                break;
        }
    }

    protected void dispatchResultWithArg(final ApiResult result,
                                         final Handler handler, final int msg, final int arg) {
        switch (result.getCode()) {
            case 0:
                sendMessageWithArg(handler, msg, 8, arg,
                        result.getMessage());
                break;
            case 1:
                sendMessageWithArg(handler, msg, 7, arg,
                        result.getData());
                break;
            default:
                break;
        }
    }

    protected void sendMessage(final Handler handler, final int what,
                               final int arg1, final Object obj) {
        // A null handler silently drops the result.
        if (handler != null) {
            // Clearing earlier pending messages with this what leaves only the newest result in
            // the queue.
            if (handler.hasMessages(what)) {
                handler.removeMessages(what);
            }
            Message msg = new Message();
            msg.what = what;
            msg.arg1 = arg1;
            msg.obj = obj;
            handler.sendMessage(msg);
        }
    }

    protected void sendMessageWithArg(final Handler handler, final int what,
                                      final int arg1, final int arg2, final Object obj) {
        // Same queue rule as sendMessage; arg2 carries the caller's extra integer.
        if (handler != null) {
            if (handler.hasMessages(what)) {
                handler.removeMessages(what);
            }
            Message msg = new Message();
            msg.what = what;
            msg.arg1 = arg1;
            msg.arg2 = arg2;
            msg.obj = obj;
            handler.sendMessage(msg);
        }
    }
}
