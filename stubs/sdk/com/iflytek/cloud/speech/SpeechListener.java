// Stand-in for com.iflytek.cloud.speech.SpeechListener (iFlytek speech SDK): the callbacks of the speech
// service; the SpeechUser stand-in reports its login through onCompleted.
package com.iflytek.cloud.speech;

import android.os.Bundle;

public interface SpeechListener {
    void onEvent(int eventType, Bundle params);

    void onData(byte[] data);

    void onCompleted(SpeechError error);
}
