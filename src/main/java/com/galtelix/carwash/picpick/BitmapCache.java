/*
 * Keeps decoded thumbnails in memory, keyed by path, through soft references, so the garbage
 * collector may reclaim them under memory pressure. loadBitmap serves a cached bitmap at once,
 * calls the callback and sets the image view. On a miss it clears the view and starts a
 * ThumbLoadThread with this cache, both paths, the chosen key and the callback.
 * decodeSampledBitmap downsamples a file to roughly thumbnail size in two passes.
 */
package com.galtelix.carwash.picpick;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;

public class BitmapCache extends Activity {
	
	/**
	 * Created along with the object, so it posts to the looper of the thread that constructed it.
	 */
	public Handler handler = new Handler();
	public final String tag = getClass().getSimpleName();
	
	private HashMap<String, SoftReference<Bitmap>> cache = 
			new HashMap<String, SoftReference<Bitmap>>();
	
	public void putBitmap(String filePath, Bitmap bitmap) {
		// Empty paths and null bitmaps are ignored, and a repeated path replaces the previous
		// entry.
		if (!TextUtils.isEmpty(filePath) && bitmap != null) {
			cache.put(filePath, new SoftReference<Bitmap>(bitmap));
		}
	}
	
	public void loadBitmap(ImageView imageView, final String filePath, 
			final String viewTag, BitmapCallback imageCallback) { 
        if (TextUtils.isEmpty(filePath) && TextUtils.isEmpty(viewTag)) {  
            Log.e(tag, "no paths pass in");  
            return;  
        }  
        final String path;  
        final boolean isLocal;  
        // A non-empty filePath wins and marks the load as local. viewTag only becomes the key when
        // filePath is empty.
        if (!TextUtils.isEmpty(filePath)) {  
            path = filePath;  
            isLocal = true;  
        } else if (!TextUtils.isEmpty(viewTag)) {  
            path = viewTag;  
            isLocal = false;  
        } else {  
            return;  
        }  
  
        if (cache.containsKey(path)) {  
            SoftReference<Bitmap> reference = cache.get(path);  
            // The soft reference may already have been cleared. In that case loading continues as
            // if the path were not cached.
            Bitmap bitmap = reference.get();  
            if (bitmap != null) {  
                if (imageCallback != null) {  
                    imageCallback.onBitmapLoaded(imageView, bitmap, viewTag);  
                }
                imageView.setImageBitmap(bitmap); 
                Log.d(tag, "hit cache");  
                return;  
            }  
        }  
        // The view shows nothing until the load thread delivers the new image.
        imageView.setImageBitmap(null);
        new ThumbLoadThread(BitmapCache.this, isLocal, filePath, 
        		viewTag, path, imageCallback, imageView).start();  
    }  
	
	public Bitmap decodeSampledBitmap(String filePath) throws IOException{
		BufferedInputStream bis  = new BufferedInputStream(new FileInputStream(new File(filePath)));  
        BitmapFactory.Options op = new BitmapFactory.Options();  
        op.inJustDecodeBounds = true;  
        BitmapFactory.decodeStream(bis, null, op);  
        bis.close();  
        int ratio = 0;  
        // Finds the smallest power of two that brings both sides to 256 or less. For example,
        // 1024x768 gives ratio 2 (256x192) and inSampleSize 4, while 200x150 gives ratio 0 and
        // inSampleSize 1.
        while(op.outWidth >> ratio > 256 || op.outHeight >> ratio > 256){  
            ratio ++;  
        }
        // The bounds pass consumed and closed the first stream, so a second stream is opened for
        // the real decode.
        bis  = new BufferedInputStream(new FileInputStream(new File(filePath)));
        op.inSampleSize = (int) Math.pow(2.0D, ratio);  
        op.inJustDecodeBounds = false;
		Bitmap temp = BitmapFactory.decodeStream(bis, null, op);
		bis.close();
		return temp; 
	}

}
