/*
 * Applies a loaded thumbnail to a grid cell only when the view's tag still equals the path passed
 * as params[0]. Null views or bitmaps, and stale results for recycled cells, are logged under the
 * adapter's tag instead.
 */
package com.galtelix.carwash.picpick;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

class ImageGridBitmapCallback implements BitmapCallback {

    final ImageGridAdapter adapter;

    ImageGridBitmapCallback(ImageGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onBitmapLoaded(ImageView imageView, Bitmap bitmap, Object... params) {
        //@formatter:off
        if (imageView == null || bitmap == null) {
            Log.e(adapter.tag, "callback, bmp null");
        } else {
            String path = (String) params[0];
            if (path != null && path.equals((String) imageView.getTag())) {
                imageView.setImageBitmap(bitmap);
            } else {
                Log.e(adapter.tag, "callback, bmp not match");
            }
        }
        //@formatter:on
    }
}
