// Stand-in for com.igexin.sdk.PushManager (Getui push SDK): push registers nothing. There is no
// client id, and a receipt for a message goes nowhere (sendFeedbackMessage answers false). The
// app's GeTuiReceiver still handles any broadcast in the push service's form that it is sent.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
    }

    public String getClientid(Context context) {
        return "";
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return false;
    }
}
