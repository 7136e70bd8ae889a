/*
 * Finishes the activity held by the DuihuanDismissListener it was built with; that listener posts
 * it 100 ms after a dismissal.
 */
package com.galtelix.carwash.setting;

class DuihuanFinishRunnable implements Runnable
{
	final DuihuanDismissListener listener;

	DuihuanFinishRunnable(DuihuanDismissListener listener)
	{
		this.listener = listener;
	}

	/*
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run()
	{
		listener.activity.finish();
	}
}
