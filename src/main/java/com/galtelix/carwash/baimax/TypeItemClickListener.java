/*
 * Applies a category picked in the type popup. It stores the NannyType and its position on the
 * activity and in the adapter, shows the name on the filter label and marks the activity
 * initialized. It then closes the popup and starts a list refresh with the new filter.
 */
package com.galtelix.carwash.baimax;

import android.view.View;
import android.widget.AdapterView;

import com.galtelix.carwash.adapter.NannyTypeAdapter;
import com.galtelix.carwash.bean.NannyType;

class TypeItemClickListener implements AdapterView.OnItemClickListener
{

	final BaimaxActivity activity;

	TypeItemClickListener( BaimaxActivity baimaxActivity )
	{
		activity = baimaxActivity;
	}

	@Override
	public void onItemClick( AdapterView<?> adapterview, View view, int i, long l ) {
		NannyTypeAdapter adapter = ( NannyTypeAdapter ) adapterview.getAdapter();
		NannyType nannyType = adapter.getNannyType( i );
		activity.selectedType = nannyType;
		activity.filterLabel.setText( nannyType.getType_name() );
		activity.initialized = true;
		activity.nannyTypePopup.dismiss();
		activity.selectedPosition = i;
		adapter.setSelectedPosition( i );
		activity.listView.setRefreshing();
	}
}
