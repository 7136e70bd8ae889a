/*
 * Dismisses the thank-you dialog when its confirm button is tapped, which in turn lets
 * DialogDismissListener finish the rating screen.
 */
package com.galtelix.carwash.evaluate;

import android.view.View;

import com.galtelix.carwash.view.MessageDialog;

class DismissButtonListener implements View.OnClickListener {

    final EvaluateActivityHandler handler;
    final MessageDialog dialog;

    DismissButtonListener(EvaluateActivityHandler handler, MessageDialog dialog) {
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
