// Stand-in for com.iflytek.cloud.speech.SpeechError (iFlytek speech SDK): a speech error, which
// the code only receives.
package com.iflytek.cloud.speech;

public class SpeechError extends Exception {
}
