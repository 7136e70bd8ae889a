/*
 * Runnable that finishes the commit activity held by its CommitHandler, which posts it 300 ms
 * after a successful submit.
 */
package com.galtelix.carwash.setting;

class CommitFinishRunnable implements Runnable
{
	final CommitHandler handler;

	CommitFinishRunnable(CommitHandler handler)
	{
		this.handler = handler;
	}

	/*
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run()
	{
		handler.activity.finish();
	}
}
