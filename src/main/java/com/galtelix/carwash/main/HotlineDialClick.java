/*
 * Opens the system dialer with a fixed number from a DiscoverFragment dialog, then dismisses the
 * dialog. It starts the dialer through the fragment's startActivity, which requires the fragment
 * to be attached to an activity.
 */
package com.galtelix.carwash.main;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class HotlineDialClick implements View.OnClickListener {
    final DiscoverFragment owner;
    final com.galtelix.carwash.view.MessageDialog dialog;

    HotlineDialClick(DiscoverFragment owner, com.galtelix.carwash.view.MessageDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:0000000000"));
        owner.startActivity(intent);
        dialog.dismiss();
    }
}
