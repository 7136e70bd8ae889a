/*
 * Runnable that calls finish on the feedback activity it was built with, so a handler can close
 * the screen later.
 */
package com.galtelix.carwash.setting;

class FeedBackFinishRunnable implements Runnable
{
	final FeedBackActivity activity;

	FeedBackFinishRunnable(FeedBackActivity activity)
	{
		this.activity = activity;
	}

	/*
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run()
	{
		activity.finish();
	}
}
