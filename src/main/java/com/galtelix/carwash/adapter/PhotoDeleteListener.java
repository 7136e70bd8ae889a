/*
 * Delete-icon click handler bound to one photo path; it opens a confirmation dialog whose confirm
 * and cancel listeners share this listener and the dialog.
 */
package com.galtelix.carwash.adapter;

import android.view.View;

import com.galtelix.carwash.view.MessageDialog;

class PhotoDeleteListener implements View.OnClickListener {
  final PhotoAdapter adapter;
  final String path;

  PhotoDeleteListener(PhotoAdapter photoAdapter, String path) {
    adapter = photoAdapter;
    this.path = path;
  }

  @Override
  public void onClick(View v) {
    MessageDialog dlg = new MessageDialog(adapter.context);
    dlg.showDialog("温馨提示", "您确定要删除该图片吗", true, "确定", new ConfirmDeleteListener(this, dlg),
            "取消", new CancelDeleteListener(this, dlg));
  }
}
