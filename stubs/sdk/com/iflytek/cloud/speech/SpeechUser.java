// Stand-in for com.iflytek.cloud.speech.SpeechUser (iFlytek speech SDK): the sign-in to the speech
// service, which can't be had here; login reports that it is done, logout does nothing.
package com.iflytek.cloud.speech;

import android.content.Context;

public class SpeechUser {
    private static final SpeechUser user = new SpeechUser();

    public static SpeechUser getUser() {
        return user;
    }

    public void login(Context context, String name, String password, String params, SpeechListener listener) {
        listener.onCompleted(null);
    }

    public void logout() {
    }
}
