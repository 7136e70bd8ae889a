/*
 * Click handler for a row's delete control: it opens a confirmation dialog whose confirm button
 * deletes this message and whose cancel button closes the dialog. Both buttons get this listener
 * and the same dialog, so either one can dismiss it.
 */
package com.galtelix.carwash.adapter;

import android.view.View;

import com.galtelix.carwash.bean.Nanny;
import com.galtelix.carwash.view.MessageDialog;

class NannyDeleteListener implements View.OnClickListener {

    final NannyAdapter adapter;

    final Nanny nanny;

    NannyDeleteListener(NannyAdapter adapter, Nanny nanny) {
        this.adapter = adapter;
        this.nanny = nanny;
    }

    @Override
    public void onClick(View v) {
        MessageDialog tipsDialog = new MessageDialog(adapter.context);
        tipsDialog.showDialog("温馨提示", "是否删除该条留言", true,
                "确定", new DeleteConfirmListener(this, tipsDialog),
                "取消", new DeleteCancelListener(this, tipsDialog));
    }
}
