/*
 * On tap, calls markGuideRead and then enterMain on its GuidePagerAdapter owner, in that order.
 */
package com.galtelix.carwash.adapter;

import android.view.View;

class ResetClickListener implements View.OnClickListener {

	ResetClickListener(GuidePagerAdapter adapter) {
		this.owner = adapter;
	}

	final GuidePagerAdapter owner;

	@Override
	public void onClick(View view) {
		owner.markGuideRead();
		owner.enterMain();
	}


}
