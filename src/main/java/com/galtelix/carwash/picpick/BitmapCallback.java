/*
 * Delivers a decoded bitmap to an image view, plus extra values whose meaning each implementer
 * defines.
 */
package com.galtelix.carwash.picpick;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface BitmapCallback {
    void onBitmapLoaded(final ImageView imageView, final Bitmap bitmap, final Object... params);
}
