/*
 * Runs a loader's callback with its view, its bitmap and its thumbPath as params[0], on whatever
 * thread it is posted to.
 */
package com.galtelix.carwash.picpick;

class ThumbPostRunnable implements Runnable {

    final ThumbLoadThread loader;

    ThumbPostRunnable(ThumbLoadThread loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.callback.onBitmapLoaded(loader.view, loader.bitmap, loader.thumbPath);
    }
}
