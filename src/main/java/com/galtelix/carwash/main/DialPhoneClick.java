/*
 * Opens the system dialer prefilled with the given number through ACTION_DIAL, which places no
 * call by itself and needs no call permission. The dialog is dismissed afterward.
 */
package com.galtelix.carwash.main;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class DialPhoneClick implements View.OnClickListener {
    final NurseHolder1 holder;
    final String phoneNumber;
    final com.galtelix.carwash.view.MessageDialog dialog;

    DialPhoneClick(NurseHolder1 holder, String phoneNumber, com.galtelix.carwash.view.MessageDialog dialog) {
        this.holder = holder;
        this.phoneNumber = phoneNumber;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The number is appended to "tel:" unchanged, so any spaces or symbols reach Uri.parse as
        // they are.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        holder.activity.startActivity(intent);
        dialog.dismiss();
    }
}
