/*
 * Drives the countdown label on the find-password screen's code button and writes to the
 * activity's codeSent and retryDelay fields. In voice mode each tick shows the seconds left and
 * keeps the button disabled. In text mode each tick records the time remaining, and the countdown
 * shows only while codeSent is true. On finish the button is re-enabled with its retry label,
 * codeSent is cleared and retryDelay goes back to countdownMillis.
 */
package com.galtelix.carwash.login;

import android.widget.TextView;

import com.galtelix.carwash.view.CountdownTimer;

class CodeCountDownTimer2 extends CountdownTimer {

    private boolean          voiceMode;
    private TextView         codeView;
    final FindPwdActivity activity;

    public CodeCountDownTimer2(FindPwdActivity activity, long executeTime,
                               long period, TextView codeView, boolean voiceMode) {
        super(executeTime, period);
        this.activity = activity;
        this.codeView = codeView;
        this.voiceMode = voiceMode;
    }

    @Override
    public void onFinish() {
        if (codeView != null) {
            activity.setButtonEnabled(codeView, true);
            if (voiceMode) {
                codeView.setText("免费语音验证");
            } else {
                codeView.setText("重获验证码");
            }
        }
        // These two resets happen even when codeView is null.
        activity.codeSent = false;
        activity.retryDelay = activity.countdownMillis;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (voiceMode) {
            if (codeView != null) {
                // Rounds to the nearest second, so 4600 ms left shows 5 and 4400 ms shows 4.
                codeView.setText(Math.round((millisUntilFinished / 1000.0))
                        + "秒后重新获取");
                activity.setButtonEnabled(codeView,false);
            }
        } else {
            // Stored on every text-mode tick, even while the label is not counting down.
            activity.retryDelay = millisUntilFinished;
            // If codeSent is cleared partway through a countdown, the button is re-enabled at once
            // while the timer keeps ticking.
            if (!activity.codeSent) {
                if (codeView != null) {
                    codeView.setText("重获验证码");
                    activity.setButtonEnabled(codeView, true);
                }
            } else {
                if (codeView != null) {
                    codeView.setText(Math.round((millisUntilFinished / 1000.0))
                            + "秒后重新获取");
                    activity.setButtonEnabled(codeView,false);
                }
            }
        }
    }
}
