/*
 * Click listener that only dismisses its MessageDialog; the NurseHolder1 it receives plays no part
 * in the click.
 */
package com.galtelix.carwash.main;

import android.view.View;

class DismissDialogClick implements View.OnClickListener {
    final NurseHolder1 holder;
    final com.galtelix.carwash.view.MessageDialog dialog;

    DismissDialogClick(NurseHolder1 holder, com.galtelix.carwash.view.MessageDialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
