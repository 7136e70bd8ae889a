// Stand-in for com.iflytek.cloud.speech.SpeechListener (iFlytek speech SDK): speech callbacks;
// nothing in the app starts speech, so nothing calls them.
package com.iflytek.cloud.speech;

import android.os.Bundle;

public interface SpeechListener {
    void onEvent(int eventType, Bundle params);

    void onData(byte[] data);

    void onCompleted(SpeechError error);
}
