/*
 * Drives one of the two resend buttons on VerifyCodeActivity, SMS or voice as chosen by the last
 * constructor argument. Each tick stores the remaining time in the activity's matching static
 * field, so a recreated screen can resume from it. While the activity's counting flag is set, a
 * tick shows "retry (N s)" and greys the button out through setCountdownStyle. On finish the
 * button is enabled again, the flag is cleared and the static is put back to 30000 ms, which
 * VerifyCodeActivity reads as "no countdown running".
 */
package com.galtelix.carwash.login;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtelix.carwash.view.CountdownTimer;

class CodeCountDownTimer extends CountdownTimer {

	final VerifyCodeActivity activity;

	public CodeCountDownTimer(VerifyCodeActivity activity, long millisInFuture,
			long countDownInterval, TextView estimateView,
			LinearLayout sendViews, boolean type) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
		this.countdownLabel = estimateView;
		this.isVoice = type;
		this.buttonLayout = sendViews;
	}

	@Override
	public void onFinish() {
		// Both branches reset their state even when the label is null, so a later screen sees a
		// finished countdown.
		if (isVoice) {
			if (countdownLabel != null) {
				activity.setCountdownStyle(countdownLabel, buttonLayout, true);
				countdownLabel.setText("获取语音验证码");
			}
			activity.voiceCounting = false;
			VerifyCodeActivity.voiceCountdownMs = 30000L;
		} else {
			if (countdownLabel != null) {
				activity.setCountdownStyle(countdownLabel, buttonLayout, true);
				countdownLabel.setText("获取短信验证码");
			}
			activity.smsCounting = false;
			VerifyCodeActivity.smsCountdownMs = 30000L;
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {
		if (isVoice) {
			VerifyCodeActivity.voiceCountdownMs = millisUntilFinished;
			// Once the activity has cleared the flag, a still-running timer keeps recording the
			// time but shows the enabled "get code" state.
			if (!activity.voiceCounting) {
				if (countdownLabel != null) {
					countdownLabel.setText("获取语音验证码");
					activity.setCountdownStyle(countdownLabel, buttonLayout,
							true);
				}
			} else {
				if (countdownLabel != null) {
					countdownLabel.setText("重新获取("
							+ Math.round(millisUntilFinished / 1000.0) + "秒)");
					activity.setCountdownStyle(countdownLabel, buttonLayout,
							false);
				}
			}
		} else {
			VerifyCodeActivity.smsCountdownMs = millisUntilFinished;
			if (!activity.smsCounting) {
				if (countdownLabel != null) {
					countdownLabel.setText("获取短信验证码");
					activity.setCountdownStyle(countdownLabel, buttonLayout,
							true);
				}
			} else {
				if (countdownLabel != null) {
					countdownLabel.setText("重新获取("
							+ Math.round(millisUntilFinished / 1000.0) + "秒)");
					activity.setCountdownStyle(countdownLabel, buttonLayout,
							false);
				}
			}
		}
	}

	/**
	 * The label and layout are set only in the constructor; a null label skips every text and
	 * style change, but the times are still recorded.
	 */
	private TextView countdownLabel;
	private LinearLayout buttonLayout;
	// default false - sms
	private boolean isVoice;
}
