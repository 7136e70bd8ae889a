/*
 * Applies a loaded thumbnail to a bucket row only if the view still shows the image it was
 * requested for; otherwise it logs under the adapter's tag.
 */
package com.galtelix.carwash.picpick;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

class BucketBitmapCallback implements BitmapCallback {

    final BucketAdapter adapter;

    BucketBitmapCallback(BucketAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onBitmapLoaded(ImageView imageView, Bitmap bitmap, Object... params) {
        //@formatter:off
        if (imageView == null || bitmap == null) {
            Log.e(adapter.tag, "callback, bmp null");
        } else {
            String path = (String) params[0];
            // params[0] carries the path of the load; if it differs from the view's tag, the row
            // was rebound to another bucket while loading.
            if (path != null && path.equals((String) imageView.getTag())) {
                imageView.setImageBitmap(bitmap);
            } else {
                Log.e(adapter.tag, "callback, bmp not match");
            }
        }
        //@formatter:on
    }

}
