/*
 * Click handler for the cancel button of the photo delete confirmation dialog; it only dismisses
 * the dialog and leaves the photo list untouched.
 */
package com.galtelix.carwash.adapter;

import android.view.View;

import com.galtelix.carwash.view.MessageDialog;

class CancelDeleteListener implements View.OnClickListener {
  final PhotoDeleteListener listener;
  final MessageDialog dialog;

  CancelDeleteListener(PhotoDeleteListener photoDeleteListener, MessageDialog messageDialog) {
    listener = photoDeleteListener;
    dialog = messageDialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
  }
}
