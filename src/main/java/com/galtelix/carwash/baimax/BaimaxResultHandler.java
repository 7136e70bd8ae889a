/*
 * Applies the results of the listing screen's requests to the owning BaimaxActivity. handleMessage
 * first dismisses the loading dialog and ends any pull-to-refresh. It then passes the message on
 * with a local type code, and handleResult switches on that code. Depending on the code,
 * handleResult stores the category list, appends a page of nannies and updates the list or empty
 * view, or clears the question input and restarts a refresh. The activity's two pull flags are
 * cleared after every handleResult call.
 */
package com.galtelix.carwash.baimax;

import android.os.Message;
import android.view.View;

import com.galtelix.carwash.R;
import com.galtelix.carwash.bean.Nanny;
import com.galtelix.carwash.util.MessageDispatchHandler;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

import java.util.List;

class BaimaxResultHandler extends MessageDispatchHandler {
	
	final BaimaxActivity activity;

	BaimaxResultHandler( BaimaxActivity baimaxActivity )
	{
		this.activity = baimaxActivity;
	}

	@Override
	public void handleMessage( Message msg ) {
		// Runs before the switch for every message, whatever its what code, so the dialog and
		// refresh indicator are reset even for codes handled nowhere else. Mode BOTH is set here
		// before handleResult may narrow it.
		activity.dpd();
		activity.listView.onRefreshComplete();
		activity.listView.setMode( Mode.BOTH );
		// What codes 50, 51, 52 and 57 map to type codes 1, 0, 2 and 3; any other code only gets
		// the reset above.
		switch ( msg.what ) {

		case 50:
			dispatch( msg, 1 );
			break;
		case 51:
			dispatch( msg, 0 );
			break;
		case 52:
			dispatch( msg, 2 );
			break;
		case 57:
			dispatch( msg, 3 );
			break;	
		}
	}

	@Override
	public void handleResult( Message msg, int type ) {
		switch ( type ) {

		case 0:
			activity.nannyTypes = ( List ) msg.obj;
			break;

		case 1:
			List result = ( List ) msg.obj;
			if ( result != null && result.size() > 0 ) {
				activity.refreshLayout.setVisibility( View.GONE );
				activity.listView.setVisibility( View.VISIBLE );
				// pageNo advances only when a non-empty page arrives, so an empty or null response
				// leaves the next request on the same page.
				activity.pageNo++;
				activity.adapter.addNannies( result );
				// everything loaded: only pull-to-refresh from the top remains
				if(activity.adapter.getCount()>0&&activity.adapter.getNanny( 0 )!=null
						&&((Nanny ) result.get( 0 )).getTotal_counts()<=activity.adapter.getCount()){
				// Example: the first item's total_counts is 25 and the adapter now holds 25 rows,
				// so 25 <= 25 and loading more is turned off; with 20 rows the mode stays BOTH.
				activity.listView.setMode( Mode.PULL_FROM_START );
				}else{
					activity.listView.setMode( Mode.BOTH );
				}
			}
			else {
				// An empty or null page keeps the list visible if earlier pages exist; otherwise
				// it shows the empty layout with a header image chosen by tabMode (1 versus any
				// other value).
				if ( activity.adapter.getCount() > 0 ) {
					activity.refreshLayout.setVisibility( View.GONE );
					activity.listView.setVisibility( View.VISIBLE );
				}
				else {
					activity.refreshLayout.setVisibility( View.VISIBLE );
					if ( activity.tabMode == 1 ) {
						activity.headerImage.setImageResource( R.drawable.vwhosthead );
					}
					else {
						activity.headerImage.setImageResource( R.drawable.vwhstail );
					}
					activity.listView.setVisibility( View.GONE );
				}
			}
			break;
		case 2:
			activity.questionInput.setText( "" );
			Nanny nanny=(Nanny) msg.obj;
			activity.listView.setRefreshing();
			break;
		case 3:
			activity.listView.setRefreshing();
			break;
		}
		// Runs after the switch, including for type codes that match no case.
		activity.isPullDown = false;
		activity.isPullUp = false;
	}

}
