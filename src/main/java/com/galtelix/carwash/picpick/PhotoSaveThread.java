/*
 * Writes the camera view's captured JPEG bytes to the save directory off the UI thread and reports
 * the outcome to a handler.
 */
package com.galtelix.carwash.picpick;

import android.os.Handler;
import android.os.Message;

class PhotoSaveThread extends Thread {

    final CustomCameraView view;
    final int mode;
    final Handler handler;

    PhotoSaveThread(CustomCameraView view, int mode, Handler handler) {
        this.view = view;
        this.mode = mode;
        this.handler = handler;
    }

    @Override
    public void run() {
        Message msg = Message.obtain();
        try {
            
            String name = ImageFileHelper.saveJpegFile(MyCameraActivity.SAVE_PATH, view.jpegData);
            
            // what is 1 for mode 1 and 2 for any other mode, with obj holding the full saved path;
            // on any exception, what is 0 and obj stays unset.
            msg.what = mode == 1 ? 1 : 2;
            msg.obj = MyCameraActivity.SAVE_PATH + name;
            
        } catch (Exception ex) {
            msg.what = 0;
            ex.printStackTrace();
        }
        // Sent in every case, so the handler always hears back.
        handler.sendMessage(msg);
    }
}
