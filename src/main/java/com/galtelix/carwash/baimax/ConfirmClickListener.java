package com.galtelix.carwash.baimax;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.galtelix.carwash.view.MessageDialog;

/**
 * Opens the dialer with the service hotline 400-000-0000 filled in, then closes the dialog.
 */
class ConfirmClickListener implements View.OnClickListener
{

	final MessageDialog dialog;
	final BaimaxActivity activity;

	ConfirmClickListener( BaimaxActivity baimaxActivity, MessageDialog dialog )
	{
		activity = baimaxActivity;
		this.dialog = dialog;
	}

	@Override
	public void onClick( View v ) {
		activity.startActivity( new Intent( Intent.ACTION_DIAL, Uri.parse( "tel:4000000000" ) ) );
		dialog.dismiss();
	}
}
