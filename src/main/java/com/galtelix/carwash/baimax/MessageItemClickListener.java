/*
 * Item click handler for the message screen's photo grid. It hides the keyboard on any tap, and
 * only the cell whose photo equals PhotoAdapter.addTag opens the picker dialog.
 */
package com.galtelix.carwash.baimax;

import android.view.View;
import android.widget.AdapterView;

import com.galtelix.carwash.adapter.PhotoAdapter;

class MessageItemClickListener implements AdapterView.OnItemClickListener
{

	final BaimaxMessageActivity activity;

	MessageItemClickListener( BaimaxMessageActivity baimaxMessageActivity )
	{
		activity = baimaxMessageActivity;
	}

	@Override
	public void onItemClick( AdapterView<?> adapterview, View view, int i, long l ) {
		activity.hideKeyboard();
		String photo = activity.photoAdapter.getPhoto( i );
		if ( PhotoAdapter.addTag.equals( photo ) ) {
			activity.showPickDialog();
		}
	}
}
