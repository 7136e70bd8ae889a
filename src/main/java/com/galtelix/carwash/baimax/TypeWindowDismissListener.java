/*
 * When the category popup closes, this turns autoLoad back on and clears the filter's selected
 * state unless a load is running. It then resets isLoading, restores the tab state for tabMode 1
 * or 2, and expands a bare "所有" label to "所有分类".
 */
package com.galtelix.carwash.baimax;

import android.widget.PopupWindow;

import com.galtelix.carwash.R;

class TypeWindowDismissListener implements PopupWindow.OnDismissListener
{

	final BaimaxActivity activity;

	TypeWindowDismissListener( BaimaxActivity baimaxActivity )
	{
		activity = baimaxActivity;
	}

	@Override
	public void onDismiss() {
		activity.autoLoad = true;
		if ( !activity.isLoading )
			activity.setFilterSelected( false );
		activity.isLoading = false;
		switch ( activity.tabMode ) {
		case 1:
			activity.updateTabState( R.id.tv_my );
			break;

		case 2:
			activity.updateTabState( R.id.tv_all );
			break;

		default:
			break;
		}
		if ( "所有".equals( activity.filterLabel.getText().toString() ) ) {
			activity.filterLabel.setText( "所有分类" );
		}
	}
}
