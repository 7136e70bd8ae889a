package com.galtelix.carwash.view;

import android.os.Handler;
import android.os.SystemClock;

/**
 * 自定义倒计时器
 *
 */
public abstract class CountdownTimer {

	/**
	 * 倒计时总时长（毫秒）
	 */
	public long millisInFuture;
	/**
	 * This is an elapsedRealtime deadline, so changing the wall clock does not shift it.
	 */
	long stopTimeMillis;
	/**
	 * The interval in millis that the user receives callbacks
	 */
	final long countDownInterval;
	/**
	 * cancel() removes pending messages but leaves this flag unchanged.
	 */
	public boolean running = true;
	private Handler handler = new CountdownHandler(this);

	/**
	 * @param millisInFuture    The number of millis in the future from the call to start() until the
	 *                          countdown is done and onFinish() is called.
	 * @param countDownInterval The interval along the way to receive onTick(long) callbacks.
	 */
	public CountdownTimer(long millisInFuture, long countDownInterval) {
		this.millisInFuture = millisInFuture;
		this.countDownInterval = countDownInterval;
	}

	/**
	 * Cancel the countdown.
	 */
	public final void cancel() {
		handler.removeMessages(MSG);
	}

	/**
	 * Start the countdown.
	 */
	public synchronized final CountdownTimer start() {
		// A zero or negative duration calls onFinish synchronously, with no onTick.
		if (millisInFuture <= 0) {
			onFinish();
		} else {
			running = true;
			// For example, a start at elapsed 10000 ms with 60000 ms gives a stop at 70000.
			stopTimeMillis = SystemClock.elapsedRealtime() + millisInFuture;
			handler.sendEmptyMessage(MSG);
		}
		return this;
	}

	/**
	 * Callback fired on regular interval.
	 *
	 * @param millisUntilFinished The amount of time until finished.
	 */
	public abstract void onTick(long millisUntilFinished);

	/**
	 * Callback fired when the time is up.
	 */
	public abstract void onFinish();

	/**
	 * This must equal CountdownHandler's MSG, since cancel() removes messages by this value.
	 */
	private static final int MSG = 1;

}
