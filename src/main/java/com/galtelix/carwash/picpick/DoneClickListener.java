/*
 * Confirms the picker's selection and closes the picker, along with the thumbnail activity if one
 * is open. In multi-select mode it copies the checked paths into PicSelectionHolder; in single
 * mode it stores the one selected path.
 */
package com.galtelix.carwash.picpick;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.galtelix.carwash.view.Toaster;

import java.io.File;
import java.util.ArrayList;

class DoneClickListener implements View.OnClickListener {

    final ImageGridActivity activity;

    DoneClickListener(ImageGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.isSingle) {
            ArrayList<String> list = activity.adapter.selectedList;
            //@formatter:off
            if(PicSelectionHolder.singleMode) {
                PicSelectionHolder.singleMode = false;
            }
            // Each path is checked in order. On the first missing file a toast is shown and the
            // method returns without finishing, so paths copied before it stay in selectedNames.
            for (int i = 0; i < list.size(); i++) {
                if (!new File(list.get(i)).exists()) {
                    Toaster.show(activity,"您选择的图片路径有误，或该缩略图原文件异常，请重新选择图片", Toast.LENGTH_SHORT);
                    return;
                }
                // Paths beyond maxNum are skipped without notice: with maxNum 5 and 4 names
                // already held, only the first remaining path is added.
                if (PicSelectionHolder.selectedNames.size() < activity.maxNum) {
                    PicSelectionHolder.selectedNames.add(list.get(i));
                }
            }
            
            Intent intent = new Intent();
            activity.setResult(100, intent);
            if (PicThumbActivity.instance != null) {
                PicThumbActivity.instance.finish();
            }
            activity.finish();
            //@formatter:on
        } else {
            // selectedPath is null when the user cleared the selection, so currentPath may be set
            // to null.
            PicSelectionHolder.currentPath = activity.adapter.selectedPath;
            Intent intent = new Intent();
            activity.setResult(100, intent);
            if (PicThumbActivity.instance != null) {
                PicThumbActivity.instance.finish();
            }
            activity.finish();
        }
    }
}
