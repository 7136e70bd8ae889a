/*
 * Handles a tap on a city after a province was chosen, writes the combined text to the target
 * view, and closes the picker dialog.
 */
package com.galtelix.carwash.view;

import android.view.View;
import android.widget.AdapterView;

import com.galtelix.carwash.util.StringUtils;

class CityDetailClickListener implements AdapterView.OnItemClickListener {
	final CityItemClickListener parent;
	final String prefix;

	CityDetailClickListener(CityItemClickListener parent, String prefix) {
		this.parent = parent;
		this.prefix = prefix;
	}

	@Override
	public void onItemClick(AdapterView<?> parent2, View view2,
			int position2, long id2) {
		String city = parent.dialog.cityAdapter.getItemAt(position2);
		parent.dialog.cityAdapter.setSelectedPosition(position2);
		// Here prefix is the province passed in by CityItemClickListener, so the text becomes
		// province plus city. An empty province leaves the text unchanged.
		if (!StringUtils.isEmpty(prefix)) {
			parent.targetView.setText(prefix + city);
		}
		parent.dialog.dismiss();
	}
}
