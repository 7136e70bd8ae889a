/*
 * Click handler for the confirmation dialog on the car shop submission page: on click it asks the
 * owning CarShopCommitActivity to upload the image file named by filename, then dismisses the
 * dialog that holds this button.
 */
package com.galtelix.carwash.setting;

import android.view.View;

import com.galtelix.carwash.view.MessageDialog;

/**
 *车场申请信息上传按钮的监听类
 * */
class CommitClickListener implements View.OnClickListener{
    final CarShopCommitActivity activity;
    //保存的图片文件uri
    final String filename;
    final MessageDialog dialog;
    CommitClickListener(CarShopCommitActivity activity,String filename, MessageDialog dialog){
        this.activity=activity;
        this.filename=filename;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        activity.uploadImage(filename);
        dialog.dismiss();
    }
}
