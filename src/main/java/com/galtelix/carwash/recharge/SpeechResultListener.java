/*
 * Speech listener bound to a VoiceInputHost. All three of its callbacks are empty, so completion,
 * incoming data and events are received and ignored.
 */
package com.galtelix.carwash.recharge;

import android.os.Bundle;

import com.iflytek.cloud.speech.SpeechError;
import com.iflytek.cloud.speech.SpeechListener;

class SpeechResultListener implements SpeechListener {

    final VoiceInputHost owner;

    SpeechResultListener(VoiceInputHost host)
    {
        owner = host;
    }

    @Override
    public void onCompleted(SpeechError error)
    {
    }

    @Override
    public void onData(byte[] bytes)
    {
    }

    @Override
    public void onEvent(int i, Bundle bundle)
    {
    }
}
