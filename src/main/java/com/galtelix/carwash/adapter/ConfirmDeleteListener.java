/*
 * Confirm-button handler of the photo delete dialog; it edits the PhotoAdapter's list through the
 * PhotoDeleteListener that opened the dialog, then closes the dialog.
 */
package com.galtelix.carwash.adapter;

import android.view.View;

import com.galtelix.carwash.view.MessageDialog;

class ConfirmDeleteListener implements View.OnClickListener {
  final PhotoDeleteListener listener;
  final MessageDialog dialog;

  ConfirmDeleteListener(PhotoDeleteListener photoDeleteListener, MessageDialog messageDialog) {
    listener = photoDeleteListener;
    dialog = messageDialog;
  }

  @Override
  public void onClick(View v) {
    listener.adapter.photos.remove(listener.path);
    // Brings the add tile back once the list is short enough: deleting one of eight photos leaves
    // seven, so the tag is appended again.
    if (!listener.adapter.photos.contains(PhotoAdapter.addTag)
            && listener.adapter.photos.size() <= 7) {
      listener.adapter.photos.add(PhotoAdapter.addTag);
    }
    listener.adapter.notifyDataSetChanged();
    dialog.dismiss();
  }
}
