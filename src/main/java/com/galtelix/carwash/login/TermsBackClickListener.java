/*
 * Makes a click on the terms screen's back control act like the system back key by calling
 * onBackPressed.
 */
package com.galtelix.carwash.login;

import android.view.View;

class TermsBackClickListener implements View.OnClickListener {

    final TermsActivity activity;

    TermsBackClickListener(TermsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
