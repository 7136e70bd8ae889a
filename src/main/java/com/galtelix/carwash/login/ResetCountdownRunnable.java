/*
 * Puts both shared countdown values in VerifyCodeActivity back to their full 30 seconds;
 * onLoginSuccess posts it 300 ms after stopping the timers.
 */
package com.galtelix.carwash.login;

class ResetCountdownRunnable implements Runnable {
	final VerifyCodeActivity activity;

	ResetCountdownRunnable(VerifyCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		VerifyCodeActivity.smsCountdownMs = 30000;
		VerifyCodeActivity.voiceCountdownMs = 30000;
	}
}
