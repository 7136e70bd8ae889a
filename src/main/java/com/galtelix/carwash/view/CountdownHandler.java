package com.galtelix.carwash.view;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

/**
 * 定时器Handler
 *
 */
class CountdownHandler extends Handler {
	final CountdownTimer timer;

	CountdownHandler(CountdownTimer timer) {
		this.timer = timer;
	}

	@Override
	public void handleMessage(Message msg) {
		// Same lock as start(), so a tick never sees a half-set deadline.
		synchronized (timer) {
			if (timer.running) {
				final long millisLeft = timer.stopTimeMillis - SystemClock.elapsedRealtime();
				if (millisLeft <= 0) {
					Log.e("---", "finish:" + millisLeft);
					// No further message is posted, so this is the last callback.
					timer.onFinish();
				} else if (millisLeft < timer.countDownInterval) {
					Log.e("---", "millisLeft < mCountdownInterval:" + millisLeft);
					//如果剩余时间，不足一个周期
					timer.onTick(millisLeft);
					// The final short wait ends at the deadline, and the next message takes the
					// finish branch.
					sendEmptyMessageDelayed(MSG, millisLeft);
				} else {
					long lastTickStart = SystemClock.elapsedRealtime();
					Log.e("---", "onTick:" + millisLeft);
					timer.onTick(millisLeft);
					// take into account user's onTick taking time to execute
					long delay = lastTickStart + timer.countDownInterval - SystemClock.elapsedRealtime();
					// special case: user's onTick took more than interval to
					// complete, skip to next interval
					while (delay < 0){
						delay += timer.countDownInterval;
					}
					sendEmptyMessageDelayed(MSG, delay);
				}
			}
		}
	}

	private static final int MSG = 1;
}
