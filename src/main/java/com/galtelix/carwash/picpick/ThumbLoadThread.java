/*
 * Decodes one thumbnail off the UI thread and stores it in the cache under key. It then posts the
 * result back through the cache's handler to the callback.
 */
package com.galtelix.carwash.picpick;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

class ThumbLoadThread extends Thread {

    final BitmapCache cache;
    final String thumbPath, filePath;
    final String key;
    final BitmapCallback callback;
    final ImageView view;
    final boolean useFile;
    Bitmap bitmap;

    ThumbLoadThread(BitmapCache cache, boolean useFile, String path, String thumbPath, String key, BitmapCallback callback, ImageView view) {
        this.cache = cache;
        this.useFile = useFile;
        this.filePath = path;
        this.thumbPath = thumbPath;
        this.key = key;
        this.callback = callback;
        this.view = view;
    }

    @Override
    public void run() {
        try {
            // With useFile, the full image is decoded first, and the sampled thumbnail is the
            // fallback when that yields null.
            if (useFile) {
                bitmap = BitmapFactory.decodeFile(filePath);
                if (bitmap == null) {
                    bitmap = cache.decodeSampledBitmap(thumbPath);
                }
            } else {
                bitmap = cache.decodeSampledBitmap(thumbPath);
            }
        } catch (Exception e) {}

        if (bitmap == null) {
            // The cache never receives a null bitmap for a key, provided the placeholder itself
            // has been set.
            bitmap = PicThumbActivity.placeholderBitmap;
        }
        Log.e(cache.tag, "-------thumb------" + bitmap);

        cache.putBitmap(key, bitmap);

        if (callback != null) {
            // Posting moves the callback onto the handler's thread, where views may be touched.
            cache.handler.post(new ThumbPostRunnable(this));
        }
    }
}
