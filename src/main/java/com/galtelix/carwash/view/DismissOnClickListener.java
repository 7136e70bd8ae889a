/*
 * Click handler that closes the PhotoSelectPopup it was built with; the popup attaches it to its
 * cancel button.
 */
package com.galtelix.carwash.view;

import android.view.View;

class DismissOnClickListener implements View.OnClickListener {

    /**
     * 图片选择框指针
     */
    final PhotoSelectPopup popup;


    DismissOnClickListener(PhotoSelectPopup photoSelectPopup) {
        super();
        this.popup = photoSelectPopup;
    }

    @Override
    public void onClick(View v) {
        // 销毁图片选择框
        popup.dismiss();
    }

}
