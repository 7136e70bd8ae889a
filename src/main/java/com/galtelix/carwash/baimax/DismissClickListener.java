/*
 * Click listener that closes the MessageDialog it was given, whatever view was clicked.
 */
package com.galtelix.carwash.baimax;

import android.view.View;

import com.galtelix.carwash.view.MessageDialog;

class DismissClickListener implements View.OnClickListener
{

	final MessageDialog dialog;
	final BaimaxActivity activity;

	DismissClickListener( BaimaxActivity baimaxActivity, MessageDialog dialog )
	{
		activity = baimaxActivity;
		this.dialog = dialog;
	}

	@Override
	public void onClick( View v ) {
		dialog.dismiss();
	}
}
