/*
 * Click listener that only dismisses the MessageDialog it holds; the DiscoverFragment reference
 * plays no part in the click.
 */
package com.galtelix.carwash.main;

import android.view.View;

class CloseWindowClick implements View.OnClickListener {
    final DiscoverFragment owner;
    final com.galtelix.carwash.view.MessageDialog dialog;

    CloseWindowClick(DiscoverFragment owner, com.galtelix.carwash.view.MessageDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
