/*
 * Click listener that dismisses the MessageDialog passed to its constructor when the bound view is
 * clicked; it does not itself call finish on the exchange activity.
 */
package com.galtelix.carwash.setting;

import android.view.View;

import com.galtelix.carwash.view.MessageDialog;

class DuihuanDismissClickListener implements View.OnClickListener
{
	final MessageDialog dialog;
	final DuihuanActivity activity;

	DuihuanDismissClickListener(DuihuanActivity activity,MessageDialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

	/*
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v)
	{
		dialog.dismiss();
	}
}
