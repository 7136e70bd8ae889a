/*
 * Reacts to a dialog being dismissed on the exchange screen. When finishOnDismiss is true, it
 * posts a DuihuanFinishRunnable to the activity's handler, so the activity finishes 100 ms later.
 * When it is false, the activity stays open.
 */
package com.galtelix.carwash.setting;

import android.content.DialogInterface;

class DuihuanDismissListener implements DialogInterface.OnDismissListener
{
	final DuihuanActivity activity;
	final boolean finishOnDismiss;// 如果对话框关闭结束活动

	DuihuanDismissListener(DuihuanActivity activity, boolean finishOnDismiss)
	{
		this.activity = activity;
		this.finishOnDismiss = finishOnDismiss;
	}

	/*
	 * @see
	 * android.content.DialogInterface.OnDismissListener#onDismiss(android.content
	 * .DialogInterface)
	 */
	@Override
	public void onDismiss(DialogInterface dialog)
	{
		if (finishOnDismiss)
		{
			activity.handler.postDelayed(
				new DuihuanFinishRunnable(DuihuanDismissListener.this), 100);
		}
	}
}
