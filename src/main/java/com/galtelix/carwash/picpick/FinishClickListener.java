/*
 * Closes the picker activity on click, without setting a result or touching the shared selection.
 */
package com.galtelix.carwash.picpick;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final ImageGridActivity activity;

    FinishClickListener(ImageGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
